package ru.valrilix.moneytransfers.navigation;

import b.c.a.b_2;
import b.c.b.h;
import b.c.b.i;
import b.c.b.r;
import b.f.c_2;
import b.n;

/**
 * Route for the history item. Invoked with the navigator; the name members point to
 * "navigateToHistory" on Navigator.
 */
final class NavigateToHistory extends h implements b_2 {

    public static final NavigateToHistory INSTANCE = new NavigateToHistory();

    NavigateToHistory() {
    }

    @Override
    public final Object a(Object o) {
        // Non-Navigator arguments fail the cast, and null fails the check that follows.
        Navigator navigator = (Navigator) o;
        i.b(navigator, "p1");
        Navigator.navigateToHistory(navigator);
        return n.a;
    }

    @Override
    public final c_2 d() {
        return r.a(Navigator.class);
    }

    @Override
    public final String c() {
        return "navigateToHistory";
    }

    @Override
    public final String e() {
        return "navigateToHistory()V";
    }
}
