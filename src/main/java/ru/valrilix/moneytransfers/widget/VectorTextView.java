/*
 * Text view that sets start, top and end compound drawables and a background from resource ids in
 * XML attributes. Resource ids go through loadDrawable, which returns null for a default id.
 * Drawables are applied as relative compound drawables, so start and end follow the layout
 * direction. The three drawables are kept in fields, and each applyDrawables call overwrites all
 * three.
 */
package ru.valrilix.moneytransfers.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.TextViewCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.devspark.robototextview.widget.RobotoTextView;

import ru.valrilix.moneytransfers.ViewIds;
import ru.valrilix.moneytransfers.utils.StatusChecksKt;

public final class VectorTextView extends RobotoTextView {
  private Drawable startDrawable;
  private Drawable endDrawable;
  private Drawable topDrawable;

  public VectorTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkParameterIsNotNull(context, "context");
    // Index 0 is read as start, 1 as top, 2 as end and 3 as background; a missing attribute yields
    // 0, which loadDrawable turns into null.
    TypedArray attributes = context.obtainStyledAttributes(attrs, ViewIds.Styleable.VectorTextView);
    TypedArray typedArray;
    if (attributes != null) {
      Drawable drawable;
      typedArray = (TypedArray) attributes;
      drawable = loadDrawable(typedArray.getResourceId(0, 0));
      this.startDrawable = drawable;
      drawable = loadDrawable(typedArray.getResourceId(2, 0));
      this.endDrawable = drawable;
      drawable = loadDrawable(typedArray.getResourceId(1, 0));
      this.topDrawable = drawable;
      this.applyDrawables(this.startDrawable, this.topDrawable, this.endDrawable);
      int backgroundResId = typedArray.getResourceId(3, 0);
      this.setBackgroundCompat(backgroundResId);
    }

    if (attributes != null) {
      // The styled attributes are recycled only after all four ids have been read.
      attributes.recycle();
    }

  }

  /**
   * Bit 2 of mask replaces attrs with null, so every attribute falls back to 0.
   */
  public VectorTextView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? null : attrs);
  }

  /**
   * Returns null when StatusChecksKt.isNotDefault rejects the id, so callers skip or clear that
   * drawable.
   */
  private Drawable loadDrawable(int resId) {
    return StatusChecksKt.isNotDefault(resId) ? android.support.v4.content.ContextCompat.getDrawable(this.getContext(), resId) : (Drawable) null;
  }

  public void applyDrawables(Drawable startDrawable) {
    // Also clears the top and end drawables.
    applyDrawables(startDrawable, null, null);
  }

  public void applyDrawables(Drawable startDrawable, Drawable topDrawable, Drawable endDrawable) {
    this.startDrawable = startDrawable;
    this.endDrawable = endDrawable;
    this.topDrawable = topDrawable;
    // The bottom drawable is always null here.
    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds((TextView) this, startDrawable, topDrawable, endDrawable, null);
  }

  /**
   * Each set bit nulls one drawable: 1 for start, 2 for top, 4 for end. Example: a mask of 5 keeps
   * only the top drawable.
   */
  public static void applyDrawablesDefault(VectorTextView view, Drawable startDrawable, Drawable topDrawable, Drawable endDrawable, int mask) {
    if ((mask & 1) != 0) {
      startDrawable = null;
    }

    if ((mask & 2) != 0) {
      topDrawable = null;
    }

    if ((mask & 4) != 0) {
      endDrawable = null;
    }

    view.applyDrawables(startDrawable, topDrawable, endDrawable);
  }

  /**
   * A default id gives a null drawable, so the current background is kept rather than cleared.
   */
  public final void setBackgroundCompat(int resId) {
    Drawable drawable = this.loadDrawable(resId);
    if (drawable != null) {
      this.setBackground(drawable);
    }
  }
}
