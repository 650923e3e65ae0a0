/*
 * Lifecycle callbacks that App registers; they act only when an activity is created, and the other
 * callbacks just reject a null activity. On creation, the activity's window gets flag 8192, its
 * fragment manager gets one BundleFragment tagged with that class's name, and a screen report goes
 * to AnalyticsTracker unless the activity's class is in trackedActivities.
 */
package ru.valrilix.moneytransfers;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.os.Bundle;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.moneytransfers.activity.MainActivity;
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker;
import ru.valrilix.moneytransfers.rx.BundleFragment;

public final class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    public static final Companion Companion = new Companion((byte) 0);
    private final Class<?extends Activity>[] trackedActivities = (Class[]) (new Class[]{
            MainActivity.class});

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Passing the same value as the mask changes only that bit and leaves the other window
        // flags as they are.
        activity.getWindow().setFlags(8192, 8192);
        FragmentManager fragmentManager = activity.getFragmentManager();
        // The tag lookup keeps a single instance when the fragment manager already holds one, such
        // as a fragment restored with the activity.
        if (fragmentManager.findFragmentByTag(BundleFragment.class.getName()) == null) {
            fragmentManager
                    .beginTransaction()
                    .add(new BundleFragment(), BundleFragment.class.getName())
                    .commitAllowingStateLoss();
            // commitAllowingStateLoss does not throw if state was already saved, and
            // executePendingTransactions attaches the fragment now instead of on a later pass.
            fragmentManager.executePendingTransactions();
        }

        // With MainActivity as the array's only entry, every other activity reports its simple
        // name.
        if (!ArraysKt.contains((Object[]) trackedActivities, activity.getClass())) {
            String simplename = activity.getClass().getSimpleName();
            Intrinsics.checkExpressionValueIsNotNull(simplename, "activity.javaClass.simpleName");
            AnalyticsTracker.sendScreen(simplename);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }

}
