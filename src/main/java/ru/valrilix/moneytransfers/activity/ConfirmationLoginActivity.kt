/*
 * Runs the screen where the user enters an SMS code to confirm login for a phone number passed in
 * by the caller. The phone and code extras go into a ConfirmationLoginPresenter, which then calls
 * back through the ConfirmationLoginView methods to toggle the confirm button, show loading or
 * errors, and switch between the resend countdown and the resend button. The countdown value last
 * shown is kept in timeOffset. On back navigation it is returned to the caller together with the
 * code, and a later launch can pass it back in extraTimeOffset to resume the timer.
 */
package ru.valrilix.moneytransfers.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.Html
import android.view.MenuItem
import android.view.View
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.ac_login_confirmation.*
import ru.valrilix.moneytransfers.R
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker
import ru.valrilix.moneytransfers.dialog.LoadingDialog
import ru.valrilix.moneytransfers.model.User
import ru.valrilix.moneytransfers.presenter.ConfirmationLoginPresenter
import ru.valrilix.moneytransfers.presenter.LoginPresenter
import ru.valrilix.moneytransfers.repository.ApiClients
import ru.valrilix.moneytransfers.rx.ErrorViews
import ru.valrilix.moneytransfers.rx.LifecycleProvider
import ru.valrilix.moneytransfers.rx.RxTextViews
import ru.valrilix.moneytransfers.utils.AppLauncher
import ru.valrilix.moneytransfers.utils.PhoneUtils
import ru.valrilix.moneytransfers.utils.setEnabledAlpha
import ru.valrilix.moneytransfers.view.ConfirmationLoginView
import ru.valrilix.moneytransfers.view.ErrorView
import ru.valrilix.moneytransfers.view.LoadingView

class ConfirmationLoginActivity : AppCompatActivity(), ConfirmationLoginView {

    companion object {

        @JvmStatic
        val extraPhone: String = "extra_phone"
        @JvmStatic
        val extraCode: String = "extra_code"
        @JvmStatic
        val extraTimeOffset: String = "time_offset"
    }

    private lateinit var presenter: ConfirmationLoginPresenter
    private lateinit var loadingView: LoadingView
    private lateinit var errorView: ErrorView

    /**
     * Seconds left on the resend countdown, as last reported by showTimeForRetry. It returns to
     * the not-set marker once showResendCode runs, so a non-marker value means a countdown is in
     * progress.
     */
    private var timeOffset: Long = LoginPresenter.getNotSetValue()

    override fun onBackPressed() {
        // A result is returned only while a countdown is running; otherwise the activity finishes
        // with no result set. Example: with 30 seconds shown, the caller receives the code and a
        // time offset of 30000 ms.
        if (timeOffset != LoginPresenter.getNotSetValue()) {
            val resultIntent = Intent()
            (intent.extras?.getString(extraCode) as String).let {
                resultIntent.putExtra(extraCode, it)
            }
            resultIntent.putExtra(extraTimeOffset, TimeUnit.SECONDS.toMillis(timeOffset))
            setResult(Activity.RESULT_OK, resultIntent)
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_login_confirmation)
        setSupportActionBar(toolbar)
        supportActionBar
        errorView = ErrorViews.errorView(fragmentManager)
        loadingView = LoadingDialog.createLoadingView(fragmentManager)
        // Both the phone and code extras are required here; the casts fail if either is missing.
        presenter = ConfirmationLoginPresenter(
            this,
            intent.extras?.getString(extraPhone) as String,
            intent.extras?.getString(extraCode) as String,
            LifecycleProvider.get(fragmentManager)
        )
        // The saved offset is read as milliseconds, the unit onBackPressed converts to, and it
        // falls back to the not-set marker when no extras exist.
        val savedTimeOffset = if (intent.extras != null) {
            intent.extras!!.getLong(extraTimeOffset, LoginPresenter.getNotSetValue())
        } else {
            LoginPresenter.getNotSetValue()
        }
        presenter.showHintWithPhone()

        // Without a saved offset the timer starts with the full retry timeout
        val timerOffset = if (savedTimeOffset == LoginPresenter.getNotSetValue()) {
            ConfirmationLoginPresenter.getRetryTimeoutMillis()
        } else {
            savedTimeOffset
        }
        // The presenter reports progress back through showTimeForRetry and finally showResendCode.
        presenter.startTimer(timerOffset)

        btnResendCode.setOnClickListener {
            AnalyticsTracker.sendEvent(AnalyticsTracker.AUTHORIZATION, AnalyticsTracker.REPEAT_SMS_CODE)
            presenter.resendCode()
        }

        btnConfirm.setOnClickListener {
            presenter.confirm(etCode.text.toString())
        }

        // Every edit re-checks the code, letting the presenter call enableProceed or
        // disableProceed.
        RxTextViews.textChanges(etCode)
            .subscribe { presenter.checkCode(it.toString()) }

    }

    override fun enableProceed() {
        btnConfirm.setEnabledAlpha(true)
    }

    override fun disableProceed() {
        btnConfirm.setEnabledAlpha(false)
    }

    override fun showLoadingIndicator() {
        loadingView.showLoadingIndicator()
    }

    override fun hideLoadingIndicator() {
        loadingView.hideLoadingIndicator()
    }

    /**
     * The value is stored as well as shown, so a back press can hand the remaining time to the
     * caller.
     */
    override fun showTimeForRetry(timeOffset: Long) {
        btnResendCode.visibility = View.INVISIBLE
        tvTimeToResend.visibility = View.VISIBLE
        tvTimeToResend.text = getString(R.string.login_confirm_hint_time_to_resend, timeOffset)
        this.timeOffset = timeOffset
    }

    override fun showResendCode() {
        this.timeOffset = LoginPresenter.getNotSetValue()
        btnResendCode.visibility = View.VISIBLE
        tvTimeToResend.visibility = View.INVISIBLE
    }

    override fun showErrorMessage(message: String, clearPreviousError: Boolean) {
        errorView.showErrorMessage(message, clearPreviousError)
    }

    override fun showNetworkError() {
        errorView.showNetworkError()
    }

    override fun showUnexpectedError() {
        errorView.showUnexpectedError()
    }

    override fun showHintWithPhone(phone: String) {
        // The formatted phone is wrapped in bold tags before the string is parsed as HTML.
        tvPhoneHint.text = Html.fromHtml(getString(R.string.login_confirm_hint_phone_confirm, "<b>" + PhoneUtils.formatPhone(phone) + "</b>"))
    }

    override fun logout() {
        AppLauncher.openSplashScreen(this)
    }

    override fun navigateToMainScreen(user: User) {
        AnalyticsTracker.sendEvent(AnalyticsTracker.AUTHORIZATION, AnalyticsTracker.SUCCESS_SCREEN)
        // The API clients are set up with the user's phone and token before MainActivity is
        // started.
        ApiClients.initServices(this, user.phone, user.token)
        startActivity(MainActivity.createIntent(this))
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar home button goes through onBackPressed, so it returns the same countdown
        // result as the system back button.
        return if (item?.itemId == android.R.id.home) {
            onBackPressed();
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

}
