/*
 * Runs the support screen, where the user writes an email address and a message about a
 * transaction and sends them. Text and focus changes from both fields go to SupportPresenter. The
 * presenter answers through the SupportView callbacks below to toggle the send button, set field
 * errors, show loading or error dialogs, and close the screen on success. The transaction id and
 * type come from the intent extras written by createIntent. The presenter's format strings are set
 * before any listener is wired, so they are in place when the first field event reaches it.
 */
package ru.valrilix.moneytransfers.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.view.View
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlinx.android.synthetic.main.ac_support.*
import ru.valrilix.moneytransfers.R
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker
import ru.valrilix.moneytransfers.dialog.LoadingDialog
import ru.valrilix.moneytransfers.presenter.SupportPresenter
import ru.valrilix.moneytransfers.rx.ErrorViews
import ru.valrilix.moneytransfers.rx.LifecycleProvider
import ru.valrilix.moneytransfers.rx.bindings.RxBindingsKt
import ru.valrilix.moneytransfers.rx.RxTextViews
import ru.valrilix.moneytransfers.utils.AppLauncher
import ru.valrilix.moneytransfers.utils.Defaults
import ru.valrilix.moneytransfers.utils.ToastUtils
import ru.valrilix.moneytransfers.utils.getTextString
import ru.valrilix.moneytransfers.utils.isNotDefault
import ru.valrilix.moneytransfers.utils.setEnabledAlpha
import ru.valrilix.moneytransfers.view.ErrorView
import ru.valrilix.moneytransfers.view.LoadingView
import ru.valrilix.moneytransfers.view.SupportView

class SupportActivity : AppCompatActivity(), SupportView {

    companion object {
        private val TRANSACTION_ID_EXTRA = "transaction_id"
        private val TRANSACTION_TYPE_EXTRA = "transaction_type"

        /**
         * Builds the only intent this screen reads. The id is read once in onCreate, while the
         * type is read again on each send click.
         */
        fun createIntent(context: Context, transactionId: String, transactionType: String) =
                Intent(context, SupportActivity::class.java).apply {
                    putExtra(TRANSACTION_ID_EXTRA, transactionId)
                    putExtra(TRANSACTION_TYPE_EXTRA, transactionType)
                }
    }

    private lateinit var presenter: SupportPresenter
    private lateinit var loadingView: LoadingView
    private lateinit var errorView: ErrorView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_support)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        loadingView = LoadingDialog.createLoadingView(fragmentManager)
        errorView = ErrorViews.errorView(fragmentManager)

        // The activity passes itself as the view, so every presenter callback lands in the
        // overrides below. The lifecycle provider is taken from the same fragment manager the
        // dialogs use.
        presenter = SupportPresenter(this, LifecycleProvider.get(fragmentManager))

        val transactionIdFormat = getString(R.string.support_parameter_transaction_id)
        val osVersionFormat = getString(R.string.support_parameter_os_version)
        presenter.subjectFormat = transactionIdFormat
        presenter.messageFormat = osVersionFormat

        // combineLatest calls onChanged only after both fields have emitted at least once. After
        // that it calls it on every change to either field, with the latest pair. The Any() result
        // is thrown away; the stream exists only for that side effect.
        Observable.combineLatest(RxTextViews.textChanges(etEmail).map { it.toString() },
                RxTextViews.textChanges(etMessage).map { it.toString() },
                BiFunction<String, String, Any> { email, message ->
                    presenter.onChanged(email, message)
                    Any()
                })
                .subscribe()

        // skips the first focus event
        RxBindingsKt.focusChanges(etMessage)
                .skip(1)
                .subscribe { hasFocus: Boolean ->
                    presenter.onMessageFocusChanged(hasFocus, etMessage.getTextString())
                }
        // Unlike the message field, the email field's first focus event is not skipped, so the
        // presenter also sees the initial focus state.
        RxBindingsKt.focusChanges(etEmail)
                .subscribe { hasFocus: Boolean ->
                    presenter.onEmailFocusChanges(hasFocus, etEmail.getTextString())
                }

        // A missing bundle or extra falls back to an empty string. That hides the transaction id
        // row instead of showing an empty id.
        val transactionId = intent.extras?.getString(TRANSACTION_ID_EXTRA, "") ?: ""

        tvTransactionId.visibility = if (transactionId.isNullOrBlank()) View.GONE else View.VISIBLE
        // The text is formatted even when the row is hidden.
        tvTransactionId.text = getString(R.string.support_parameter_transaction_id, transactionId)

        btnSend.setOnClickListener {
            val transactionType = intent.extras?.getString(TRANSACTION_TYPE_EXTRA, "") ?: ""
            presenter.onSendMessage(transactionId, etEmail.getTextString(),
                    etMessage.getTextString(), transactionType)
        }
    }

    override fun successfulSendMessage() {
        AnalyticsTracker.sendEvent(AnalyticsTracker.SUPPORT_SCREEN, AnalyticsTracker.SEND_SUCCESS)
        ToastUtils.makeToast(this, getString(R.string.support_toast_successful)).show()
        // The toast is shown before finish(), so it stays visible after the screen closes.
        finish()
    }

    override fun logout() {
        // Only the splash screen is opened here; this activity itself is not finished in this
        // method.
        AppLauncher.openSplashScreen(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate behaves the same as the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun enableSend() {
        btnSend.setEnabledAlpha(true)
        // Passing Defaults.ZERO sends both error setters down their null branch whenever
        // isNotDefault() reports it as the default. So enabling the button also clears any shown
        // field errors.
        showEmailError(Defaults.ZERO)
        showErrorUserMessage(Defaults.ZERO)
    }

    override fun disableSend() {
        btnSend.setEnabledAlpha(false)
    }

    override fun showErrorUserMessage(message: Int) {
        // The argument is a string resource id, resolved with getString only when it is not the
        // default value.
        tilMessage.error = if (message.isNotDefault()) getString(message) else null
    }

    override fun showLoadingIndicator() {
        loadingView.showLoadingIndicator()
    }

    override fun hideLoadingIndicator() {
        loadingView.hideLoadingIndicator()
    }

    override fun showErrorMessage(message: String, canRetry: Boolean) {
        errorView.showErrorMessage(message, canRetry)
    }

    override fun showNetworkError() {
        errorView.showNetworkError()
    }

    override fun showUnexpectedError() {
        errorView.showUnexpectedError()
    }

    override fun showEmailError(message: Int) {
        tilEmail.error = if (message.isNotDefault()) getString(message) else null
    }
}
