/*
 * An EditText that runs its text through a DigitStringFormatter after every edit and keeps the
 * cursor at the end. Styled attributes set up the widget: index 0 is the pattern, 1 the fill
 * character, 2 an optional formatter class name created by reflection, and 3 the initial text. The
 * watcher rewrites the text with setMaskedText, which moves the cursor to the end.
 * onSelectionChanged moves it there again, so editing only happens at the tail.
 */
package ru.valrilix.moneytransfers.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import com.devspark.robototextview.widget.RobotoEditText
import java.io.Serializable
import ru.valrilix.moneytransfers.IdResources
import ru.valrilix.moneytransfers.utils.DigitStringFormatter

public class QiwiMaskedEditText(context: Context, attrs: AttributeSet) : RobotoEditText(context, attrs), Serializable {

    private lateinit var formatter: DigitStringFormatter

    init {
        val attributes = context.obtainStyledAttributes(attrs, IdResources.Styleable.QiwiMaskedEditText)
        if (attributes != null) {
            if (!isInEditMode) {
                // The watcher is added further down, so this initial text is not run through the
                // formatter.
                setMaskedText(attributes.getString(3) ?: "")
            }

            val maskedPattern = attributes.getString(0) ?: ""
            val charFill = attributes.getString(1)?.get(0) ?: ' '
            val formatterClassName = attributes.getString(2) ?: ""
            // In the layout editor the named class is not loaded, and a plain formatter built from
            // the pattern attributes is used instead.
            if (formatterClassName.isEmpty() || isInEditMode) {
                formatter = DigitStringFormatter(maskedPattern, charFill)
            } else {
                try {
                    val formatterClass = Class.forName(formatterClassName)
                    // The class needs a no-argument constructor and must extend
                    // DigitStringFormatter; a missing class, a failed construction or a failed
                    // cast all end in IllegalStateException.
                    formatter = formatterClass.newInstance() as DigitStringFormatter
                } catch (e: Exception) {
                    throw IllegalStateException("class $formatterClassName must have empty constructor", e)
                }
            }
        }

        attributes?.recycle()

        addTextChangedListener(object: TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // detach while rewriting the text so the change does not re-trigger this watcher
                removeTextChangedListener(this)
                setMaskedText(formatter.format(s.toString()))
                addTextChangedListener(this)
            }
        })

    }

    private fun moveCursorToEnd() {
        setSelection(getText().length)
    }

    public fun setMaskedText(text: CharSequence) {
        super.setText(text)
        moveCursorToEnd()
    }

    /**
     * Every selection change, including taps, sends the cursor back to the end, so the user cannot
     * insert or delete in the middle of the mask.
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        moveCursorToEnd()
    }
}
