/*
 * Runs the screen where the user enters an amount to move from the owner's card to a recipient
 * card. onCreate reads the card data from the launching intent, shows the last four digits and an
 * icon for both cards, and creates the loading view, the error view and the presenter. Each edit
 * of the amount goes to the presenter. The presenter calls back the view methods here to show
 * commission, the total and errors, and to turn the proceed button on or off. Submitting leads to
 * a success screen, a rejection screen or a 3DS activity, whose result comes back through
 * onActivityResult.
 */
package ru.valrilix.moneytransfers.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlinx.android.synthetic.main.ac_sum_input_to_card.*
import ru.valrilix.moneytransfers.R
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker
import ru.valrilix.moneytransfers.analytics.ElteNixTracker
import ru.valrilix.moneytransfers.dialog.LoadingDialog
import ru.valrilix.moneytransfers.model.CredentialsFromCard
import ru.valrilix.moneytransfers.model.PaymentFor3DSBody
import ru.valrilix.moneytransfers.presenter.SumInputToCardPresenter
import ru.valrilix.moneytransfers.rx.ErrorViews
import ru.valrilix.moneytransfers.rx.LifecycleProvider
import ru.valrilix.moneytransfers.rx.RxTextViews
import ru.valrilix.moneytransfers.rx.bindings.TextChangeEvent
import ru.valrilix.moneytransfers.utils.AppLauncher
import ru.valrilix.moneytransfers.utils.CardUtils
import ru.valrilix.moneytransfers.utils.DecimalInputWatcher
import ru.valrilix.moneytransfers.utils.TransferStatusUtils
import ru.valrilix.moneytransfers.utils.formatAmount
import ru.valrilix.moneytransfers.utils.getTextString
import ru.valrilix.moneytransfers.utils.isNotDefault
import ru.valrilix.moneytransfers.utils.setEnabledAlpha
import ru.valrilix.moneytransfers.view.ErrorView
import ru.valrilix.moneytransfers.view.LoadingView
import ru.valrilix.moneytransfers.view.SumInputToCardView
import ru.valrilix.moneytransfers.widget.VectorTextView

/**
 * Класс, описывающий экран ввода суммы перевода на карту
 */
class SumInputToCardActivity : AppCompatActivity(), SumInputToCardView {

    /**
     * Created last in onCreate, after loadingView and errorView, so callbacks started by
     * loadProviderInfo find those lateinit fields already set.
     */
    private lateinit var presenter: SumInputToCardPresenter
    /**
     * Built only from intent extras in onCreate; requestForAttach is set after the constructor
     * call.
     */
    private lateinit var credentials: CredentialsFromCard
    private lateinit var loadingView: LoadingView
    private lateinit var errorView: ErrorView
    /**
     * Stays 0 unless the owner card is marked as attached.
     */
    private var attachedCardId: Int = 0
    /**
     * Kept as the full number: only its last four digits are shown, but the full value goes to the
     * presenter and the success screen.
     */
    private var recipientCardNumber: String = ""

    companion object {
        /**
         * Marks the 3DS launch so onActivityResult can tell its result apart.
         */
        private val REQUEST_CODE_3DS = 1

        /**
         * These getters expose the private key names as static members for Java callers, which
         * must use them when filling the intent for this screen.
         */
        @JvmStatic
        val recipientCardNumberKey: String
            get() = RECIPIENT_CARD_NUMBER_KEY

        @JvmStatic
        val ownerCardIsAttachedKey: String
            get() = OWNER_CARD_IS_ATTACHED_KEY

        @JvmStatic
        val ownerCardNumberKey: String
            get() = OWNER_CARD_NUMBER_KEY

        @JvmStatic
        val ownerCardExpireDateKey: String
            get() = OWNER_CARD_EXPIRE_DATE_KEY

        @JvmStatic
        val ownerCardCvvKey: String
            get() = OWNER_CARD_CVV_KEY

        @JvmStatic
        val attachedCardIdKey: String
            get() = ATTACHED_CARD_ID_KEY

        @JvmStatic
        val needAttachKey: String
            get() = NEED_ATTACH_KEY

        private val RECIPIENT_CARD_NUMBER_KEY = "recipient_card_number"
        private val OWNER_CARD_IS_ATTACHED_KEY = "owner_card_is_attached"
        private val OWNER_CARD_NUMBER_KEY = "owner_card_number"
        private val OWNER_CARD_EXPIRE_DATE_KEY = "owner_card_expire_date"
        private val OWNER_CARD_CVV_KEY = "owner_card_cvv"
        private val ATTACHED_CARD_ID_KEY = "attached_card_id"
        private val NEED_ATTACH_KEY = "need_attach"
    }

    override fun logout() {
        AppLauncher.openSplashScreen(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_sum_input_to_card)

        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setSubtitle(getString(R.string.input_sum_to_card_subtitle))
        }

        // The `!!` and `as String` make the extras bundle and this key mandatory; the screen
        // throws during onCreate if either is absent.
        recipientCardNumber = intent.extras!!.getString(RECIPIENT_CARD_NUMBER_KEY) as String

        // getBoolean returns false for a missing key, so an absent flag selects the non-attached
        // branch.
        val ownerCardIsAttached = intent.extras!!.getBoolean(OWNER_CARD_IS_ATTACHED_KEY)
        val ownerCardCvv = intent.extras!!.getString(OWNER_CARD_CVV_KEY) as String

        // For an attached card the expiry date is not read and is passed as "", and the attached
        // card id is used. Otherwise the expiry date extra is required and attachedCardId stays 0.
        if (ownerCardIsAttached) {
            attachedCardId = intent.extras!!.getInt(ATTACHED_CARD_ID_KEY)
            val ownerCardNumber = intent.extras!!.getString(OWNER_CARD_NUMBER_KEY) as String
            credentials = CredentialsFromCard(ownerCardNumber, "", ownerCardCvv, true)
        } else {
            val ownerCardNumber = intent.extras!!.getString(OWNER_CARD_NUMBER_KEY) as String
            val ownerCardExpireDate = intent.extras!!.getString(OWNER_CARD_EXPIRE_DATE_KEY) as String
            credentials = CredentialsFromCard(ownerCardNumber, ownerCardExpireDate, ownerCardCvv, false)
        }
        // Also false when absent, so no attach request is made unless the caller asks for one.
        credentials.requestForAttach = intent.extras!!.getBoolean(NEED_ATTACH_KEY)

        setCardText(tvOwnerCard, credentials.cardNumber)
        setCardText(tvRecipientCard, recipientCardNumber)

        loadingView = LoadingDialog.createLoadingView(fragmentManager)
        // The callback passed here closes the screen.
        errorView = ErrorViews.errorView(fragmentManager) { this.finish() }
        presenter = SumInputToCardPresenter(this, LifecycleProvider.get(fragmentManager))
        // The card type comes from the recipient number, not the owner's.
        presenter.loadProviderInfo(CardUtils.getCardType(recipientCardNumber))

        // The decimal watcher is added before the Rx stream subscribes, and each change event is
        // reduced to the field's current string before it reaches presenter.onSumChanged.
        etTransferSum.addTextChangedListener(DecimalInputWatcher())
        val amountObservable = RxTextViews.textChangeEvents(etTransferSum)
        amountObservable
                .map(Function<TextChangeEvent, String> { textChangeEvent ->
                    textChangeEvent.editable.toString()
                })
                .subscribe(Consumer<String> { s -> presenter.onSumChanged(s) })

        btnProceed.setOnClickListener {
            AnalyticsTracker.sendEvent(AnalyticsTracker.PAYMENT_CARD, AnalyticsTracker.NEXT_SUM_PAYMENT)

            // The raw field text is sent as is; checking it is left to the presenter.
            presenter.submitPayment(credentials, attachedCardId, recipientCardNumber, etTransferSum.getTextString())
        }

        ElteNixTracker.logCustomEvent(ElteNixTracker.CARD, ElteNixTracker.HOW_MUCH)
    }

    /**
     * Sets the last four digits, then adds a card-system icon only when getCardIconLarge gives a
     * non-default resource id, so unknown card systems show digits alone.
     */
    private fun setCardText(pTextView: VectorTextView, pCardNumber: String) {
        pTextView.text = CardUtils.getLastFourDigits(pCardNumber)
        val cardType = CardUtils.getCardSystemCode(pCardNumber)
        val ownerCardIconResId = TransferStatusUtils.getCardIconLarge(cardType)
        if (ownerCardIconResId.isNotDefault()) {
            pTextView.applyDrawables(null, ContextCompat.getDrawable(this, ownerCardIconResId), null)
        }
    }

    override fun showCommissionInfo(pMinCommission: Double, pMaxCommission: Double) {
        tvCommissionInfo.text = getString(R.string.input_sum_hint_commission,
                pMinCommission.formatAmount(),
                pMaxCommission.formatAmount())
    }

    override fun showMaxTransferAmount(pMaxAmount: Double) {
        tvMaxTransferSum.text = getString(R.string.input_sum_hint_max_sum, pMaxAmount.formatAmount())
    }

    /**
     * For example, an amount of 1500.0 puts the formatted amount, a space and the currency string
     * into the proceed-button template.
     */
    override fun showTotalSum(pAmount: Double) {
        val currency = getString(R.string.currency)
        btnProceed.text = getString(R.string.input_sum_button_proceed, pAmount.formatAmount() + " " + currency)
    }

    override fun showMaxSumError(maxSum: String) {
        ErrorView.ErrorViewHelper.showErrorMessageDefault(this, getString(R.string.input_sum_error_max_sum, maxSum))
    }

    override fun enableProceed() {
        btnProceed.setEnabledAlpha(true)
    }

    /**
     * Passing "" to the same template removes any amount left on the button while it is disabled.
     */
    override fun disableProceed() {
        btnProceed.setEnabledAlpha(false)
        btnProceed.text = getString(R.string.input_sum_button_proceed, "")
    }

    override fun showLoadingIndicator() {
        loadingView.showLoadingIndicator()
    }

    override fun hideLoadingIndicator() {
        loadingView.hideLoadingIndicator()
    }

    override fun navigateToSuccessfulTransaction(transactionId: Long) {
        val amount = etTransferSum.getTextString().toDouble()
        val commission = presenter.calculateCommission(amount)
        startActivity(SuccessfulToCardTransfer.createIntent(this, credentials.cardNumber, recipientCardNumber, amount, commission))

        ElteNixTracker.logPayment(transactionId, amount, ElteNixTracker.ON_CARD)
    }

    /**
     * The error message goes both to the analytics event and to the rejection screen.
     */
    override fun navigateToRejectedPay(errorMessage: String) {
        AnalyticsTracker.sendEvent(AnalyticsTracker.PAYMENT_CARD, AnalyticsTracker.UNSUCCESS_PAYMENT, errorMessage)
        startActivity(RejectedPayActivity.createIntent(this, errorMessage))
    }

    override fun showNetworkError() {
        errorView.showNetworkError()
    }

    override fun showUnexpectedError() {
        errorView.showUnexpectedError()
    }

    override fun showErrorMessage(message: String, hasRetry: Boolean) {
        errorView.showErrorMessage(message, hasRetry)
    }

    /**
     * Only a successful 3DS result with data leads on; other results are ignored and the user
     * stays here. A missing transaction id extra becomes 0.
     */
    override fun onActivityResult(pRequestCode: Int, pResultCode: Int, pData: Intent?) {
        if (pResultCode == Activity.RESULT_OK && pRequestCode == REQUEST_CODE_3DS && pData != null) {
            navigateToSuccessfulTransaction(pData.getLongExtra(Secure3DSActivity.transactionIdKey, 0))
        }
    }

    override fun navigateTo3DS(paymentBody: PaymentFor3DSBody) {
        // The result comes back to onActivityResult under REQUEST_CODE_3DS.
        startActivityForResult(Secure3DSActivity.newIntent(this, paymentBody), REQUEST_CODE_3DS)
        ElteNixTracker.logCustomEvent(ElteNixTracker.CARD, ElteNixTracker.THREE_DS)
    }
}
