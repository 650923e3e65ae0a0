/*
 * An identity mapping function that returns its argument unchanged, cast to the output type;
 * LifecycleTransformer uses it for Observable streams.
 */
package ru.valrilix.moneytransfers.rx;

final class IdentityMapperMaybe<T, R> implements io.reactivex.functions.Function<T, R> {

	public static final IdentityMapperMaybe INSTANCE = new IdentityMapperMaybe();

	IdentityMapperMaybe() {
	}
	@Override public final R apply(T v) {
		return (R) v;
	}

}
