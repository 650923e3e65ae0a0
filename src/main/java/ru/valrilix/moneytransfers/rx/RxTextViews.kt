package ru.valrilix.moneytransfers.rx

import android.widget.TextView
import io.reactivex.Observable
import ru.valrilix.moneytransfers.rx.bindings.TextChangeEvent
import ru.valrilix.moneytransfers.rx.bindings.TextViewAfterTextChangeOnSubscribe
import ru.valrilix.moneytransfers.rx.bindings.TextViewTextChangeOnSubscribe

/** Text change streams of a TextView. */
object RxTextViews {
    /**
     * JvmStatic lets Java call RxTextViews.textChanges(view) without INSTANCE.
     */
    @JvmStatic
    fun textChanges(view: TextView): Observable<CharSequence> = Observable.create(TextViewTextChangeOnSubscribe(view))

    /**
     * These return RxJava 2 observables, unlike the RxJava 1 helpers beside them.
     */
    @JvmStatic
    fun textChangeEvents(view: TextView): Observable<TextChangeEvent> = Observable.create(TextViewAfterTextChangeOnSubscribe(view))
}
