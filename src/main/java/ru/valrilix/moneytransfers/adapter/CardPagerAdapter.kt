/*
 * Supplies ViewPager pages. Each card in cards gets one AttachedCardView page, and one
 * UnknownCardView page follows them at index cards.size. Every page is a plain view that is tagged
 * with cardTag(position) and added straight to the container. The same view object is returned as
 * the page key, which is why isViewFromObject compares it with itself.
 */
package ru.valrilix.moneytransfers.adapter

import android.app.FragmentManager
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import ru.valrilix.moneytransfers.model.Card
import ru.valrilix.moneytransfers.widget.AttachedCardView
import ru.valrilix.moneytransfers.widget.UnknownCardView

internal class CardPagerAdapter(private val fragmentManager: FragmentManager) : PagerAdapter() {

    companion object {
        // The extra page after the cards is the "unknown card" entry page
        const val EXTRA_PAGE_COUNT = 1

        fun cardTag(position: Int) = "CARD:$position"
    }

    //--------------------------------------------------------------------------------------------------------------------------------------------------

    @JvmField
    var cards: List<Card> = emptyList()

    //--------------------------------------------------------------------------------------------------------------------------------------------------

    override fun getCount() = cards.size + EXTRA_PAGE_COUNT

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Index cards.size is the extra page. For example, with two cards, positions 0 and 1 show
        // cards and position 2 shows the unknown-card page.
        val view = if (position == cards.size) {
            UnknownCardView(container.context, fragmentManager)
        } else {
            AttachedCardView(container.context, cards[position]).also {
                // Only the first card's page asks for CVV focus when it is attached.
                if (position == 0) {
                    it.focusCvvOnAttach = true
                }
            }
        }
        view.tag = cardTag(position)
        container.addView(view)
        return view
    }

    /**
     * Returns null for the unknown-card position and any index past it. For example, with two
     * cards, position 2 gives null.
     */
    fun getCard(position: Int) = if (cards.isNotEmpty() && position < cards.size) cards[position] else null
    //--------------------------------------------------------------------------------------------------------------------------------------------------

    override fun destroyItem(container: ViewGroup?, position: Int, obj: Any?) {
        container?.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    /**
     * POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged. That is
     * how a new cards list reaches pages that are already built.
     */
    override fun getItemPosition(obj: Any) = POSITION_NONE
    //--------------------------------------------------------------------------------------------------------------------------------------------------

}
