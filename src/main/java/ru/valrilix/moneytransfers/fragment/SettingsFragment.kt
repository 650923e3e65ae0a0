/*
 * Builds the settings screen: it inflates the layout, creates a SettingsPresenter bound to this
 * fragment, and wires a click handler on each menu row. Every row handler reports the row's
 * visible label to AnalyticsTracker and logs an ElteNixTracker event under HELP. Each handler also
 * opens an activity or a dialog. Logout goes through a confirmation dialog and opens the splash
 * screen only if the positive button is pressed. The phone number is filled in through showPhone,
 * the SettingsView callback.
 */
package ru.valrilix.moneytransfers.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.devspark.robototextview.widget.RobotoTextView

import ru.valrilix.moneytransfers.R
import ru.valrilix.moneytransfers.ViewIds
import ru.valrilix.moneytransfers.activity.AttachedCardListActivity
import ru.valrilix.moneytransfers.activity.DemoTourActivity
import ru.valrilix.moneytransfers.activity.FaqActivity
import ru.valrilix.moneytransfers.activity.SupportActivity
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker
import ru.valrilix.moneytransfers.analytics.ElteNixTracker
import ru.valrilix.moneytransfers.dialog.ConfirmDialog
import ru.valrilix.moneytransfers.dialog.QuotationLinkDialog
import ru.valrilix.moneytransfers.presenter.SettingsPresenter
import ru.valrilix.moneytransfers.rx.RxLifecycleFragment
import ru.valrilix.moneytransfers.utils.AppLauncher
import ru.valrilix.moneytransfers.utils.PhoneUtils
import ru.valrilix.moneytransfers.view.SettingsView

class SettingsFragment : RxLifecycleFragment(), SettingsView {

    /**
     * It is assigned in onViewCreated, so touching it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: SettingsPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fmt_settings, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter gets this fragment as its SettingsView and the lifecycle provider from
        // RxLifecycleFragment. It is created after super.onViewCreated, once the inflated view
        // exists.
        presenter = SettingsPresenter(this, lifecycleProvider)
        presenter.init()

        this.view.findViewById<RobotoTextView>(ViewIds.Id.tvAppVersion).text = getString(R.string.settings_version, "1.1.0");

        this.view.findViewById<RobotoTextView>(ViewIds.Id.logout).setOnClickListener {
            // The label text becomes the analytics event name, not the view id, so renaming the
            // string resource changes what is reported.
            trackItemClick(it as TextView)
            trackElteNix(ElteNixTracker.EXIT)

            ConfirmDialog.Builder()
                    .setMessage(R.string.settings_logout_confirm_message)
                    .setPositiveText(R.string.settings_logout_positive)
                    .setPositiveListener(DialogInterface.OnClickListener { dialog, which -> AppLauncher.openSplashScreen(activity) })
                    .show(fragmentManager)
        }

        this.view.findViewById<RobotoTextView>(ViewIds.Id.tvAttachedCardItem)
                .setOnClickListener {
                    trackItemClick(it as TextView)

                    startActivity(Intent(activity, AttachedCardListActivity::class.java))
                    trackElteNix(ElteNixTracker.CARD_MANAGEMENT)
                }

        this.view.findViewById<RobotoTextView>(ViewIds.Id.tvDemoTour).setOnClickListener {
            trackItemClick(it as TextView)

            startActivity(DemoTourActivity.newIntent(activity, true))
            trackElteNix(ElteNixTracker.FIVE_STEPS)
        }

        this.view.findViewById<RobotoTextView>(ViewIds.Id.tvFaq).setOnClickListener {
            trackItemClick(it as TextView)

            startActivity(Intent(activity, FaqActivity::class.java))
            trackElteNix(ElteNixTracker.FAQ_ENTRY)
        }

        this.view.findViewById<RobotoTextView>(ViewIds.Id.tvQuotation).setOnClickListener {
            trackItemClick(it as TextView)

            QuotationLinkDialog.show(activity, false)
            trackElteNix(ElteNixTracker.OFFER)
        }

        this.view.findViewById<RobotoTextView>(ViewIds.Id.tvSupport).setOnClickListener {
            trackItemClick(it as TextView)

            startActivity(SupportActivity.createIntent(activity, "", ""))
            trackElteNix(ElteNixTracker.ASK_SUPPORT)
        }
    }

    override fun showPhone(phone: String) {
        // The safe call skips the update when the layout has no phone TextView. PhoneUtils formats
        // the raw number for display.
        view.findViewById<RobotoTextView>(ViewIds.Id.tvPhoneNumber)?.text = PhoneUtils.formatPhone(phone)
    }

    fun trackElteNix(param: String) {
        // Every event from this screen shares the HELP category, and param tells which row was
        // tapped.
        ElteNixTracker.logCustomEvent(ElteNixTracker.HELP, param)
    }

    fun trackItemClick(view: TextView) {
        AnalyticsTracker.sendEvent(AnalyticsTracker.HELP_SCREEN, view.text.toString())
    }
}
