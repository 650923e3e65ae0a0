/*
 * Feeds a ViewPager a fixed set of five tour slides. Each slide is inflated from vp_slide, and its
 * icon and title are filled from one IntPair. Pages are plain views added to the container in
 * instantiateItem and removed in destroyItem. isViewFromObject matches the returned view against
 * itself.
 */
package ru.valrilix.moneytransfers.adapter

import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ru.valrilix.moneytransfers.R
import ru.valrilix.moneytransfers.utils.findViewByIdOrThrow

internal class TourPagerAdapter : PagerAdapter() {

    //--------------------------------------------------------------------------------------------------------------------------------------------------

    // Each slide pairs a title string with an icon drawable
    private val slides = arrayOf(
        IntPair(R.string.tour_slide_easy, R.drawable.ic_tour_easy),
        IntPair(R.string.tour_slide_to_card, R.drawable.ic_tour_cart_to_card),
        IntPair(R.string.tour_slide_send_link, R.drawable.ic_tour_send_link),
        IntPair(R.string.tour_slide_open_link, R.drawable.ic_tour_open_link),
        IntPair(R.string.tour_slide_your_choice, R.drawable.ic_tour_your_choice)
    )

    //--------------------------------------------------------------------------------------------------------------------------------------------------

    override fun getCount() = slides.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // In each pair, first is used as the title string resource and second as the icon
        // drawable. Position stays below slides.size, because getCount reports that size.
        val data = slides[position]
        // Inflated with attachToRoot false, so the container supplies the layout params. The view
        // is attached only by the explicit addView below.
        val view = LayoutInflater.from(container.context).inflate(R.layout.vp_slide, container, false)
        view.findViewByIdOrThrow<ImageView>(R.id.ivSlideIcon).setImageResource(data.second)
        view.findViewByIdOrThrow<TextView>(R.id.tvSlideTitle).setText(data.first)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup?, position: Int, obj: Any?) {
        container?.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    //--------------------------------------------------------------------------------------------------------------------------------------------------

}
