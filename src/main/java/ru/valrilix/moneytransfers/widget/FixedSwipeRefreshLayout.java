/*
 * Swipe-refresh layout that lets the refresh gesture act only after its own interception logic
 * accepts a drag started by the current touch. A down event disables the swipe. Later events are
 * fed to onInterceptTouchEvent until it returns true, and from then on the parent class handles
 * them; an up or cancel event while the swipe is disabled turns it back on.
 */
package ru.valrilix.moneytransfers.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import kotlin.jvm.internal.Intrinsics;

public class FixedSwipeRefreshLayout extends SwipeRefreshLayout {
  private boolean swipeEnabled = true;

  public FixedSwipeRefreshLayout(Context context) {
    super(context);
    Intrinsics.checkParameterIsNotNull(context, "context");
  }

  public FixedSwipeRefreshLayout(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    Intrinsics.checkParameterIsNotNull(context, "context");
    // Unlike the one-argument constructor, this one throws when the attribute set is null.
    Intrinsics.checkParameterIsNotNull(attributeSet, "attrs");
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Stays true except when the parent class handles the event, so the layout keeps receiving the
    // rest of the gesture.
    boolean handled = true;
    Intrinsics.checkParameterIsNotNull(ev, "ev");
    int action = MotionEventCompat.getActionMasked(ev);
    switch (action) {
      case 0:
        // Action 0 is ACTION_DOWN. Example: down gives false, a move that is not intercepted stays
        // false, a move that is intercepted sets true, and the next move reaches
        // super.onTouchEvent.
        this.swipeEnabled = false;
        break;
      default:
        if (this.swipeEnabled) {
          handled = super.onTouchEvent(ev);
        } else {
          // The interception result decides whether the following events go to the parent class.
          this.swipeEnabled = this.onInterceptTouchEvent(ev);
          switch (action) {
            // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL; the missing break falls into a
            // default that only breaks.
            case 1:
            case 3:
              this.swipeEnabled = true;
            default:
              break;
          }
        }
    }
    return handled;
  }
}
