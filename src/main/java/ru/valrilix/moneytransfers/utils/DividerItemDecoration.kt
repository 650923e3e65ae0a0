/*
 * Draws a horizontal divider drawable under every attached RecyclerView child. The drawable and
 * its left inset are resolved once, from the constructor's Context. Each divider starts at the
 * parent's left padding plus the inset and ends at the parent's width minus its right padding.
 */
package ru.valrilix.moneytransfers.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import ru.valrilix.moneytransfers.R

class DividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val dividerDrawable: Drawable = ContextCompat.getDrawable(context, R.drawable.divider)
    private val dividerMargin = ContextUtilsKt.dimenPixelOffset(context, R.dimen.margin_medium)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State?) {
        var l = parent.paddingLeft
        val r = parent.width - parent.paddingRight
        // Only the currently attached children are visited, so the dividers follow the items that
        // are on screen.
        for (i in 0..parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider's top sits below the child's bottom margin, and its height is the
            // drawable's intrinsic height.
            val t = child.bottom + params.bottomMargin
            val b = t + dividerDrawable.intrinsicHeight
            dividerDrawable.setBounds(l + dividerMargin, t, r, b)
            dividerDrawable.draw(c)
        }
        // The base call runs after the dividers are drawn. onDraw paints beneath the item views.
        super.onDraw(c, parent, state)
    }
}
