/*
 * Emits a text view's text on each change, beginning with its text at subscribe time. The watcher
 * from TextChangeObservable.observe gets only the four-argument change callback. The watcher is
 * added to the view and removed by the disposable set on the emitter, which runs on the main
 * thread.
 */
package ru.valrilix.moneytransfers.rx.bindings;

import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class TextViewTextChangeOnSubscribe implements ObservableOnSubscribe<CharSequence> {
    final TextView textView;

    public TextViewTextChangeOnSubscribe(TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, "textView");
        this.textView = textView;
    }

    @Override
    public final void subscribe(final ObservableEmitter<CharSequence> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        MainThreadDisposable.verifyMainThread();
        final TextWatcher watcher = TextChangeObservable.observe(null, null, (Function4<? super CharSequence, ? super Integer, ? super Integer, ? super Integer, Unit>) new Function4<CharSequence, Integer, Integer, Integer, Unit>() {
            @Override
            public final Unit invoke(CharSequence text, Integer start, Integer before, Integer count) {
                // These unboxing calls throw NullPointerException if a null position or count is
                // passed; the values themselves are not used.
                start.intValue();
                before.intValue();
                count.intValue();
                // The disposed check stops emissions between disposal and the watcher's removal.
                if (!emitter.isDisposed()) {
                    emitter.onNext(text);
                }
                return Unit.INSTANCE;
            }
        }, 3);

        textView.addTextChangedListener(watcher);
        emitter.setDisposable((Disposable) RxBindingsKt.completableFromAction(new Function0<Unit>() {
            @Override
            public final Unit invoke() {
                TextViewTextChangeOnSubscribe.this.textView.removeTextChangedListener(watcher);

                return Unit.INSTANCE;
            }
        }));
        // Uses getText() for the first item, so it is whatever the view holds now, possibly empty.
        emitter.onNext(textView.getText());
    }
}
