/*
 * Shows the summary screen after a card-to-card transfer. createIntent puts both card numbers, the
 * amount and the commission into intent extras, and onCreate reads them back under the same keys
 * to fill two sum labels and two card rows. bindCard fills each card row. The back button and the
 * close button both leave through returnToMain, which starts MainActivity and finishes this
 * screen, so the user never steps back into the transfer flow.
 */
package ru.valrilix.moneytransfers.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity

import com.devspark.robototextview.widget.RobotoButton
import com.devspark.robototextview.widget.RobotoTextView

import ru.valrilix.moneytransfers.R
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker
import ru.valrilix.moneytransfers.analytics.ElteNixTracker
import ru.valrilix.moneytransfers.utils.CardUtils
import ru.valrilix.moneytransfers.utils.TransferStatusUtils
import ru.valrilix.moneytransfers.utils.formatAmount
import ru.valrilix.moneytransfers.utils.isNotDefault
import ru.valrilix.moneytransfers.widget.VectorTextView

/**
 * Успешный перевод на карту.
 */
class SuccessfulToCardTransfer : AppCompatActivity() {

    companion object {

        /**
         * createIntent and onCreate share these keys; if a card key differs on either side,
         * getString returns null and the `as String` cast in onCreate throws.
         */
        val ownerCardKey = "owner_card_number"
        val recipientCardKey = "recipient_card_number"
        val amountKey = "amount"
        val commissionKey = "commission"

        /**
         * Going through this factory guarantees that every extra onCreate reads is present and has
         * the type it expects.
         */
        fun createIntent(context: Context, ownerCardNumber: String, recipientCardNumber: String, amount: Double, commission: Double): Intent =
                Intent(context, SuccessfulToCardTransfer::class.java)
                        .putExtra(ownerCardKey, ownerCardNumber)
                        .putExtra(recipientCardKey, recipientCardNumber)
                        .putExtra(amountKey, amount)
                        .putExtra(commissionKey, commission)
    }

    /**
     * The number is always masked before display; a drawable is added only when getCardIcon
     * returns a non-default resource, so an unrecognised card shows text alone.
     */
    private fun bindCard(view: VectorTextView, cardNumber: String) {
        view.text = CardUtils.maskCardNumber(cardNumber)
        val iconRes = TransferStatusUtils.getCardIcon(cardNumber)
        if (iconRes.isNotDefault()) {
            view.applyDrawables(ContextCompat.getDrawable(this, iconRes))
        }
    }

    /**
     * finish() after startActivity removes this screen from the back stack, so going back from
     * MainActivity cannot return here.
     */
    private fun returnToMain() {
        startActivity(MainActivity.createIntent(this))
        finish()
    }

    /**
     * Replaces the default back behaviour so back leads to the main screen instead of the
     * preceding transfer form.
     */
    override fun onBackPressed() {
        returnToMain()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_successful_to_card_transfer)

        val transferSum = findViewById<RobotoTextView>(R.id.transferSum)
        // Without extras the screen has nothing to show, so it fails at once rather than
        // displaying zero sums.
        val extras = intent.extras ?: throw TypeCastException("null cannot be cast to non-null type kotlin.Double")
        // The amount is formatted, then joined to the currency string with one space between them.
        transferSum.text = extras.getDouble(amountKey).formatAmount() + " " + getString(R.string.currency)

        val commissionSum = findViewById<RobotoTextView>(R.id.commissionSum)
        commissionSum.text = extras.getDouble(commissionKey).formatAmount() + " " + getString(R.string.currency)

        val fromCard = findViewById<VectorTextView>(R.id.fromCard)
        bindCard(fromCard, extras.getString(ownerCardKey) as String)

        val toCard = findViewById<VectorTextView>(R.id.toCard)
        bindCard(toCard, extras.getString(recipientCardKey) as String)

        findViewById<RobotoButton>(R.id.btnClose).setOnClickListener {
            returnToMain()
        }

        // Both events fire on every onCreate, including when the activity is recreated with a
        // saved state.
        AnalyticsTracker.sendEvent(AnalyticsTracker.PAYMENT_CARD, AnalyticsTracker.SUCCESS_PAYMENT)
        ElteNixTracker.logCustomEvent(ElteNixTracker.CARD, ElteNixTracker.SUCCESS)
    }
}
