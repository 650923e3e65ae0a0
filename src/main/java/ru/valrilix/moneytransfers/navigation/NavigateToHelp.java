/*
 * Shared function object that, given a Navigator, calls Navigator.navigateToHelp, which shows a
 * SettingsFragment. Navigator keeps INSTANCE in its route table under the help menu id. The owner,
 * name and signature methods describe that static method for Kotlin reflection.
 */
package ru.valrilix.moneytransfers.navigation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.Unit;

final class NavigateToHelp extends FunctionReference implements Function1 {

    public static final NavigateToHelp INSTANCE = new NavigateToHelp();

    NavigateToHelp() {
        // Arity 1: invoke takes exactly one argument, the Navigator.
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        Navigator navigator = (Navigator) o;
        // Fails fast on a null argument, before any fragment transaction starts.
        Intrinsics.checkParameterIsNotNull(navigator, "p1");
        Navigator.navigateToHelp(navigator);
        return Unit.INSTANCE;
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Navigator.class);
    }

    @Override
    public final String getName() {
        return "navigateToHelp";
    }

    @Override
    public final String getSignature() {
        return "navigateToHelp()V";
    }
}
