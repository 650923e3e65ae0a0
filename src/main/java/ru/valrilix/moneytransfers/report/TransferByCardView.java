/*
 * Detail screen for one transfer to a card, built in code from the TransferReport passed to its
 * constructor. The constructor inflates the layout into this frame. Each time the view is attached
 * it sends an analytics event and then fills in the status text and icon, the masked card number
 * with a card-type icon, the sum and commission with a currency suffix, and the transaction
 * number. It also wires the support button, which sends its own event and opens the support screen
 * with this transaction's id and a type label.
 */
package ru.valrilix.moneytransfers.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.ViewIds;
import ru.valrilix.moneytransfers.activity.SupportActivity;
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker;
import ru.valrilix.moneytransfers.model.TransferReport;
import ru.valrilix.moneytransfers.utils.CardUtils;
import ru.valrilix.moneytransfers.utils.MoneyFormatKt;
import ru.valrilix.moneytransfers.utils.TransferStatusUtils;
import ru.valrilix.moneytransfers.widget.VectorTextView;

/**
 * Lint's ViewConstructor check is silenced because the only constructor needs a report, so the
 * usual Context/AttributeSet constructor used when inflating a view from XML is absent.
 */
@SuppressLint("ViewConstructor")
public final class TransferByCardView extends FrameLayout {
	private final TransferReport report;

	public TransferByCardView(Context context, TransferReport report) {
		super(context);
		this.report = report;
		// The layout is inflated with this frame as its parent, so the findViewById calls in
		// onAttachedToWindow find its children.
		inflate(context, R.layout.sc_transfer_by_card, this);
	}

	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// This runs on every attach, so detaching and re-attaching the view sends the CARD_PAYMENT
		// event again.
		trackStatus(AnalyticsTracker.CARD_PAYMENT);

		VectorTextView transferStatus = (VectorTextView) findViewById(ViewIds.id.transferStatus);
		// The status text and the status icon are both derived from the same transfer status, so
		// they stay consistent with each other.
		transferStatus.setText(getContext().getString(TransferStatusUtils.getDetailsStatusText(report.getTransferStatus())));
		Drawable statusIcon = ContextCompat.getDrawable(getContext(), TransferStatusUtils.getStatusIcon(report.getTransferStatus()));
		// mask 6: the other two drawables keep their default values
		VectorTextView.applyDrawablesDefault((VectorTextView) findViewById(ViewIds.id.transferStatus), statusIcon, null, null, 6);

		((VectorTextView) findViewById(ViewIds.id.toCard)).setText(CardUtils.maskCardNumber(report.getCardNumber()));
		// The icon is picked from the card number itself, the same number that is masked for
		// display just above.
		Drawable cardIcon = ContextCompat.getDrawable(getContext(), TransferStatusUtils.getCardIcon(report.getCardNumber()));
		VectorTextView.applyDrawablesDefault((VectorTextView) findViewById(ViewIds.id.toCard), cardIcon, null, null, 6);
		((RobotoTextView) findViewById(ViewIds.id.transferSum)).setText(MoneyFormatKt.formatAmount(report.getSum().getAmount()) + " " + getContext().getString(R.string.currency));
		((RobotoTextView) findViewById(ViewIds.id.commissionSum)).setText(MoneyFormatKt.formatAmount(report.getCommissionSum().getAmount()) + " " + getContext().getString(R.string.currency));
		((RobotoTextView) findViewById(ViewIds.id.transferNumber)).setText(String.valueOf(report.getTransactionId()));
		((RobotoButton) findViewById(ViewIds.id.btnSupport)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				trackStatus(AnalyticsTracker.SUPPORT);

				// A localized label for the transfer type is sent alongside the transaction id, so
				// the support screen gets both.
				String transactionType = getResources().getString(R.string.transfers_type_to_card);
				getContext().startActivity(SupportActivity.Companion.createIntent(getContext(),
						String.valueOf(report.getTransactionId()),
						transactionType));
			}
		});
	}

	/**
	 * Sends an event under HISTORY_PAYMENT, using the given action and an event name that
	 * AnalyticsTracker derives from the report's transfer status.
	 */
	private void trackStatus(String action) {
		String event = AnalyticsTracker.statusToEventName(report.getTransferStatus());
		AnalyticsTracker.sendEvent(AnalyticsTracker.HISTORY_PAYMENT, action, event);
	}


}
