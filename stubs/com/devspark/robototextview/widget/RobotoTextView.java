/* Stand-in for RobotoTextView's RobotoTextView (not served here): a plain TextView in the system font. */
package com.devspark.robototextview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobotoTextView extends TextView {

    /**
     * Only this constructor exists here. The library also offers one- and three-argument ones.
     */
    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
