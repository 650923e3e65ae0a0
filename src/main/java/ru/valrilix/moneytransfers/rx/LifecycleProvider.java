/*
 * Lets Rx streams be cut off at a lifecycle point: bindLifecycle hands out LifecycleTransformers
 * tied to an internal PublishSubject, and clear emits one event on it, which ends those streams,
 * then drops the subject. The next bindLifecycle after a clear creates a fresh subject, so
 * bindings made before and after a clear are independent. BundleFragment and RxLifecycleFragment
 * each own a provider, and get finds the one held by BundleFragment through a FragmentManager.
 */
package ru.valrilix.moneytransfers.rx;

import android.app.FragmentManager;

public final class LifecycleProvider {

	public static final Companion Companion = new Companion();

	private io.reactivex.subjects.PublishSubject<Object> subject;
	private io.reactivex.disposables.Disposable disposable;

	public final <T> LifecycleTransformer<T, T> bindLifecycle() {
		if (subject == null || disposable == null) {
			subject = io.reactivex.subjects.PublishSubject.create();
			// Subscribing a no-op consumer yields a Disposable that marks the subject as live;
			// clear checks it before emitting.
			disposable = subject.subscribe((io.reactivex.functions.Consumer) NoOpConsumer.INSTANCE);
		}
		return new LifecycleTransformer<T, T>(subject);
	}

	public static LifecycleProvider get(FragmentManager fragmentManager) {
		return Companion.get(fragmentManager);
	}

	public static final class Companion {
		public static LifecycleProvider get(FragmentManager fragmentManager) {
			String tag = BundleFragment.class.getName();
			// The tag is the fully qualified BundleFragment class name, so the fragment must have
			// been added under that same tag.
			BundleFragment fragment = (BundleFragment) fragmentManager.findFragmentByTag(tag);

			if (fragment == null) {
				// Fails with a message rather than returning null when no such fragment is
				// attached.
				throw new NullPointerException("BundleFragment not attached to FragmentManager");
			}

			return fragment.getProvider$app_prodRelease();
		}

		private Companion() {
		}
	}

	// Signals the bound streams to stop, then releases the subscription
	public final void clear() {
		// Emits only while a live subscription exists, so a second clear without a new bind sends
		// nothing.
		boolean hasActiveSubscription = disposable != null && !disposable.isDisposed();
		if (hasActiveSubscription) {
			if (subject != null) {
				subject.onNext(new Object());
			}
			if (disposable != null) {
				disposable.dispose();
			}
		}
		// Both fields are reset even when nothing was active, so the next bindLifecycle builds a
		// new subject.
		disposable = null;
		subject = null;
	}
}
