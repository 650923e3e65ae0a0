/*
 * Main transfer screen with two cards, one for a transfer by phone number and one for a transfer
 * to a card. Each click first sends an analytics event under the PAYMENT category and then starts
 * the matching activity. The listeners are attached in onViewCreated, after onCreateView has
 * inflated the layout that holds both cards.
 */
package ru.valrilix.moneytransfers.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.ViewIds;
import ru.valrilix.moneytransfers.activity.SumInputToPhoneActivity;
import ru.valrilix.moneytransfers.activity.TransferToCardSelectionActivity;
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker;

public final class MainFragment extends Fragment {
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		Intrinsics.checkParameterIsNotNull(inflater, "inflater");
		// Unlike the history screen, container is also required here, so inflating this fragment
		// with a null container throws before the layout is inflated.
		Intrinsics.checkParameterIsNotNull(container, "container");
		return inflater.inflate(R.layout.fmt_transfer, container, false);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		((CardView) getView().findViewById(ViewIds.id.btnTransferByPhone)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The event is sent before the activity starts, so it is recorded even if starting
				// the activity fails.
				AnalyticsTracker.sendEvent(AnalyticsTracker.PAYMENT, AnalyticsTracker.PAYMENT_PHONE_SCREEN);
				startActivity(new Intent(getActivity(), SumInputToPhoneActivity.class));
			}
		});
		((CardView) getView().findViewById(ViewIds.id.btnTransferByCard)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same order as the phone button: analytics event first, then the card-selection
				// activity.
				AnalyticsTracker.sendEvent(AnalyticsTracker.PAYMENT, AnalyticsTracker.PAYMENT_CARD_SCREEN);
				startActivity(new Intent(getActivity(), TransferToCardSelectionActivity.class));
			}
		});
	}
}
