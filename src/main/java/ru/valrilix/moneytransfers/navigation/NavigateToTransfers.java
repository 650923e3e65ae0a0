package ru.valrilix.moneytransfers.navigation;

import b.c.a.b_2;
import b.c.b.h;
import b.c.b.i;
import b.c.b.r;
import b.f.c_2;
import b.n;

/**
 * Route for the transfers item, called with the navigator. The string members name the target as
 * "navigateToTransfers" on Navigator.
 */
final class NavigateToTransfers extends h implements b_2 {

    public static final NavigateToTransfers INSTANCE = new NavigateToTransfers();

    NavigateToTransfers() {
    }

    @Override
    public final Object a(Object o) {
        // The argument must be a Navigator; anything else fails the cast. A null is rejected by
        // the check below.
        Navigator navigator = (Navigator) o;
        i.b(navigator, "p1");
        Navigator.navigateToTransfers(navigator);
        return n.a;
    }

    @Override
    public final c_2 d() {
        return r.a(Navigator.class);
    }

    @Override
    public final String c() {
        return "navigateToTransfers";
    }

    @Override
    public final String e() {
        return "navigateToTransfers()V";
    }
}
