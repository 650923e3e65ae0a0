package ru.valrilix.moneytransfers.rx;

import android.app.FragmentManager;
import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The RxJava 1 main-thread scheduler for the older screens.
 */
public final class SchedulerProvider {
    public static final SchedulerProvider INSTANCE = new SchedulerProvider();

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    /** A provider for a screen's pipelines. */
    public static SchedulerProvider from(FragmentManager fragmentManager) {
        return new SchedulerProvider();
    }

    /** Hands results to the screen on the main thread. */
    public <T> Observable.Transformer<T, T> transformer() {
        return observable -> observable.observeOn(mainThread());
    }
}
