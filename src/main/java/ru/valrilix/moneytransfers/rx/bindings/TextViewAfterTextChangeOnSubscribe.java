/*
 * Emits a TextChangeEvent for a text view each time its text changes, plus one at subscribe time.
 * subscribe builds a watcher with TextChangeObservable.observe and attaches it to the view. It
 * then registers a main-thread disposable that detaches the watcher, so the view stops holding it
 * once the subscriber disposes.
 */
package ru.valrilix.moneytransfers.rx.bindings;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class TextViewAfterTextChangeOnSubscribe implements ObservableOnSubscribe<TextChangeEvent> {
    final TextView textView;

    public TextViewAfterTextChangeOnSubscribe(TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, "textView");
        this.textView = textView;
    }

    @Override
    public final void subscribe(final ObservableEmitter<TextChangeEvent> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        // Throws IllegalStateException when subscribed off the main thread, so this source must be
        // subscribed on the main thread.
        MainThreadDisposable.verifyMainThread();
        final TextWatcher watcher = TextChangeObservable.observe(null, (Function1<? super Editable, Unit>) new Function1<Editable, Unit>() {
            @Override
            public final Unit invoke(Editable it) {
                // Drops changes that arrive after disposal but before the watcher has been
                // removed.
                if (!emitter.isDisposed()) {
                    emitter.onNext(new TextChangeEvent(TextViewAfterTextChangeOnSubscribe.this.textView, it));
                }

                return Unit.INSTANCE;
            }
        }, (Function4<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, Unit>) null, 5);

        textView.addTextChangedListener(watcher);
        emitter.setDisposable((Disposable) RxBindingsKt.completableFromAction(new Function0<Unit>() {
            @Override
            public final Unit invoke() {
                TextViewAfterTextChangeOnSubscribe.this.textView.removeTextChangedListener(watcher);

                return Unit.INSTANCE;
            }
        }));
        // Seeds the stream with the current text, so a subscriber sees the state without waiting
        // for an edit; because it follows setDisposable, an already disposed emitter drops it.
        emitter.onNext(new TextChangeEvent(textView, textView.getEditableText()));
    }
}
