/*
 * Recipient card-number input built on the card_recipient layout. When attached, it subscribes to
 * focus and text changes of the number field: losing focus passes the text to the presenter for
 * checking, and gaining focus clears the error background. Each text change can switch the input
 * mask between the Maestro and standard layouts, may fire a one-shot listener when the number's
 * BIN is in a known prefix list, and refreshes the card-system logo. Detaching disposes the
 * subscriptions and removes the mask watcher, so attach and detach must alternate.
 */
package ru.valrilix.moneytransfers.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.devspark.robototextview.widget.RobotoEditText;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import ru.tinkoff.decoro.MaskDescriptor;
import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.ViewIds;
import ru.valrilix.moneytransfers.presenter.CardTransferPresenter;
import ru.valrilix.moneytransfers.rx.bindings.RxBindingsKt;
import ru.valrilix.moneytransfers.rx.RxTextViews;
import ru.valrilix.moneytransfers.utils.CardUtils;
import ru.valrilix.moneytransfers.utils.StatusChecksKt;
import ru.valrilix.moneytransfers.utils.TransferStatusUtils;
import ru.valrilix.moneytransfers.utils.ViewExtensionsKt;
import ru.valrilix.moneytransfers.view.RecipientCardView;

public final class CardRecipient extends FrameLayout implements RecipientCardView {
  /**
   * Carries no state; the byte constructor only delegates to the private one.
   */
  public static final Companion companion = new Companion((byte) 0);
  /**
   * Both masks are built once in the static block at the end of the class and shared by every
   * instance.
   */
  private static final MaskDescriptor maestroDescriptor;
  private static final MaskDescriptor standardDescriptor;
  /**
   * Public and optional: while it is null, losing focus triggers no number check.
   */
  public CardTransferPresenter presenter;
  /**
   * One-shot callback that handleCardNumber clears after its first BIN match;
   * setOnSberInputListener arms it again.
   */
  private kotlin.jvm.functions.Function0<Unit> sberInputListener;
  /**
   * Mask in use on the watcher. It starts as an empty non-terminating mask, and the text handler
   * replaces it with the detected Maestro or standard descriptor when the two differ.
   */
  private MaskDescriptor cardDescriptor;
  private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
  /**
   * Set in onAttachedToWindow and removed in onDetachedFromWindow, so detach relies on an earlier
   * attach.
   */
  private ru.tinkoff.decoro.watchers.DescriptorFormatWatcher maskWatcher;

  public CardRecipient(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The layout must be inflated here because every later findViewById lookup expects its
    // children.
    inflate(context, R.layout.card_recipient, this);
    cardDescriptor = MaskDescriptor.emptyMask().withTermination(false);
  }

  public final void setPresenter(CardTransferPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Chooses the Maestro mask when CardUtils.isMaestro accepts the number and the standard mask
   * otherwise; the checks throw if a static descriptor were still null.
   */
  public static final MaskDescriptor detectDescriptor(String cardNumber) {
    MaskDescriptor descriptor;
    if (CardUtils.isMaestro(cardNumber)) {
      descriptor = maestroDescriptor;
      Intrinsics.checkExpressionValueIsNotNull(descriptor, "DESCRIPTOR_MAESTRO");
    } else {
      descriptor = standardDescriptor;
      Intrinsics.checkExpressionValueIsNotNull(descriptor, "DESCRIPTOR_STANDARD");
    }

    return descriptor;
  }

  public static final CardTransferPresenter getPresenter(CardRecipient recipient) {
    return recipient.presenter;
  }

  /**
   * Ignores a blank BIN. When the BIN is in CardUtils.getCardBinPrefixes, it invokes the listener
   * and then nulls it, so later edits that keep a matching prefix do not fire it again until a
   * listener is set anew.
   */
  public static final void handleCardNumber(CardRecipient recipient, String cardNumber) {
    String bin = CardUtils.extractBin(cardNumber);
    if (!kotlin.text.StringsKt.isBlank(bin)) {
      boolean containsBin = kotlin.collections.ArraysKt.contains((Object[]) CardUtils.getCardBinPrefixes(), bin);
      if (containsBin) {
        kotlin.jvm.functions.Function0<Unit> listener = recipient.sberInputListener;
        if (listener != null) {
          listener.invoke();
        }

        recipient.sberInputListener = null;
      }
    }

  }

  public static final void setDescriptor(CardRecipient recipient, MaskDescriptor descriptor) {
    recipient.cardDescriptor = descriptor;
  }

  public static final MaskDescriptor getDescriptor(CardRecipient recipient) {
    return recipient.cardDescriptor;
  }

  /**
   * The second argument to getCardLogo is true. When the returned id is the default, the image is
   * cleared so that no stale logo stays after the number stops matching a card system.
   */
  public static final void updateCardTypeIcon(CardRecipient recipient, String cardNumber) {
    String systemCode = CardUtils.getCardSystemCode(cardNumber);
    int logoRes = TransferStatusUtils.getCardLogo(systemCode, true);
    if (StatusChecksKt.isNotDefault(logoRes)) {
      ((ImageView) recipient.findViewById(ViewIds.Id.ivCardType)).setImageResource(logoRes);
    } else {
      ((ImageView) recipient.findViewById(ViewIds.Id.ivCardType)).setImageDrawable(null);
    }

  }

  @Override
  public void hideErrorCredentials() {
    ((RobotoEditText) this.findViewById(ViewIds.Id.etAlienCardNumber)).setBackgroundResource(R.drawable.edit_text_background);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Each focus event carries a Boolean: false means the field lost focus and its text is sent
    // for checking, and true clears any error background.
    disposables.add(RxBindingsKt.focusChanges((RobotoEditText) this.findViewById(ViewIds.Id.etAlienCardNumber)).subscribe((Consumer) new Consumer() {
      @Override
      public final void accept(Object value) {
        if (!((Boolean) value).booleanValue()) {
          CardTransferPresenter presenter = CardRecipient.getPresenter(CardRecipient.this);
          if (presenter != null) {
            presenter.checkRecipientCardNumber(ViewExtensionsKt.getTextString((RobotoEditText) CardRecipient.this.findViewById(ViewIds.Id.etAlienCardNumber)));
          }
        } else {
          CardRecipient.this.hideErrorCredentials();
        }

      }
    }));
    // The watcher starts from the current cardDescriptor, so a re-attached view resumes with the
    // last detected mask.
    final ru.tinkoff.decoro.watchers.DescriptorFormatWatcher watcher = new ru.tinkoff.decoro.watchers.DescriptorFormatWatcher(this.cardDescriptor);
    watcher.installOn((RobotoEditText) this.findViewById(ViewIds.Id.etAlienCardNumber));
    maskWatcher = watcher;
    // Each text change arrives as a CharSequence and is mapped to a String before it is handled.
    disposables.add(RxTextViews.textChanges((RobotoEditText) this.findViewById(ViewIds.Id.etAlienCardNumber)).map((Function) ToStringMapper.instance).subscribe((Consumer) new Consumer() {
      @Override
      public final void accept(Object value) {
        String cardNumber = (String) value;
        Intrinsics.checkExpressionValueIsNotNull(cardNumber, "cardNumber");
        MaskDescriptor descriptor = CardRecipient.detectDescriptor(cardNumber);
        // The mask is rebuilt only when the detected type changes, not on every keystroke;
        // withInitialValue carries the typed digits into the new mask.
        if (!Intrinsics.areEqual(descriptor, CardRecipient.getDescriptor(CardRecipient.this))) {
          CardRecipient.setDescriptor(CardRecipient.this, descriptor);
          watcher.changeMask(CardRecipient.getDescriptor(CardRecipient.this).withInitialValue(cardNumber));
        }

        // Runs after any mask switch, so the BIN check and the logo update see the same text the
        // mask was given.
        CardRecipient recipient = CardRecipient.this;
        Intrinsics.checkExpressionValueIsNotNull(cardNumber, "cardNumber");
        CardRecipient.handleCardNumber(recipient, cardNumber);
        recipient = CardRecipient.this;
        Intrinsics.checkExpressionValueIsNotNull(cardNumber, "cardNumber");
        CardRecipient.updateCardTypeIcon(recipient, cardNumber);
      }
    }));
  }

  @Override
  protected void onDetachedFromWindow() {
    // What the attach set up is taken down, so the next attach starts with one watcher again.
    disposables.clear();
    maskWatcher.removeFromTextView();
    super.onDetachedFromWindow();
  }

  public final void setOnSberInputListener(kotlin.jvm.functions.Function0<Unit> listener) {
    this.sberInputListener = listener;
  }

  /**
   * Wraps the Kotlin function in a ScanClickListener for the scan button; a null argument throws
   * at once.
   */
  public final void setOnScanClickListener(kotlin.jvm.functions.Function1<? super View, Unit> arg) {
    Intrinsics.checkParameterIsNotNull(arg, "arg");
    ((ImageView) this.findViewById(ViewIds.Id.scanCardButton)).setOnClickListener((View.OnClickListener) (new ScanClickListener(arg)));
  }

  /**
   * Swaps only the field background, and hideErrorCredentials restores the normal one.
   */
  @Override
  public void showErrorCredentials() {
    ((RobotoEditText) this.findViewById(ViewIds.Id.etAlienCardNumber)).setBackgroundResource(R.drawable.edit_text_error);
  }

  static {
    // Maestro layout: 18 digit slots grouped 6-4-4-4, with a hardcoded space carrying the same tag
    // between the groups.
    MaskDescriptor maestro = MaskDescriptor.ofSlots((ru.tinkoff.decoro.slots.Slot[]) (new ru.tinkoff.decoro.slots.Slot[]{ru.tinkoff.decoro.slots.PredefinedSlots.digit(), ru.tinkoff.decoro.slots.PredefinedSlots.digit(), ru.tinkoff.decoro.slots.PredefinedSlots.digit(), ru.tinkoff.decoro.slots.PredefinedSlots.digit(), ru.tinkoff.decoro.slots.PredefinedSlots.digit(), ru.tinkoff.decoro.slots.PredefinedSlots.digit(), ru.tinkoff.decoro.slots.PredefinedSlots.hardcodedSlot(' ').withTags(new Integer[]{Integer.valueOf(14779)}), ru.tinkoff.decoro.slots.PredefinedSlots.digit(), ru.tinkoff.decoro.slots.PredefinedSlots.digit(), ru.tinkoff.decoro.slots.PredefinedSlots.digit(), ru.tinkoff.decoro.slots.PredefinedSlots.digit(), ru.tinkoff.decoro.slots.PredefinedSlots.hardcodedSlot(' ').withTags(new Integer[]{Integer.valueOf(14779)}), ru.tinkoff.decoro.slots.PredefinedSlots.digit(), ru.tinkoff.decoro.slots.PredefinedSlots.digit(), ru.tinkoff.decoro.slots.PredefinedSlots.digit(), ru.tinkoff.decoro.slots.PredefinedSlots.digit(), ru.tinkoff.decoro.slots.PredefinedSlots.hardcodedSlot(' ').withTags(new Integer[]{Integer.valueOf(14779)}), ru.tinkoff.decoro.slots.PredefinedSlots.digit(), ru.tinkoff.decoro.slots.PredefinedSlots.digit(), ru.tinkoff.decoro.slots.PredefinedSlots.digit(), ru.tinkoff.decoro.slots.PredefinedSlots.digit()}));
    maestroDescriptor = maestro;
    // Standard layout taken from the library's predefined card-number slots.
    standardDescriptor = MaskDescriptor.ofSlots(ru.tinkoff.decoro.slots.PredefinedSlots.CARD_NUMBER_STANDARD);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(byte marker) {
      this();
    }
  }
}
