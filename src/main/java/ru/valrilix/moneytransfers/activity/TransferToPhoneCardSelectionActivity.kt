/*
 * Runs the screen where the user picks a saved card or types in a new one to pay a transfer to a
 * phone number. onCreate sets up the toolbar and error view, creates a PhoneTransferPresenter,
 * starts loading the user and the attached cards, and binds the proceed button to the companion's
 * submitPayment. That function reads the ViewPager page currently shown, builds the source-card
 * credentials, adds the amount and comment from the launching intent, and passes them to the
 * presenter. The presenter answers through the view methods: show cards, show errors, open 3DS,
 * report a rejection or report success. onActivityResult handles what comes back from 3DS and from
 * card scanning.
 */
package ru.valrilix.moneytransfers.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.MenuItem
import android.view.View
import com.devspark.robototextview.widget.RobotoButton
import com.devspark.robototextview.widget.RobotoCheckBox
import com.devspark.robototextview.widget.RobotoEditText
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import kotlinx.android.synthetic.main.ac_select_card_for_phone.*
import ru.valrilix.moneytransfers.R
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker
import ru.valrilix.moneytransfers.analytics.ElteNixTracker
import ru.valrilix.moneytransfers.dialog.CardGreetingDialog
import ru.valrilix.moneytransfers.dialog.CvvInfoDialog
import ru.valrilix.moneytransfers.model.Card
import ru.valrilix.moneytransfers.model.CredentialsFromCard
import ru.valrilix.moneytransfers.model.CredentialsToPhone
import ru.valrilix.moneytransfers.model.User
import ru.valrilix.moneytransfers.model.PaymentFor3DSBody
import ru.valrilix.moneytransfers.presenter.CardSelectionPresenter
import ru.valrilix.moneytransfers.presenter.PhoneTransferPresenter
import ru.valrilix.moneytransfers.rx.ErrorViews
import ru.valrilix.moneytransfers.rx.LifecycleProvider
import ru.valrilix.moneytransfers.utils.AppLauncher
import ru.valrilix.moneytransfers.utils.AppPreferences
import ru.valrilix.moneytransfers.utils.formatAmount
import ru.valrilix.moneytransfers.utils.getTextString
import ru.valrilix.moneytransfers.view.ErrorView
import ru.valrilix.moneytransfers.view.OwnerCardView
import ru.valrilix.moneytransfers.view.ToPhoneCardSelectionView
import ru.valrilix.moneytransfers.widget.AttachedCardView
import ru.valrilix.moneytransfers.widget.UnknownCardView

class TransferToPhoneCardSelectionActivity : BaseCardActivity(), ViewPager.OnPageChangeListener, ToPhoneCardSelectionView {

    /**
     * Set in onCreate before any card page or button can call into it; submitPayment and
     * onOwnerCardChanged both depend on it.
     */
    private lateinit var presenter: PhoneTransferPresenter
    private lateinit var errorView: ErrorView

    override fun getLayoutResId() = R.layout.ac_select_card_for_phone

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(toolbar)
        errorView = ErrorViews.errorView(fragmentManager)
        supportActionBar?.subtitle = getString(R.string.card_selection_to_phone_subtitle)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        presenter = PhoneTransferPresenter(this, LifecycleProvider.get(fragmentManager))

        // Subscribes a callback built around the presenter to the user load, so the result reaches
        // this screen's presenter.
        PhoneTransferPresenter.loadUser().subscribe(ru.valrilix.moneytransfers.presenter.UserUpdateCallback<User>(presenter))
        presenter.loadAttachedCards()

        (btnProceed as RobotoButton).setOnClickListener({ submitPayment(this) })
        ElteNixTracker.logCustomEvent(ElteNixTracker.LINK, ElteNixTracker.FROM_CARD)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    companion object {

        /**
         * Extra keys the launching intent must fill: keyAmount as a Double and keyComment as a
         * String, because submitPayment forces both out with no fallback.
         */
        val keyAmount = "amount"
        val keyComment = "comment"
        val keyCommission = "commission"
        /**
         * The request codes differ (1 and 0) so onActivityResult can tell a 3DS result from a scan
         * result.
         */
        private val request3DS = 1
        val requestScanCode = 0

        /**
         * Builds credentials from the page at the pager's current index. A saved card sends its
         * mask with no expiry and only the typed CVV, marked attached. A new card sends the typed
         * number, the expiry reformatted by CardSelectionPresenter, and the CVV, marked not
         * attached, with requestForAttach taken from the remember checkbox. Any other page type
         * throws.
         */
        private fun submitPayment(activity: TransferToPhoneCardSelectionActivity) {
            val ownerCardView = activity.findCardPage(activity.viewPager.currentItem)
            val credentialsFromCard: CredentialsFromCard
            if (ownerCardView is AttachedCardView) {
                // If the adapter has no card at this index, the mask falls back to an empty string
                // instead of failing.
                val maskedCardNumber = activity.cardPagerAdapter.getCard(activity.viewPager.currentItem)?.mask ?: ""
                credentialsFromCard = CredentialsFromCard(maskedCardNumber, "", (ownerCardView.findViewById<View>(R.id.edCardCvv) as RobotoEditText).getTextString(), true)
            } else if (ownerCardView is UnknownCardView) {
                val etCardNumber = ownerCardView.findViewById<View>(R.id.etCardNumber) as RobotoEditText
                val etCardDate = ownerCardView.findViewById<View>(R.id.etCardDate) as RobotoEditText
                val etCardCvv = ownerCardView.findViewById<View>(R.id.etCardUnknownCvv) as RobotoEditText
                credentialsFromCard = CredentialsFromCard(etCardNumber.getTextString(), CardSelectionPresenter.formatExpireDate(etCardDate.getTextString()), etCardCvv.getTextString(), false)
                credentialsFromCard.requestForAttach = (ownerCardView.findViewById<View>(R.id.cbRememberCard) as RobotoCheckBox).isChecked

            } else {
                throw IllegalStateException("Unexpected view " + ownerCardView?.javaClass?.name + " in ViewPager")
            }
            // The Double amount is formatted before it goes into CredentialsToPhone. A missing
            // extras bundle throws here.
            val amount = activity.intent!!.extras!!.getDouble(keyAmount).formatAmount()
            val comment = activity.intent!!.extras!!.getString(keyComment) as String
            val credentialsToPhone = CredentialsToPhone(amount, comment)
            // The card passed is looked up again by the same index, so it matches the page the
            // credentials were read from.
            activity.presenter.submitPayment(credentialsFromCard, activity.cardPagerAdapter.getCard(activity.viewPager.currentItem), credentialsToPhone)

            // The event label depends on the isAttached flag set above: the saved-card action for
            // attached cards, the new-card action otherwise.
            AnalyticsTracker.sendEvent(AnalyticsTracker.PAYMENT_PHONE,
                    AnalyticsTracker.NEXT_CARD_DETAIL, if (credentialsFromCard.isAttached)
                AnalyticsTracker.SAVE_CARD_ACTION
            else
                AnalyticsTracker.NEW_CARD)
        }

        /**
         * Called from the remember-card checkbox listener that onOwnerCardChanged installs on
         * new-card pages.
         */
        fun trackRememberCardToggle(isChecked: Boolean) {
            AnalyticsTracker.sendEvent(AnalyticsTracker.PAYMENT_PHONE,
                    AnalyticsTracker.SAVE_CARD,
                    if (isChecked) AnalyticsTracker.ON else AnalyticsTracker.OFF)
        }
    }

    /**
     * The pager is looked up by id on every call instead of being cached.
     */
    override fun getViewPager(): ViewPager = findViewById<ViewPager>(R.id.viewPager)

    fun onCvvInfoClick() {
        CvvInfoDialog.show(this)
        AnalyticsTracker.sendEvent(AnalyticsTracker.PAYMENT_PHONE, AnalyticsTracker.CVV_INFO_CLICK)
    }

    // Hands the presenter to whichever card page type this is
    private fun OwnerCardView.attachPresenter(cardPresenter: CardSelectionPresenter?) {
        // Each page type has its own presenter property, so each is set separately through a smart
        // cast. Page types other than these two are left untouched.
        if (this is AttachedCardView) {
            this.presenter = cardPresenter
        } else if (this is UnknownCardView) {
            this.presenter = cardPresenter
        }
    }

    /**
     * The old page is detached before the new one is attached, so only the visible page holds the
     * presenter while it tracks the current owner card.
     */
    override fun onOwnerCardChanged(newCard: OwnerCardView?, oldCard: OwnerCardView?) {
        oldCard?.attachPresenter(null)
        newCard?.attachPresenter(presenter)
        presenter.setOwnerCard(newCard)

        // Only a new-card page gets the scan button and the remember-card toggle. Both page types
        // get the CVV help link.
        if (newCard is UnknownCardView) {
            newCard.setOnScanClickListener {
                AnalyticsTracker.sendEvent(AnalyticsTracker.PAYMENT_PHONE, AnalyticsTracker.SCAN_CARD_CLICK)
                startCardScan(requestScanCode)
            }
            newCard.setCvvInfoClickListener { onCvvInfoClick() }
            newCard.setOnCheckChangedListener { isChecked -> trackRememberCardToggle(isChecked) }
        } else if (newCard is AttachedCardView) {
            newCard.setCvvInfoClickListener { onCvvInfoClick() }
        }

    }

    /**
     * The page indicator is bound only when there is at least one card. The greeting dialog shows
     * once per install, because the preference flag is saved right after it is shown.
     */
    override fun showAttachedCard(cardList: List<Card>) {
        super.showAttachedCard(cardList)
        if (cardList.isNotEmpty()) {
            civIndicator.setViewPager(viewPager)
            val appPreferences = AppPreferences(this)
            if (!appPreferences.isAlertCardFromWalletShown) {
                CardGreetingDialog.show(this)
                AnalyticsTracker.sendEvent(AnalyticsTracker.POP_UP, getString(R.string.dialog_card_greeting_title), title.toString())
                appPreferences.markAlertCardFromWalletShown()
            }
        }
    }

    override fun logout() {
        AppLauncher.openSplashScreen(this)
    }

    /**
     * The result comes back in onActivityResult under request3DS.
     */
    override fun navigateTo3DS(secureBody: PaymentFor3DSBody) {
        startActivityForResult(Secure3DSActivity.newIntent(this, secureBody), request3DS)
        ElteNixTracker.logCustomEvent(ElteNixTracker.LINK, ElteNixTracker.THREE_DS)
    }

    override fun navigateToRejectedPay(errorMessage: String) {
        AnalyticsTracker.sendEvent(AnalyticsTracker.PAYMENT_PHONE, AnalyticsTracker.UNSUCCESS_PAYMENT, errorMessage)
        startActivity(RejectedPayActivity.createIntent(this, errorMessage))
    }

    /**
     * Only the transaction id goes to the success screen; rawAmount is used only for the payment
     * log.
     */
    override fun navigateToSuccessfulTransaction(actionId: Long, rawAmount: Double) {
        startActivity(Intent(this, SuccessfulToPhoneTransferActivity::class.java)
                .putExtra(SuccessfulToPhoneTransferActivity.transactionIdKey, actionId))
        ElteNixTracker.logPayment(actionId, rawAmount, ElteNixTracker.NO_CARD)
    }

    override fun showNetworkError() {
        errorView.showNetworkError()
    }

    override fun showUnexpectedError() {
        errorView.showUnexpectedError()
    }

    override fun showErrorMessage(message: String, isInternetError: Boolean) {
        errorView.showErrorMessage(message, isInternetError)
    }

    /**
     * A 3DS result with RESULT_OK and data opens the success screen, using the returned
     * transaction id and the unformatted amount from this screen's intent. An OK result with no
     * data does nothing. A 3DS result that is not OK goes to super. A scan result (request 0
     * carrying the scan extra) fills the card number only when the visible page is a new-card
     * page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == request3DS && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val actionId = data.extras!!.getLong(Secure3DSActivity.transactionIdKey)
                navigateToSuccessfulTransaction(actionId, intent.extras!!.getDouble(keyAmount))
            }
        } else if (requestCode == requestScanCode && data?.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT) == true) {
            val scanResult = data!!.getParcelableExtra<CreditCard>(CardIOActivity.EXTRA_SCAN_RESULT)
            val cardPage = findCardPage(viewPager.currentItem)
            if (cardPage is UnknownCardView) {
                (cardPage.findViewById<View>(R.id.etCardNumber) as RobotoEditText).setText(scanResult.cardNumber)
            }
        } else {
            // Everything else, including a scan result with no scan extra, goes to the base class.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


}
