/* Stand-in for RobotoTextView's RobotoEditText (not served here): a plain EditText in the system font. */
package com.devspark.robototextview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class RobotoEditText extends EditText {

    /**
     * Only this constructor exists here. The library also offers one- and three-argument ones.
     */
    public RobotoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
