package ru.valrilix.moneytransfers.navigation;

import b.c.a.b_2;
import b.c.b.h;
import b.c.b.i;
import b.c.b.r;
import b.f.c_2;
import b.n;

/**
 * Route for the help item, which opens SettingsFragment. Its name members point to
 * "navigateToHelp".
 */
final class NavigateToHelp extends h implements b_2 {

    public static final NavigateToHelp INSTANCE = new NavigateToHelp();

    NavigateToHelp() {
    }

    @Override
    public final Object a(Object o) {
        // Non-Navigator arguments fail the cast, and null fails the following check.
        Navigator navigator = (Navigator) o;
        i.b(navigator, "p1");
        Navigator.navigateToHelp(navigator);
        return n.a;
    }

    @Override
    public final c_2 d() {
        return r.a(Navigator.class);
    }

    @Override
    public final String c() {
        return "navigateToHelp";
    }

    @Override
    public final String e() {
        return "navigateToHelp()V";
    }
}
