/*
 * A base fragment that owns a LifecycleProvider, exposed to subclasses, and clears it on each
 * onStop so that streams bound through it stop there.
 */
package ru.valrilix.moneytransfers.rx;

import android.app.Fragment;

public class RxLifecycleFragment extends Fragment {
	private final LifecycleProvider lifecycleProvider = new LifecycleProvider();

	protected final LifecycleProvider getLifecycleProvider() {
		return lifecycleProvider;
	}

	@Override
	public void onStop() {
		lifecycleProvider.clear();
		super.onStop();
	}
}
