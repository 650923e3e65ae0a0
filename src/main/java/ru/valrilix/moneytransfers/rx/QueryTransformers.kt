package ru.valrilix.moneytransfers.rx

import java.util.concurrent.TimeUnit
import rx.Observable

object QueryTransformers {
    /** A query is taken once typing pauses, on the main thread. */
    fun transformer() = Observable.Transformer<String, String> {
        // Only the last query of a 300 ms pause passes. Debounce emits off the main thread, so
        // results are moved back.
        it.debounce(300, TimeUnit.MILLISECONDS).compose(SchedulerProvider.INSTANCE.transformer())
    }
}
