/*
 * Shows the result of a transfer to a phone wallet and offers a sharing link for it. onCreate sets
 * up a toolbar whose close icon, the back button and the main-screen button all route through
 * returnToMain. It then creates the presenter, reads the transaction id and subscribes to
 * SharingLinkRepository.findSharingLink through the presenter's lifecycle binding. Results go to
 * ShareLinkConsumer and errors to ShareErrorConsumer, both built with the presenter. Because the
 * activity implements SuccessfulToPhoneTransferView, the presenter reports back through shareLink,
 * showErrorMessage and showExpireTime.
 */
package ru.valrilix.moneytransfers.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar

import com.devspark.robototextview.widget.RobotoButton
import com.devspark.robototextview.widget.RobotoTextView

import ru.valrilix.moneytransfers.R
import ru.valrilix.moneytransfers.model.SharingLink
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker
import ru.valrilix.moneytransfers.analytics.ElteNixTracker
import ru.valrilix.moneytransfers.presenter.SuccessfulToPhoneTransferPresenter
import ru.valrilix.moneytransfers.presenter.SuccessfulToPhoneTransferPresenter.ShareErrorConsumer
import ru.valrilix.moneytransfers.presenter.SuccessfulToPhoneTransferPresenter.ShareLinkConsumer
import ru.valrilix.moneytransfers.repository.ApiClients
import ru.valrilix.moneytransfers.repository.SharingLinkRepository
import ru.valrilix.moneytransfers.rx.ErrorViews
import ru.valrilix.moneytransfers.rx.LifecycleProvider
import ru.valrilix.moneytransfers.utils.DateUtils
import ru.valrilix.moneytransfers.utils.applySchedulers
import ru.valrilix.moneytransfers.utils.shareText
import ru.valrilix.moneytransfers.utils.DateExtensionsKt.toDate
import ru.valrilix.moneytransfers.view.ErrorView
import ru.valrilix.moneytransfers.view.SuccessfulToPhoneTransferView

/**
 * Успешный перевод на кошелек.
 */
class SuccessfulToPhoneTransferActivity : AppCompatActivity(), SuccessfulToPhoneTransferView {

    companion object {

        /**
         * onCreate reads this key with getLong; if the extras exist but lack the key, the id read
         * is 0.
         */
        val transactionIdKey = "TRANSACTION_ID"
    }

    /**
     * Nullable because it can only be built in onCreate, once the fragment manager exists for
     * LifecycleProvider.
     */
    private var presenter: SuccessfulToPhoneTransferPresenter? = null

    /**
     * Lazy, so the error view is only looked up through the fragment manager when an error is
     * first shown.
     */
    private val errorView: ErrorView by lazy { ErrorViews.errorView(fragmentManager) }

    private fun returnToMain() {
        startActivity(MainActivity.createIntent(this))
        finish()
    }

    override fun onBackPressed() {
        returnToMain()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_successful_to_phone_transfer)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            returnToMain()
        }

        supportActionBar?.apply {
            setSubtitle(getString(R.string.successful_transfer_to_phone_subtitle))
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(ContextCompat.getDrawable(this@SuccessfulToPhoneTransferActivity, R.drawable.ic_close))
        }

        // The presenter must exist before the subscription below, because that block uses its
        // lifecycleProvider and passes it to both consumers.
        presenter = SuccessfulToPhoneTransferPresenter(this, LifecycleProvider.get(fragmentManager))
        AnalyticsTracker.sendEvent(AnalyticsTracker.PAYMENT_PHONE, AnalyticsTracker.SUCCESS_PAYMENT)

        presenter?.apply {
            val extras = intent.extras ?: throw TypeCastException("null cannot be cast to non-null type kotlin.Long")
            val transactionId = extras.getLong(transactionIdKey)

            // The request is composed with the lifecycle binding, so its result is tied to this
            // screen's lifecycle instead of arriving unbound.
            SharingLinkRepository.findSharingLink(transactionId).applySchedulers()
                    .compose(lifecycleProvider.bindLifecycle())
                    .subscribe(ShareLinkConsumer<SharingLink>(this), ShareErrorConsumer<Throwable>(this))
        }

        findViewById<RobotoButton>(R.id.btnGoToMain).setOnClickListener {
            returnToMain()
        }

        ElteNixTracker.logCustomEvent(ElteNixTracker.LINK, ElteNixTracker.SUCCESS)
    }

    /**
     * The link is copied to the clipboard as soon as it arrives. Only after that does the share
     * button get its listener, so before this call the button does nothing from this class.
     */
    override fun shareLink(link: String) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // The clip gets an empty label; only the link text matters.
        val clip = ClipData.newPlainText("", link)
        clipboard.primaryClip = clip

        findViewById<RobotoButton>(R.id.shareLink).setOnClickListener {
            shareText(link)
        }
    }

    override fun showErrorMessage(stringResId: Int) {
        ErrorView.ErrorViewHelper.showErrorMessageDefault(errorView, getString(stringResId))
    }

    /**
     * The raw expireTime is turned into a date with toDate, formatted with DAY_MONTH_TIME_PATTERN,
     * and placed into the hint string resource.
     */
    override fun showExpireTime(expireTime: Long) {
        findViewById<RobotoTextView>(R.id.tvExpireHint).text = getString(R.string.successful_transfer_to_pone_hint_expire, DateUtils.format(toDate(expireTime), DateUtils.DAY_MONTH_TIME_PATTERN))
    }
}
