/*
 * Renders the details of one transfer made to a phone number and wires its support, share-link and
 * cancel buttons. On attach a presenter is created with this layout as its
 * TransferDetailsByPhoneView and a LifecycleProvider, and showReport fills the screen through the
 * setters below. Button handlers build Rx chains inside the presenter's scope and hand results to
 * its consumers. Loading and error callbacks are forwarded to the LoadingView and ErrorView passed
 * in. Detaching clears the LifecycleProvider that those chains were bound to.
 */
package ru.valrilix.moneytransfers.report

import android.annotation.SuppressLint
import android.app.Activity
import android.app.FragmentManager
import android.content.Context
import android.content.DialogInterface
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat.getDrawable
import android.view.View
import android.widget.FrameLayout
import java.util.Date
import kotlinx.android.synthetic.main.sc_transfer_by_phone.view.*
import ru.valrilix.moneytransfers.R
import ru.valrilix.moneytransfers.activity.SupportActivity
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker
import ru.valrilix.moneytransfers.dialog.ConfirmDialog
import ru.valrilix.moneytransfers.model.TransferReport
import ru.valrilix.moneytransfers.model.User
import ru.valrilix.moneytransfers.presenter.TransferDetailsByPhonePresenter
import ru.valrilix.moneytransfers.presenter.AmountChangeMapper
import ru.valrilix.moneytransfers.presenter.CancelTransferMapper
import ru.valrilix.moneytransfers.presenter.ReportConsumer
import ru.valrilix.moneytransfers.presenter.TransferDetailsByPhonePresenter.ShareLinkConsumer
import ru.valrilix.moneytransfers.presenter.StatusQueryMapper
import ru.valrilix.moneytransfers.repository.SharingLinkRepository
import ru.valrilix.moneytransfers.rx.ErrorHandlers
import ru.valrilix.moneytransfers.rx.LifecycleProvider
import ru.valrilix.moneytransfers.utils.CardUtils
import ru.valrilix.moneytransfers.utils.DateUtils
import ru.valrilix.moneytransfers.utils.PhoneUtils
import ru.valrilix.moneytransfers.utils.applySchedulers
import ru.valrilix.moneytransfers.utils.format
import ru.valrilix.moneytransfers.utils.formatAmount
import ru.valrilix.moneytransfers.utils.hide
import ru.valrilix.moneytransfers.utils.isNotDefault
import ru.valrilix.moneytransfers.utils.shareText
import ru.valrilix.moneytransfers.view.ErrorView
import ru.valrilix.moneytransfers.view.LoadingView
import ru.valrilix.moneytransfers.view.TransferDetailsByPhoneView

/**
 * The constructor needs a report and two views, so the layout cannot be inflated from XML; the
 * lint check for that is suppressed.
 */
@SuppressLint("ViewConstructor")
internal class TransferDetailsByPhoneLayout(context: Context,
                                            private val report: TransferReport,
                                            val errorView: ErrorView,
                                            val loadingView: LoadingView)
    : FrameLayout(context), TransferDetailsByPhoneView {

    /**
     * Stays null until the first attach, so the presenter?.run blocks in the click handlers do
     * nothing before then.
     */
    private var presenter: TransferDetailsByPhonePresenter? = null
    /**
     * Shared with the presenter, whose request chains bind to it through bindLifecycle.
     */
    private val disposables = LifecycleProvider()

    init {
        // Inflates straight into this FrameLayout, so the synthetic properties such as btnSupport
        // and toCard resolve against this view.
        FrameLayout.inflate(context, R.layout.sc_transfer_by_phone, this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // A new presenter is built on every attach, so detaching and re-attaching shows the report
        // again from scratch.
        presenter = TransferDetailsByPhonePresenter(this, disposables)
        presenter?.showReport(report)

        val action = AnalyticsTracker.PHONE_PAYMENT
        val label = AnalyticsTracker.statusToEventName(report.transferStatus)

        // Logs that the transfer was viewed, using the phone-payment action and a label derived
        // from the current transfer status.
        AnalyticsTracker.sendEvent(AnalyticsTracker.HISTORY_PAYMENT, action, label)

        // Sends the support analytics event first, then opens SupportActivity with the transaction
        // id as a string and the localized transfer type.
        btnSupport.setOnClickListener {
            sendStatusAnalytics()

            val transactionType = resources.getString(R.string.transfers_type_to_phone)
            context.startActivity(
                    SupportActivity.createIntent(
                            context, report.transactionId.toString(), transactionType)
            )
        }

        btnShareLink.setOnClickListener {
            // Inside run, `this`, `view` and `lifecycleProvider` belong to the presenter, not to
            // this layout.
            presenter?.run {
                val txnId = report.transactionId
                val amount = report.sum.amount.toString()
                // Looks up a stored sharing link and keeps only its URL. Any error from the lookup
                // is passed to AmountChangeMapper, built from the presenter, the id and the amount
                // text, which supplies the String source to continue with. A loading indicator is
                // shown while the request runs. The link goes to ShareLinkConsumer and failures go
                // to the view's error consumer.
                SharingLinkRepository
                        .findSharingLink(txnId)
                        .map { it.url }
                        .onErrorResumeNext(AmountChangeMapper(this, txnId, amount) as io.reactivex.functions.Function<Throwable, io.reactivex.SingleSource<String>>)
                        .applySchedulers()
                        .compose(ErrorHandlers.loadingIndicatorTransformer(view))
                        .compose(lifecycleProvider.bindLifecycle())
                        .subscribe(ShareLinkConsumer(this), ErrorHandlers.errorConsumer(view))
            }
        }

        btnCancel.setOnClickListener {
            // Nothing is cancelled until the user confirms in the dialog; only the positive button
            // starts the chain.
            ConfirmDialog.Builder()
                    .apply {
                        message = R.string.history_dialog_message_cancel_confirmation
                        positiveListener = DialogInterface.OnClickListener { dialog, i ->
                            presenter?.run {
                                // Each step runs only after the previous one succeeds: load the
                                // user, cancel the transfer for this report, then query its
                                // status. The resulting TransferReport goes to ReportConsumer. Any
                                // failure skips the remaining steps and reaches the error
                                // consumer.
                                TransferDetailsByPhonePresenter.loadUser()
                                        .flatMap(CancelTransferMapper(this, report) as io.reactivex.functions.Function<User, io.reactivex.SingleSource<Any>>)
                                        .flatMap(StatusQueryMapper(report) as io.reactivex.functions.Function<Any, io.reactivex.SingleSource<TransferReport>>)
                                        .applySchedulers()
                                        .compose(lifecycleProvider.bindLifecycle())
                                        .compose(ErrorHandlers.loadingIndicatorTransformer(view))
                                        .subscribe(ReportConsumer(this), ErrorHandlers.errorConsumer(view))
                            }
                        }
                    }.show(fragmentManager)
        }
    }

    /**
     * Same category and status label as the view event, but with the SUPPORT action.
     */
    private fun sendStatusAnalytics() =
            AnalyticsTracker.sendEvent(AnalyticsTracker.HISTORY_PAYMENT, AnalyticsTracker.SUPPORT,
                    AnalyticsTracker.statusToEventName(report.transferStatus))

    /**
     * Read fresh on each access; it throws if the context is not an Activity.
     */
    private val fragmentManager: FragmentManager
        get() = (context as Activity).fragmentManager

    override fun onDetachedFromWindow() {
        // Clears the provider before detaching completes, so chains bound to it stop being tied to
        // a view that is leaving the window.
        disposables.clear()
        super.onDetachedFromWindow()
    }

    override fun setReceiveDate(date: Date) {
        receiveDate.text = date.format(DateUtils.DAY_MONTH_YEAR_PATTERN)
    }

    override fun setSendDate(date: Date) {
        sendDate.text = date.format(DateUtils.DAY_MONTH_YEAR_PATTERN)
    }

    override fun setTransferNumber(number: Long) {
        transferNumber.text = number.toString()
    }

    /**
     * Example: both amounts go through formatAmount and get a space and the currency string
     * appended.
     */
    override fun setTransferSumAndCommission(sum: Double, commission: Double) {
        transferSum.text = sum.formatAmount() + " " + context.getString(R.string.currency)
        commissionSum.text = commission.formatAmount() + " " + context.getString(R.string.currency)
    }


    override fun setStatusText(@StringRes statusRes: Int) {
        transferStatus.text = resources.getString(statusRes)
    }


    override fun setStatusIconRes(@DrawableRes iconRes: Int) {
        transferStatus.applyDrawables(getDrawable(context, iconRes))
    }


    override fun setOwnerCardNumber(cardNumber: String) {
        // Only the masked form of the number is displayed.
        fromCard.text = CardUtils.maskCardNumber(cardNumber)
    }

    override fun setOwnerCardIcon(@DrawableRes iconLeftRes: Int) {
        fromCard.applyDrawables(getDrawable(context, iconLeftRes))
    }

    override fun setRecipientName(name: String) {
        recipientName.text = name

        // The container is only ever hidden here, never shown again, so a later non-blank name
        // updates the text but stays hidden.
        if (name.isBlank()) recipientNameContainer.hide()
    }

    override fun setRecipientPhone(phone: String) {
        recipientPhone.text = PhoneUtils.maskPhone(phone)

        if (phone.isBlank()) recipientPhoneContainer.hide()
    }

    override fun setRecipientCardNumber(number: String) {
        // Shares the toCard view with setWalletNumber, so whichever is called last decides the
        // text.
        toCard.text = CardUtils.maskCardNumber(number)
    }

    override fun setWalletNumber(walletNumber: String) {
        // Unlike the card number, the wallet number is shown unmasked.
        toCard.text = walletNumber
    }

    override fun setCardIconRes(@DrawableRes iconRes: Int) {
        // If iconRes is not the default value, its drawable is shown; otherwise null is passed
        // instead.
        if (iconRes.isNotDefault())
            toCard.applyDrawables(getDrawable(context, iconRes))
        else
            toCard.applyDrawables(null)
    }

    /**
     * Despite its name, the argument is a string resource id that is resolved here.
     */
    override fun setActivationMethod(activationMethodText: Int) {
        activationMethod.text = resources.getString(activationMethodText)
    }

    override fun setVisibleCancelButton(visible: Boolean) {
        // GONE also frees the button's space in the layout, unlike INVISIBLE.
        btnCancel.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setVisibleShareButton(visible: Boolean) {
        btnShareLink.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun hideRecipientCardNumber() {
        toCard.visibility = View.GONE
    }

    override fun hideOwnerCard() {
        fromCardContainer.visibility = View.GONE
    }

    override fun hideActivationMethod() {
        activationMethod.visibility = View.GONE
    }

    override fun setVisibilitySuccessfulContainer(visible: Boolean) {
        successTransferContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Hands the text to the context's shareText extension.
     */
    override fun shareLink(s: String) = context.shareText(s)

    /**
     * Loading and error handling for this screen is delegated to the views supplied by the caller.
     */
    override fun showLoadingIndicator() = loadingView.showLoadingIndicator()

    override fun hideLoadingIndicator() = loadingView.hideLoadingIndicator()

    override fun logout() = errorView.logout()

    override fun showErrorMessage(message: String, forced: Boolean) =
            errorView.showErrorMessage(message, forced)

    override fun showNetworkError() = errorView.showNetworkError()

    override fun showUnexpectedError() = errorView.showUnexpectedError()
}
