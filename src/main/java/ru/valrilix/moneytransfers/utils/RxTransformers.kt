package ru.valrilix.moneytransfers.utils

import ru.valrilix.moneytransfers.rx.SchedulerProvider
import rx.Observable

/**
 * schedule() returns the same transformer as SchedulerProvider.INSTANCE.transformer(), which moves
 * delivery only.
 */
object RxTransformers {
    /** Results arrive on the main thread. */
    fun <T> schedule(): Observable.Transformer<T, T> = SchedulerProvider.INSTANCE.transformer()
}
