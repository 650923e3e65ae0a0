package ru.valrilix.moneytransfers.utils

import rx.Observable
import rx.schedulers.Schedulers

/**
 * Pair prepare with RxTransformers.schedule(). Work runs on io, and results arrive on the main
 * thread.
 */
object RxUtils {
    /** The source runs off the main thread. */
    fun <T> prepare(source: Observable<T>): Observable<T> = source.subscribeOn(Schedulers.io())
}
