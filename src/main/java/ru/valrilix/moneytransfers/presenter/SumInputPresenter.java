/*
 * Validates an entered transfer sum against the provider's commission and limit, and updates the
 * sum input view. loadProviderInfo fetches provider info by id and caches its commission and
 * amount parts in fields that onSumChanged and calculateCommission read later. Until that response
 * arrives, the commission is 0 and the limit falls back to DEFAULT_MAX_SUM.
 */
package ru.valrilix.moneytransfers.presenter;

import io.reactivex.SingleTransformer;

import ru.valrilix.moneytransfers.model.AmountInfo;
import ru.valrilix.moneytransfers.model.CommissionInfo;
import ru.valrilix.moneytransfers.model.ProviderInfo;
import ru.valrilix.moneytransfers.repository.ApiClients;
import ru.valrilix.moneytransfers.rx.ErrorHandlers;
import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.utils.MoneyFormatKt;
import ru.valrilix.moneytransfers.utils.RxSchedulersKt;
import ru.valrilix.moneytransfers.view.ErrorView;
import ru.valrilix.moneytransfers.view.LoadingView;
import ru.valrilix.moneytransfers.view.SumInputView;

public abstract class SumInputPresenter {
    private static final double DEFAULT_MAX_SUM = 15000.0D;
    public static final Companion Companion = new Companion();
    private final SumInputView view;
    private final LifecycleProvider lifecycleProvider;
    /**
     * Both stay null until loadProviderInfo succeeds, which makes calculateCommission return 0 and
     * onSumChanged use the 15000 default.
     */
    CommissionInfo commissionInfo;
    AmountInfo amountInfo;

    public SumInputPresenter(SumInputView view, LifecycleProvider lifecycleProvider) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
    }

    public final void loadProviderInfo(int providerId) {
        // The view is cast to LoadingView and ErrorView here, so it must implement both or this
        // call throws ClassCastException.
        RxSchedulersKt.applySchedulers(ApiClients.getCardService().edgeApi.providerInfo(providerId))
                .compose((SingleTransformer) this.lifecycleProvider.bindLifecycle())
                .compose((SingleTransformer) ErrorHandlers.loadingIndicatorTransformer((LoadingView)this.view))
                .subscribe((io.reactivex.functions.Consumer)(new io.reactivex.functions.Consumer<ProviderInfo>() {
                    public final void accept(ProviderInfo providerInfo) {
                        SumInputPresenter.this.commissionInfo = providerInfo.getCommission();
                        SumInputPresenter.this.amountInfo = providerInfo.getAmount();
                        // The percent and minimum are only displayed here; the fee for a given sum
                        // is computed in calculateCommission.
                        SumInputPresenter.getView(SumInputPresenter.this).showCommissionInfo(providerInfo.getCommission().getPercent(), providerInfo.getCommission().getMin());
                        SumInputPresenter.getView(SumInputPresenter.this).showMaxTransferAmount(providerInfo.getAmount().getMax());
                    }
                })
                ,ErrorHandlers.errorConsumer((ErrorView)this.view));
    }

    public final void onSumChanged(String sum) {
        // Empty, zero, negative and non-numeric input, such as a lone separator, disables
        // proceeding.
        Double parsed = kotlin.text.StringsKt.toDoubleOrNull(sum);
        if(parsed != null && !(parsed <= 0)) {
            double amount = parsed;
            // The limit applies to the sum plus the commission: at 2% with a minimum of 50, a sum
            // of 1000 gives max(20, 50) = 50, for a total of 1050.
            double total = this.calculateCommission(amount) + amount;
            AmountInfo amountInfo = this.amountInfo;
            double max;
            if(amountInfo != null) {
                max = amountInfo.getMax();
            } else {
                max = DEFAULT_MAX_SUM;
            }

            // The limit itself is allowed: a total of exactly 15000 against the default limit
            // enables proceeding.
            if(total <= max) {
                this.view.enableProceed();
                this.view.showTotalSum(total);
            } else {
                this.view.disableProceed();
                // The message shows the formatted limit, not the total that exceeded it.
                this.view.showMaxSumError(MoneyFormatKt.formatAmount(max));
            }
        } else {
            this.view.disableProceed();
        }

    }

    public final double calculateCommission(double sum) {
        CommissionInfo info = this.commissionInfo;
        // Percent is divided by 100 and the minimum acts as a floor: 1.5% of 10000 is 150, which
        // is above a minimum of 50, so the fee is 150.
        return info != null?Math.max(sum * info.getPercent() / (double)100, info.getMin()):(double)0;
    }

    public static final SumInputView getView(SumInputPresenter presenter) {
        return presenter.view;
    }

    protected static final class Companion {

        private Companion() {
        }
    }
}
