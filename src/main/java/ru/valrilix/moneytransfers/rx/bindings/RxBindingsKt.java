/*
 * Adapts Android view callbacks to RxJava: completableFromAction turns a cleanup action into a
 * disposable, and focusChanges builds an Observable over a view's focus state.
 */
package ru.valrilix.moneytransfers.rx.bindings;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.MainThreadDisposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RxBindingsKt {
    /**
     * The action runs once, when the returned disposable is first disposed; MainThreadDisposable
     * runs onDispose on the main thread.
     */
    public static final MainThreadDisposable completableFromAction(Function0<Unit> action) {
        Intrinsics.checkParameterIsNotNull(action, "func");
        return (MainThreadDisposable) new MainThreadDisposable() {
            @Override
            protected final void onDispose() {
                action.invoke();
            }
        };
    }

    /**
     * Each subscription installs its own focus listener on the view, so a later subscriber
     * replaces the earlier one's listener.
     */
    public static final Observable<Boolean> focusChanges(View receiver) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        return Observable.create((ObservableOnSubscribe) new ViewFocusChangeOnSubscribe(receiver));
    }
}
