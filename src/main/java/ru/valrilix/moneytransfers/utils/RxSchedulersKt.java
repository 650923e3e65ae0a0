/*
 * Makes Single and Observable sources subscribe on AppSchedulers' IO scheduler and deliver results
 * on its main-thread scheduler. Both overloads apply subscribeOn before observeOn, so upstream
 * work runs on IO and downstream callbacks run on the main thread. Each step goes through
 * RxJavaPlugins.onAssembly, so assembly hooks still see it.
 */
package ru.valrilix.moneytransfers.utils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.moneytransfers.rx.AppSchedulers;

public final class RxSchedulersKt {
    public static final <T> io.reactivex.Single<T> applySchedulers(io.reactivex.Single<T> receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        final Scheduler ioScheduler = AppSchedulers.ioScheduler();

        // A null scheduler fails here with NullPointerException rather than at subscribe time.
        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
        io.reactivex.Single<T> source = RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.single.SingleSubscribeOn(receiver, ioScheduler));
        final Scheduler mainThreadScheduler = AppSchedulers.mainThreadScheduler();

        ObjectHelper.requireNonNull(mainThreadScheduler, "scheduler is null");
        io.reactivex.Single<T> observed = RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.single.SingleObserveOn(source, mainThreadScheduler));
        Intrinsics.checkExpressionValueIsNotNull(observed, "subscribeOn(RxSchedulers…veOn(RxSchedulers.main())");
        return observed;
    }

    public static final <T> Observable<T> applySchedulers(Observable<T> receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Observable<T> subscribed = receiver.subscribeOn(AppSchedulers.ioScheduler());
        final Scheduler mainThreadScheduler = AppSchedulers.mainThreadScheduler();
        int bufferSize = Observable.bufferSize();

        ObjectHelper.requireNonNull(mainThreadScheduler, "scheduler is null");
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        // With delayError false, an error reaches the main thread ahead of items still queued;
        // bufferSize is RxJava's default queue size.
        Observable<T> observed = RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.observable.ObservableObserveOn<T>(subscribed, mainThreadScheduler, false, bufferSize));
        Intrinsics.checkExpressionValueIsNotNull(observed, "subscribeOn(RxSchedulers…veOn(RxSchedulers.main())");
        return observed;
    }
}
