/*
 * Applies one stop signal to Observable, Single and Flowable streams: each apply wraps the
 * upstream in a take-until operator driven by the lifecycle Observable, so the stream stops at the
 * lifecycle's first emission, then maps items through an identity function to change the type from
 * T to R. The operators are built directly and passed through RxJavaPlugins.onAssembly, the hook
 * that the public Rx operators also call. LifecycleProvider.bindLifecycle creates instances around
 * its PublishSubject.
 */
package ru.valrilix.moneytransfers.rx;

import io.reactivex.internal.operators.observable.ObservableTakeUntil;
import io.reactivex.internal.operators.observable.ObservableElementAtSingle;
import io.reactivex.internal.operators.single.SingleToFlowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

public final class LifecycleTransformer<T extends R, R> implements FlowableTransformer<T, R>,
		ObservableTransformer<T, R>,
		SingleTransformer<T, R>{

	/**
	 * The stop signal; only its first emission affects each wrapped stream.
	 */
	private final Observable<Object> lifecycle;

	public LifecycleTransformer(Observable<Object> lifecycle) {
		this.lifecycle = lifecycle;
	}

	// Ends the upstream as soon as the lifecycle emits
	@Override public final ObservableSource<R> apply(Observable<T> upstream) {
		// The cast relies on the lifecycle object also being an ObservableSource; otherwise it throws
		// ClassCastException.
		ObservableSource other = (ObservableSource) lifecycle;
		// Throws NullPointerException with this message if the lifecycle source is null.
		io.reactivex.internal.functions.ObjectHelper.requireNonNull(other, "other is null");
		return (ObservableSource) io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableTakeUntil(upstream, other))
				.map((io.reactivex.functions.Function) IdentityMapperMaybe.INSTANCE);
	}

	// Ends the upstream on the first lifecycle emission
	@Override public final SingleSource<R> apply(Single<T> upstream) {
		Observable<Object> lifecycle = this.lifecycle;
		if (0L < 0L) {
			throw new IndexOutOfBoundsException("index >= 0 required but it was 0");
		}
		// Element index 0 turns the lifecycle into a Single of its first emission.
		SingleSource first = (SingleSource) io.reactivex.plugins.RxJavaPlugins.onAssembly(new ObservableElementAtSingle(lifecycle, 0L, null));
		// SingleTakeUntil takes a Publisher as its other source, so the Single is converted to a
		// Flowable.
		SingleToFlowable firstAsFlowable = new SingleToFlowable<>(first);
		// If the lifecycle fires before the Single succeeds, the Single ends with a
		// CancellationException error instead of a value.
		return (SingleSource) io.reactivex.plugins.RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.single.SingleTakeUntil(upstream, firstAsFlowable))
				.map((io.reactivex.functions.Function) IdentityMapperSingle.INSTANCE);
	}

	// Ends the upstream as soon as the lifecycle emits, keeping only the latest lifecycle event
	@Override public final org.reactivestreams.Publisher<R> apply(io.reactivex.Flowable<T> upstream) {
		// FlowableTakeUntil needs a Publisher, so the lifecycle subject is converted to a Flowable
		// first.
		org.reactivestreams.Publisher other = (org.reactivestreams.Publisher) lifecycle.toFlowable(io.reactivex.BackpressureStrategy.LATEST);
		io.reactivex.internal.functions.ObjectHelper.requireNonNull(other, "other is null");
		return (org.reactivestreams.Publisher) io.reactivex.plugins.RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.flowable.FlowableTakeUntil(upstream, other))
				.map((io.reactivex.functions.Function) IdentityMapperFlowable.INSTANCE);
	}
}
