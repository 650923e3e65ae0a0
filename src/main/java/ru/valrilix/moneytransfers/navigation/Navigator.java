/*
 * Switches screens in response to menu selections. A static SparseArray maps each menu item id to
 * one shared function object, and onMenuItemSelected runs the one stored for the id. Each
 * navigateTo method builds a new fragment and passes it to showFragment. showFragment reports the
 * fragment's simple class name to analytics, then replaces the main container's content in a
 * single transaction.
 */
package ru.valrilix.moneytransfers.navigation;

import android.app.Fragment;
import android.app.FragmentManager;
import android.util.SparseArray;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker;
import ru.valrilix.moneytransfers.fragment.HistoryFragment;
import ru.valrilix.moneytransfers.fragment.MainFragment;
import ru.valrilix.moneytransfers.fragment.SettingsFragment;

public final class Navigator {

    public static final Companion Companion = new Companion((byte) 0);

    // Navigation actions by menu item id
    private static final SparseArray<Function1<Navigator, kotlin.Unit>> routes;

    private final FragmentManager fragmentManager;

    static {
        // Filled once when the class loads; an id not put here is ignored by onMenuItemSelected.
        SparseArray<Function1<Navigator, kotlin.Unit>> routeMap = new SparseArray<>();
        routeMap.put(R.id.menu_transfer, NavigateToTransfers.INSTANCE);
        routeMap.put(R.id.menu_history, NavigateToHistory.INSTANCE);
        routeMap.put(R.id.menu_help, NavigateToHelp.INSTANCE);
        routes = routeMap;
    }

    public Navigator(FragmentManager fragmentManager) {
        Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
        this.fragmentManager = fragmentManager;
    }

    private final void showFragment(Fragment fragment) {
        // The simple name, for example "HistoryFragment", goes to analytics; the fully qualified
        // class name is used as the fragment tag.
        String simpleName = fragment.getClass().getSimpleName();
        Intrinsics.checkExpressionValueIsNotNull(simpleName, "fragment.javaClass.simpleName");
        AnalyticsTracker.sendScreen(simpleName);
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved; the change may then be lost if that state is restored.
        fragmentManager.beginTransaction()
                .replace(R.id.mainContent, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    public static final void navigateToTransfers(Navigator navigator) {
        navigator.showFragment(new MainFragment());
    }

    public static final void navigateToHistory(Navigator navigator) {
        navigator.showFragment(new HistoryFragment());
    }

    public static final void navigateToHelp(Navigator navigator) {
        // The help menu entry opens a SettingsFragment.
        navigator.showFragment(new SettingsFragment());
    }

    public final void onMenuItemSelected(int menuItemId) {
        // SparseArray.get returns null for an unknown id, so a selection with no route does
        // nothing.
        Function1<Navigator, kotlin.Unit> route = routes.get(menuItemId);
        if (route != null) {
            route.invoke(this);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
