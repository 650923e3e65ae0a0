/*
 * Shows a saved card with a field for its CVV and reports that CVV to a CardSelectionPresenter.
 * Each attach to a window loads the card's style off the main thread, tints the card, picks text
 * and icon colors from the background's brightness, shows the masked number and starts watching
 * CVV focus. The style step stores cvvBackground, which dispatchCvvStatus later restores when the
 * error state is lifted. clearCredentialsStatuses sets credentialsCleared, which the focus handler
 * reads and resets. Set presenter and focusCvvOnAttach before the view is attached, because both
 * are read only then.
 */
package ru.valrilix.moneytransfers.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.FrameLayout
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.card_attached.view.*
import ru.valrilix.moneytransfers.R
import ru.valrilix.moneytransfers.model.Card
import ru.valrilix.moneytransfers.presenter.CardSelectionPresenter
import ru.valrilix.moneytransfers.repository.ApiClients
import ru.valrilix.moneytransfers.repository.CardRepository
import ru.valrilix.moneytransfers.rx.bindings.RxBindingsKt
import ru.valrilix.moneytransfers.rx.ErrorViews
import ru.valrilix.moneytransfers.utils.CardUtils
import ru.valrilix.moneytransfers.utils.ColorUtils
import ru.valrilix.moneytransfers.utils.TransferStatusUtils
import ru.valrilix.moneytransfers.utils.applySchedulers
import ru.valrilix.moneytransfers.utils.getTextString
import ru.valrilix.moneytransfers.utils.isNotDefault
import ru.valrilix.moneytransfers.view.OwnerCardView

@SuppressLint("ViewConstructor")
class AttachedCardView(context: Context, val card: Card) : FrameLayout(context), OwnerCardView {

    /**
     * Resource of the normal CVV background; it stays 0 until the style callback picks one.
     */
    private var cvvBackground: Int = 0

    private val grayColor: Int = ContextCompat.getColor(context, R.color.gray_202020)
    private val whiteColor: Int = ContextCompat.getColor(context, R.color.white)

    /**
     * Set by clearCredentialsStatuses so that the next focus change, even a loss of focus, resets
     * the field instead of reporting the CVV.
     */
    private var credentialsCleared: Boolean = false

    var presenter: CardSelectionPresenter? = null

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    @JvmField
    var focusCvvOnAttach: Boolean = false

    companion object {

        private const val hintAlphaPercent: Int = 70
    }

    init {
        View.inflate(context, R.layout.card_attached, this)
    }

    /**
     * The hint keeps the text's RGB at 70% of its alpha, so opaque text (alpha 255) gives a hint
     * alpha of round(178.5) = 179.
     */
    private fun setupCardTextColor(textColor: Int) {
        tvCardNumber.setTextColor(textColor)
        edCardCvv.setHintTextColor(
                Color.argb(Math.round(Color.alpha(textColor).toDouble() * hintAlphaPercent / 100).toInt(),
                        ColorUtils.red(textColor),
                        ColorUtils.green(textColor),
                        ColorUtils.blue(textColor))
        )
        edCardCvv.setTextColor(textColor)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        ApiClients.instance

        disposables.add(CardRepository.loadCardStyle(context.assets, card)
                .applySchedulers()
                .subscribe(Consumer { cardStyle ->
                    if (cardStyle.imageName != null) {
                        // A style image name with no matching drawable leaves the current bank
                        // icon unchanged.
                        val drawableId = context.resources.getIdentifier(cardStyle.imageName, "drawable", context.packageName)
                        if (drawableId.isNotDefault()) {
                            ivBankIcon.setImageResource(drawableId)
                        }
                    }

                    val backgroundColor: Int = Color.parseColor(cardStyle.backgroundColor)
                    (cardRoot.background as GradientDrawable).setColor(backgroundColor)

                    // нужно понять, в каком режиме карту окрашивать
                    val blackWhiteColor = 1 - (0.299 * ColorUtils.red(backgroundColor)
                            + 0.587 * ColorUtils.green(backgroundColor)
                            + 0.114 * ColorUtils.blue(backgroundColor)) / 255

                    val setDark: (Boolean) -> Unit = { darkBackground ->
                        val cardTypeResId = TransferStatusUtils.getCardLogo(card.typeProvider, darkBackground)
                        if (cardTypeResId.isNotDefault()) {
                            ivCardType.setImageDrawable(ContextCompat.getDrawable(context, cardTypeResId))
                        }
                        if (darkBackground) {
                            cvvBackground = R.drawable.edit_text_background
                            ivCvvInfo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_help_outline))
                            setupCardTextColor(grayColor)
                        } else {
                            cvvBackground = R.drawable.edit_text_background_white
                            ivCvvInfo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_help_outline_light))
                            setupCardTextColor(whiteColor)
                        }
                        edCardCvv.setBackgroundResource(cvvBackground)
                    }

                    // True for light backgrounds. White (0 < 0.5) gets gray text and the
                    // ic_help_outline icon, while black (1) gets white text and the light icon.
                    setDark(blackWhiteColor < 0.5)
                }, ErrorViews.logErrorConsumer()))

        tvCardNumber.text = CardUtils.maskCardNumber(card.mask)

        // Works once: the flag is cleared so later re-attaches do not steal focus again.
        if (focusCvvOnAttach) {
            focusCvvOnAttach = false
            edCardCvv.requestFocus()
        }

        // Focus gain clears the error look; focus loss sends the typed CVV to the presenter, if
        // there is one, for checking.
        disposables.add(RxBindingsKt.focusChanges(edCardCvv).subscribe { focused ->
            if(focused || credentialsCleared) {
                dispatchCvvStatus(true)
                credentialsCleared = false
            } else {
                presenter?.onCvvChanged(edCardCvv.getTextString())
            }
        })
    }

    override fun onDetachedFromWindow() {
        // The style load and the focus stream stop with the view; the next attach starts them again.
        disposables.clear()
        super.onDetachedFromWindow()
    }

    /**
     * A null listener still installs a click handler, which then does nothing.
     */
    fun setCvvInfoClickListener(cvvInfoClickListener: (() -> Unit)?) {
        ivCvvInfo.setOnClickListener {
            cvvInfoClickListener?.invoke()
        }
    }

    /**
     * Intentionally empty: this view has nothing to show for this state.
     */
    override fun showQiwiCardDisabled() {
    }

    /**
     * The order matters: the field is reset first, then the flag makes the next focus change reset
     * it again instead of validating.
     */
    override fun clearCredentialsStatuses() {
        dispatchCvvStatus(true)
        credentialsCleared = true
    }

    /**
     * Only the CVV field takes a status here, so number and expiry statuses are ignored.
     */
    override fun dispatchCardNumberStatus(status: Boolean) {}

    override fun dispatchExpireDateStatus(status: Boolean) {}

    override fun dispatchCvvStatus(status: Boolean) {
        // false shows the error background, and true restores whatever cvvBackground the style
        // chose. Before the style loads that value is still 0, so it is checked before use.
        val resId = if (status) cvvBackground else R.drawable.edit_text_error
        if (resId.isNotDefault()) {
            edCardCvv.setBackgroundResource(resId)
        }
    }
}
