/*
 * Gives callers two shared RxJava schedulers: the Android main thread for UI work and the I/O pool
 * for blocking calls.
 */
package ru.valrilix.moneytransfers.rx;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class AppSchedulers {

    private AppSchedulers() {
        // No instances.
    }

    public static Scheduler mainThreadScheduler() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler ioScheduler() {
        return Schedulers.io();
    }

}
