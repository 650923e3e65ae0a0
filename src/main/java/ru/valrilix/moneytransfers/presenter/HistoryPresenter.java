package ru.valrilix.moneytransfers.presenter;

import io.b.e.e.a.w;
import io.b.g_2;
import io.b.u;

import java.util.Comparator;
import java.util.List;

import ru.valrilix.moneytransfers.model.TransferReport;
import ru.valrilix.moneytransfers.repository.ApiClients;
import ru.valrilix.moneytransfers.repository.CopyListToRealmFunction;
import ru.valrilix.moneytransfers.repository.HistoryRepository;
import ru.valrilix.moneytransfers.repository.ListToObservable;
import ru.valrilix.moneytransfers.repository.LoadAllReports;
import ru.valrilix.moneytransfers.repository.RealmProvider;
import ru.valrilix.moneytransfers.repository.RunRealmTransactionMapper;
import ru.valrilix.moneytransfers.repository.ToTransferReportsMapper;
import ru.valrilix.moneytransfers.repository.TransfersFlatMapper;
import ru.valrilix.moneytransfers.rx.ErrorHandlers;
import ru.valrilix.moneytransfers.rx.ErrorViews;
import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.utils.RxSchedulers;
import ru.valrilix.moneytransfers.view.EmptyView;
import ru.valrilix.moneytransfers.view.HistoryView;
import ru.valrilix.moneytransfers.view.LoadingView;

/**
 * Presents the transfer history: fetches from the API, stores the result in Realm, falls back to
 * the stored reports on error, and shows them newest first.
 */
public final class HistoryPresenter {

    final HistoryView view;
    private final LifecycleProvider lifecycleProvider;

    public HistoryPresenter(HistoryView view, LifecycleProvider lifecycleProvider) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
    }


    public final void loadHistory() {
        HistoryRepository historyRepository = ApiClients.getHistoryRepository();
        // The fetched transfers are flat-mapped through the repository and then mapped to reports
        // before being stored.
        io.b.p transfers = historyRepository.api.transfers()
                .a((io.b.d.e_2) new TransfersFlatMapper(historyRepository))
                .b((io.b.d.e_2) ToTransferReportsMapper.INSTANCE);
        b.c.a.c_2 copyToRealm = (b.c.a.c_2) CopyListToRealmFunction.INSTANCE;
        // Fetched reports are written in a Realm transaction before anything is shown, so the
        // cache holds the latest list.
        io.b.p savedReports = transfers.a((io.b.d.e_2) new RunRealmTransactionMapper(copyToRealm));

        // On a failed request the reports already stored in Realm are used instead
        io.b.p cachedReports = RealmProvider.readSingle((b.c.a.b_2) LoadAllReports.INSTANCE);
        io.b.e.b.b_2.a(cachedReports, "resumeSingleInCaseOfError is null");
        // On error the cached reports replace the request's result, so the view still gets the
        // stored list.
        io.b.p reports = savedReports.c(io.b.e.b.a_2.b(cachedReports));

        io.b.d.e_2 toFlowable = (io.b.d.e_2) ListToObservable.INSTANCE;
        io.b.d_2 reportsFlowable;
        // A single-valued source is converted directly; any other source is wrapped first.
        if (reports instanceof io.b.e.c.b_2) {
            reportsFlowable = ((io.b.e.c.b_2) reports).a();
        } else {
            reportsFlowable = io.b.g.a_2.a(new io.b.e.e.c.n(reports));
        }
        int maxConcurrency = io.b.d_2.a();
        int bufferSize = io.b.d_2.a();
        io.b.e.b.b_2.a(toFlowable, "mapper is null");
        io.b.d_2 reportItems;
        // A scalar source is flattened without a concurrency limit; a null scalar gives an empty
        // flow.
        if (reportsFlowable instanceof io.b.e.c.f_2) {
            Object value = ((io.b.e.c.f_2) reportsFlowable).call();
            if (value == null) {
                reportItems = io.b.d_2.b();
            } else {
                reportItems = io.b.g.a_2.a(new io.b.e.e.a.r.a_2(value, toFlowable));
            }
        } else {
            io.b.e.b.b_2.a(maxConcurrency, "maxConcurrency");
            io.b.e.b.b_2.a(bufferSize, "bufferSize");
            reportItems = io.b.g.a_2.a(new io.b.e.e.a.g(reportsFlowable, toFlowable, maxConcurrency, bufferSize));
        }

        io.b.o ioScheduler = RxSchedulers.io();
        io.b.e.b.b_2.a(ioScheduler, "scheduler is null");
        // Work is subscribed on the io scheduler so the network and Realm calls stay off the main
        // thread.
        io.b.d_2 subscribedReports = io.b.g.a_2.a(new io.b.e.e.a.s(reportItems, ioScheduler, reportItems instanceof io.b.e.e.a.b_2));
        io.b.o mainScheduler = RxSchedulers.main();
        int observeBufferSize = io.b.d_2.a();
        io.b.e.b.b_2.a(mainScheduler, "scheduler is null");
        io.b.e.b.b_2.a(observeBufferSize, "bufferSize");
        // Items are delivered on the main scheduler because the view is updated from them.
        io.b.d_2 observedReports = io.b.g.a_2.a(new io.b.e.e.a.l(subscribedReports, mainScheduler, observeBufferSize));

        org.a.a_2 fallback = (org.a.a_2) EmptyPublisher.INSTANCE;
        io.b.e.b.b_2.a(fallback, "next is null");
        io.b.d.e_2 resumeFunction = io.b.e.b.a_2.b(fallback);
        io.b.e.b.b_2.a(resumeFunction, "resumeFunction is null");
        // Any remaining error is swapped for the empty publisher, so the chain ends without
        // reaching the error consumer.
        io.b.d_2 reportsWithFallback = io.b.g.a_2.a(new io.b.e.e.a.q(observedReports, resumeFunction));
        // The empty-view and loading transformers are applied after the fallback, so they see the
        // stream with errors already removed.
        io.b.d_2 reportsWithEmptyView = reportsWithFallback.a((g_2) ErrorHandlers.emptyViewTransformer((EmptyView) this.view));
        io.b.d_2 reportsWithLoading = reportsWithEmptyView.a((g_2) ErrorHandlers.loadingIndicatorTransformer((LoadingView) this.view));

        Comparator comparator = (Comparator) TransferReportComparator.INSTANCE;
        io.b.e.b.b_2.a(comparator, "comparator is null");
        // Items are collected into one list, sorted, and bound to the lifecycle so delivery stops
        // once the lifecycle ends.
        io.b.p sortedReports = io.b.g.a_2.a(new w(reportsWithLoading))
                .b(io.b.e.b.a_2.a(comparator))
                .a((u) this.lifecycleProvider.bindLifecycle());

        sortedReports.a(
                        new io.b.d.d_2<List<TransferReport>>() {
                            @Override
                            public final void a(List<TransferReport> reportList) {

                                HistoryPresenter.this.view.showHistory(reportList);

                            }
                        }
                        , ErrorViews.logErrorConsumer());

    }
}
