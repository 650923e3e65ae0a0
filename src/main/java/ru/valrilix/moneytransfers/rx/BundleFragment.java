/*
 * A retained Android fragment that owns a LifecycleProvider, which LifecycleProvider.get finds by
 * this class's name tag; each onStop clears the provider, stopping streams bound through it.
 */
package ru.valrilix.moneytransfers.rx;

import android.app.Fragment;
import android.os.Bundle;

public final class BundleFragment extends Fragment {

	private final LifecycleProvider provider = new LifecycleProvider();

	public final LifecycleProvider getProvider$app_prodRelease() {
		return this.provider;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps the same provider across configuration changes, so the
		// activity being recreated does not replace it.
		setRetainInstance(true);
	}

	@Override
	public final void onStop() {
		// Clearing before super.onStop sends the stop signal while the fragment is still started.
		this.provider.clear();
		super.onStop();
	}
}
