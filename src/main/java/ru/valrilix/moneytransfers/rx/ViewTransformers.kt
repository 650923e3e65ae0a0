package ru.valrilix.moneytransfers.rx

import ru.valrilix.moneytransfers.view.EmptyView
import ru.valrilix.moneytransfers.view.LoadingView
import rx.Observable

object ViewTransformers {
    /** The stub shows when the stream completes without items, and hides on the first one. */
    fun <T> attach(view: EmptyView) = Observable.Transformer<T, T> {
        var empty = true
        // Only completion checks the flag, so an error never shows the stub. The flag is made once
        // per compose call.
        it.doOnNext { empty = false; view.hideEmptyStub() }.doOnCompleted { if (empty) view.showEmptyStub() }
    }

    /** The indicator shows while the stream runs. */
    fun <T> attach(view: LoadingView) = Observable.Transformer<T, T> {
        // doOnTerminate covers both completion and error.
        it.doOnSubscribe { view.showLoadingIndicator() }.doOnTerminate { view.hideLoadingIndicator() }
    }
}
