package ru.valrilix.moneytransfers.rx;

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
}
