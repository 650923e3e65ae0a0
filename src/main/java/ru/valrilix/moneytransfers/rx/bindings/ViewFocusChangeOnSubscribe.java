/*
 * Emits a view's focus state as a Boolean: first its current focus, then each change. The
 * emitter's disposable clears the view's focus listener, and subscribe must run on the main
 * thread.
 */
package ru.valrilix.moneytransfers.rx.bindings;

import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

final class ViewFocusChangeOnSubscribe implements ObservableOnSubscribe<Boolean> {
    final View view;

    public ViewFocusChangeOnSubscribe(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }

    @Override
    public final void subscribe(final ObservableEmitter<Boolean> emitter) {
        Intrinsics.checkParameterIsNotNull(emitter, "emitter");
        MainThreadDisposable.verifyMainThread();
        // Disposal sets the listener to null rather than removing a specific one, so it also
        // clears any listener installed later by another subscriber or other code.
        emitter.setDisposable((Disposable) RxBindingsKt.completableFromAction(new Function0<Unit>() {
            @Override
            public final Unit invoke() {
                ViewFocusChangeOnSubscribe.this.view.setOnFocusChangeListener(null);
                return Unit.INSTANCE;
            }
        }));
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                if (!emitter.isDisposed()) {
                    emitter.onNext(hasFocus);
                }
            }
        });
        // Reports the current focus at once, e.g. true when the view already has focus.
        emitter.onNext(view.hasFocus());
    }
}
