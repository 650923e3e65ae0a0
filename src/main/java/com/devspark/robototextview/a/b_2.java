/*
 * Picks a typeface for a TextView from its XML attributes and applies it along with antialiasing
 * and subpixel text flags. With no attribute set, the value 4 is passed to the lookup directly.
 */
package com.devspark.robototextview.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public final class b_2 {
	
	public static void a(TextView view, Context context, AttributeSet attrs) {
		Typeface typeface;
		if (attrs != null) {
			// A set typeface attribute takes precedence; the family, weight and style attributes
			// are read only when it is absent, each defaulting to 0.
			TypedArray typedArray = context.obtainStyledAttributes(attrs, com.devspark.robototextview.a_2.a_3.RobotoTextView);
			if (typedArray.hasValue(com.devspark.robototextview.a_2.a_3.RobotoTextView_typeface)) {
				typeface = a_2.a(context, typedArray.getInt(com.devspark.robototextview.a_2.a_3.RobotoTextView_typeface, 4));
			} else {
				int fontFamily = typedArray.getInt(com.devspark.robototextview.a_2.a_3.RobotoTextView_fontFamily, 0);
				int textWeight = typedArray.getInt(com.devspark.robototextview.a_2.a_3.RobotoTextView_textWeight, 0);
				int textStyle = typedArray.getInt(com.devspark.robototextview.a_2.a_3.RobotoTextView_textStyle, 0);
				typeface = a_2.a(context, fontFamily, textWeight, textStyle);
			}
			// recycle hands the TypedArray back to the system, so it must not be read after this
			// point.
			typedArray.recycle();
		} else {
			typeface = a_2.a(context, 4);
		}
		view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		view.setTypeface(typeface);
	}
}
