package ru.valrilix.moneytransfers.rx;

import android.app.FragmentManager;
import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The RxJava 1 main-thread scheduler for the older screens.
 */
public final class SchedulerProvider {
    /**
     * This is the one instance every caller shares.
     */
    public static final SchedulerProvider INSTANCE = new SchedulerProvider();

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    /** The provider for a screen's pipelines: one for all, as it holds no state. */
    public static SchedulerProvider from(FragmentManager fragmentManager) {
        // The fragment manager is ignored, so every screen gets the same instance.
        return INSTANCE;
    }

    /** Hands results to the screen on the main thread. */
    public <T> Observable.Transformer<T, T> transformer() {
        // Only delivery moves to the main thread. Where the source runs is left to the caller;
        // RxUtils.prepare moves it to io.
        return observable -> observable.observeOn(mainThread());
    }
}
