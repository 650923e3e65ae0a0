/*
 * Loads the transfer history and gives the view one list sorted by createdAt, newest first.
 * loadHistory fetches transfers from the history API, maps them to reports and copies them into
 * Realm, falling back to the Realm query if that fails. The list is split into single items,
 * subscribed on the io scheduler and observed on the main thread. It then passes an empty fallback
 * and the empty-stub and loading transformers before being collected and sorted. The view must
 * also implement EmptyView and LoadingView, because loadHistory casts it to both and throws
 * ClassCastException otherwise.
 */
package ru.valrilix.moneytransfers.presenter;

import io.reactivex.internal.operators.flowable.FlowableToListSingle;
import io.reactivex.FlowableTransformer;
import io.reactivex.SingleTransformer;

import java.util.Comparator;
import java.util.List;

import ru.valrilix.moneytransfers.model.TransferReport;
import ru.valrilix.moneytransfers.repository.ApiClients;
import ru.valrilix.moneytransfers.repository.CopyReportsToRealm;
import ru.valrilix.moneytransfers.repository.HistoryRepository;
import ru.valrilix.moneytransfers.repository.ListToObservable;
import ru.valrilix.moneytransfers.repository.LoadAllReports;
import ru.valrilix.moneytransfers.repository.RealmProvider;
import ru.valrilix.moneytransfers.repository.RunRealmTransactionMapper;
import ru.valrilix.moneytransfers.repository.ToTransferReportsMapper;
import ru.valrilix.moneytransfers.repository.RealmTransactions;
import ru.valrilix.moneytransfers.rx.ErrorHandlers;
import ru.valrilix.moneytransfers.rx.ErrorViews;
import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.rx.AppSchedulers;
import ru.valrilix.moneytransfers.view.EmptyView;
import ru.valrilix.moneytransfers.view.HistoryView;
import ru.valrilix.moneytransfers.view.LoadingView;

public final class HistoryPresenter {

    final HistoryView view;
    private final LifecycleProvider lifecycleProvider;

    public HistoryPresenter(HistoryView view, LifecycleProvider lifecycleProvider) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
    }


    /**
     * Each call builds and subscribes a new chain, so repeated calls start independent requests,
     * each bound through the lifecycle provider.
     */
    public final void loadHistory() {
        HistoryRepository historyRepository = ApiClients.getHistoryService();
        io.reactivex.Single transfers = historyRepository.api.transfers()
                .flatMap((io.reactivex.functions.Function) new RunRealmTransactionMapper(historyRepository))
                .map((io.reactivex.functions.Function) ToTransferReportsMapper.INSTANCE);
        kotlin.jvm.functions.Function2 copyToRealm = (kotlin.jvm.functions.Function2) CopyReportsToRealm.INSTANCE;
        // A failure while fetching, mapping or copying fails this Single and so switches to the
        // cached reports below.
        io.reactivex.Single savedReports = transfers.flatMap((io.reactivex.functions.Function) new RealmTransactions.CopyListToRealmFunction(copyToRealm));

        // On a failed request the reports already stored in Realm are used instead
        io.reactivex.Single cachedReports = RealmProvider.queryListFromRealm((kotlin.jvm.functions.Function1) LoadAllReports.INSTANCE);
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(cachedReports, "resumeSingleInCaseOfError is null");
        // justFunction ignores the error it receives, so every kind of failure is replaced by the
        // same cached query.
        io.reactivex.Single reports = savedReports.onErrorResumeNext(io.reactivex.internal.functions.Functions.justFunction(cachedReports));

        io.reactivex.functions.Function toFlowable = (io.reactivex.functions.Function) ListToObservable.INSTANCE;
        io.reactivex.Flowable reportsFlowable;
        // Converts the Single the way Single.toFlowable does: a fusable Single supplies its own
        // Flowable, and any other Single is wrapped in SingleToFlowable.
        if (reports instanceof io.reactivex.internal.fuseable.FuseToFlowable) {
            reportsFlowable = ((io.reactivex.internal.fuseable.FuseToFlowable) reports).fuseToFlowable();
        } else {
            reportsFlowable = io.reactivex.plugins.RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.single.SingleToFlowable(reports));
        }
        // Both limits use the library's default buffer size, as Flowable.flatMap(mapper) does when
        // no limits are given.
        int maxConcurrency = io.reactivex.Flowable.bufferSize();
        int bufferSize = io.reactivex.Flowable.bufferSize();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(toFlowable, "mapper is null");
        io.reactivex.Flowable reportItems;
        // Fast path for a source that already holds its value: the mapper is applied directly, and
        // a null value gives an empty Flowable without calling the mapper.
        if (reportsFlowable instanceof io.reactivex.internal.fuseable.ScalarCallable) {
            Object value = ((io.reactivex.internal.fuseable.ScalarCallable) reportsFlowable).call();
            if (value == null) {
                reportItems = io.reactivex.Flowable.empty();
            } else {
                reportItems = io.reactivex.internal.operators.flowable.FlowableScalarXMap.scalarXMap(value, toFlowable);
            }
        } else {
            io.reactivex.internal.functions.ObjectHelper.verifyPositive(maxConcurrency, "maxConcurrency");
            io.reactivex.internal.functions.ObjectHelper.verifyPositive(bufferSize, "bufferSize");
            // delayErrors is false, so the first error from the source or an inner Flowable
            // cancels the rest and is passed on at once.
            reportItems = io.reactivex.plugins.RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.flowable.FlowableFlatMap(reportsFlowable, toFlowable, false, maxConcurrency, bufferSize));
        }

        io.reactivex.Scheduler ioScheduler = AppSchedulers.ioScheduler();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
        // Subscription starts on the io scheduler, so the network and Realm work upstream runs
        // there and not on the caller's thread.
        io.reactivex.Flowable subscribedReports = io.reactivex.plugins.RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.flowable.FlowableSubscribeOn(reportItems, ioScheduler, reportItems instanceof io.reactivex.internal.operators.flowable.FlowableCreate));
        io.reactivex.Scheduler mainScheduler = AppSchedulers.mainThreadScheduler();
        int observeBufferSize = io.reactivex.Flowable.bufferSize();
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        io.reactivex.internal.functions.ObjectHelper.verifyPositive(observeBufferSize, "bufferSize");
        // With delayError false, an error is delivered on the main thread as soon as possible and
        // may overtake items still in the buffer.
        io.reactivex.Flowable observedReports = io.reactivex.plugins.RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.flowable.FlowableObserveOn(subscribedReports, mainScheduler, false, observeBufferSize));

        org.reactivestreams.Publisher fallback = (org.reactivestreams.Publisher) EmptyPublisher.INSTANCE;
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(fallback, "next is null");
        io.reactivex.functions.Function resumeFunction = io.reactivex.internal.functions.Functions.justFunction(fallback);
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(resumeFunction, "resumeFunction is null");
        // allowFatal false means every Throwable from the stages above, not only Exceptions, is
        // swapped for EmptyPublisher, so the stream completes after whatever items it already
        // emitted.
        io.reactivex.Flowable reportsWithFallback = io.reactivex.plugins.RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.flowable.FlowableOnErrorNext(observedReports, resumeFunction, false));
        // Placed after the fallback, so this step only ever sees a stream that completes, never
        // one that fails from the loading stages.
        io.reactivex.Flowable reportsWithEmptyView = reportsWithFallback.compose((FlowableTransformer) ErrorHandlers.emptyStubTransformer((EmptyView) this.view));
        io.reactivex.Flowable reportsWithLoading = reportsWithEmptyView.compose((FlowableTransformer) ErrorHandlers.loadingIndicatorTransformer((LoadingView) this.view));

        Comparator comparator = (Comparator) TransferReportComparator.INSTANCE;
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(comparator, "comparator is null");
        // toList waits for completion and emits one list, which is empty when the fallback
        // produced no items; listSorter then sorts that list with the comparator before returning
        // it.
        io.reactivex.Single sortedReports = io.reactivex.plugins.RxJavaPlugins.onAssembly(new FlowableToListSingle(reportsWithLoading))
                .map(io.reactivex.internal.functions.Functions.listSorter(comparator))
                .compose((SingleTransformer) this.lifecycleProvider.bindLifecycle());

        sortedReports.subscribe(
                        new io.reactivex.functions.Consumer<List<TransferReport>>() {
                            @Override
                            public final void accept(List<TransferReport> reportList) {

                                // Errors reaching the logging consumer can only come from stages
                                // after the empty fallback, because earlier failures were already
                                // replaced.
                                HistoryPresenter.this.view.showHistory(reportList);

                            }
                        }
                        , ErrorViews.logErrorConsumer());

    }
}
