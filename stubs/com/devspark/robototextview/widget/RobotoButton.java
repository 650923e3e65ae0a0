/* Stand-in for RobotoTextView's RobotoButton (not served here): a plain Button in the system font. */
package com.devspark.robototextview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class RobotoButton extends Button {

    /**
     * Only this constructor exists here. The library also offers one- and three-argument ones.
     */
    public RobotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
