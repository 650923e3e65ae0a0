/*
 * Shared function object that, given a Navigator, calls Navigator.navigateToTransfers, which shows
 * a MainFragment. Navigator keeps INSTANCE in its route table under the transfer menu id. The
 * owner, name and signature methods describe that static method for Kotlin reflection.
 */
package ru.valrilix.moneytransfers.navigation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.Unit;

final class NavigateToTransfers extends FunctionReference implements Function1 {

    public static final NavigateToTransfers INSTANCE = new NavigateToTransfers();

    NavigateToTransfers() {
        // Arity 1: invoke takes exactly one argument, the Navigator.
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        Navigator navigator = (Navigator) o;
        // Fails fast on a null argument, before any fragment transaction starts.
        Intrinsics.checkParameterIsNotNull(navigator, "p1");
        Navigator.navigateToTransfers(navigator);
        return Unit.INSTANCE;
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(Navigator.class);
    }

    @Override
    public final String getName() {
        return "navigateToTransfers";
    }

    @Override
    public final String getSignature() {
        return "navigateToTransfers()V";
    }
}
