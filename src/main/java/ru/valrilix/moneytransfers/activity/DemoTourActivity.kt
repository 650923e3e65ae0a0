/*
 * Runs a swipeable intro tour in a ViewPager with a dot indicator, showing a "next" control on
 * every page but the last and a "start" control on the last. Each page change arrives in
 * onPageSelected, which compares the position with the adapter count and swaps the two controls
 * through the presenter's view. "Next" advances the pager by one page. "Start" records in
 * AppPreferences that the tour was shown, then either finishes back to the caller or opens
 * LoginActivity, depending on the flag given to newIntent.
 */
package ru.valrilix.moneytransfers.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.devspark.robototextview.widget.RobotoTextView
import me.relex.circleindicator.CircleIndicator
import ru.valrilix.moneytransfers.R
import ru.valrilix.moneytransfers.ViewIds.Id
import ru.valrilix.moneytransfers.adapter.TourPagerAdapter
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker
import ru.valrilix.moneytransfers.presenter.DemoTourPresenter
import ru.valrilix.moneytransfers.utils.AppPreferences
import ru.valrilix.moneytransfers.view.DemoTourView

class DemoTourActivity : AppCompatActivity(), ViewPager.OnPageChangeListener, DemoTourView {

    companion object DemoTourCompanion {
        /**
         * Extra key for the flag that finishOrOpenLogin reads to choose between returning to the
         * caller and opening login.
         */
        private val returnBackKey = "return_back_after_end"

        fun newIntent(context: Context, returnBack: Boolean): Intent {
            val intent = Intent(context, DemoTourActivity::class.java)
            intent.putExtra(returnBackKey, returnBack)
            return intent
        }

        /**
         * Moves forward one page and does nothing if the pager view cannot be found.
         */
        private fun goToNextPage(activity: DemoTourActivity) {
            val vp = activity.findViewById<ViewPager>(Id.viewPager)
            if (vp != null)
                vp.currentItem = vp.currentItem + 1
        }

        private fun finishOrOpenLogin(activity: DemoTourActivity) {
            // Stored before branching, so the tour is marked as shown on both paths.
            AppPreferences(activity).setDemoTourWasShown(true)

            // Uses !!, so this throws if the activity was started without extras; launch it
            // through newIntent so the key is always present.
            val returnBack = activity.intent.extras!!.getBoolean(returnBackKey)
            if (returnBack) {
                activity.finish()
            } else {
                AnalyticsTracker.sendEvent(AnalyticsTracker.INTRO, AnalyticsTracker.BEGIN_CLICK)
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageSelected(position: Int) {
        // For an adapter with 4 pages, lastItem is 3: selecting position 3 shows the finish
        // control, and positions 0 to 2 show next.
        val lastItem = findViewById<ViewPager>(Id.viewPager).adapter!!.count - 1
        if (position == lastItem)
            presenter.view.showFinishButton()
        else
            presenter.view.showNextButton()
    }

    /**
     * Assigned in onCreate; onPageSelected reads it, so no page selection may be delivered before
     * that assignment.
     */
    private lateinit var presenter: DemoTourPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_demo_tour)

        findViewById<ViewPager>(Id.viewPager).addOnPageChangeListener(this)
        findViewById<ViewPager>(Id.viewPager).adapter = TourPagerAdapter()
        // Runs after the adapter is attached, so the indicator binds to a pager that already has
        // its pages.
        findViewById<CircleIndicator>(Id.civIndicator).setViewPager(findViewById<ViewPager>(Id.viewPager))

        presenter = DemoTourPresenter(this)

        findViewById<RobotoTextView>(Id.tvNext).setOnClickListener { goToNextPage(this) }
        // The start control runs finishOrOpenLogin, which is the only path that marks the tour as
        // shown.
        findViewById<RobotoTextView>(Id.tvStart).setOnClickListener { finishOrOpenLogin(this) }
    }


    /**
     * Gives the two controls opposite visibility, so only one of them is visible at a time.
     */
    override fun showFinishButton() {
        findViewById<RobotoTextView>(Id.tvNext).visibility = View.GONE
        findViewById<RobotoTextView>(Id.tvStart).visibility = View.VISIBLE
    }

    override fun showNextButton() {
        findViewById<RobotoTextView>(Id.tvNext).visibility = View.VISIBLE
        findViewById<RobotoTextView>(Id.tvStart).visibility = View.GONE
    }
}
