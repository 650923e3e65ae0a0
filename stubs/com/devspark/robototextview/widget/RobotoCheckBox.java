/* Stand-in for RobotoTextView's RobotoCheckBox (not served here): a plain CheckBox in the system font. */
package com.devspark.robototextview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class RobotoCheckBox extends CheckBox {

    /**
     * Only this constructor exists here. The library also offers one- and three-argument ones.
     */
    public RobotoCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
