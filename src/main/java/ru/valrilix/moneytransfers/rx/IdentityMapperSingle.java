/*
 * An identity mapping function that returns its argument unchanged, cast to the output type;
 * LifecycleTransformer uses it for Single streams.
 */
package ru.valrilix.moneytransfers.rx;

final class IdentityMapperSingle<T, R> implements io.reactivex.functions.Function<T, R> {

	public static final IdentityMapperSingle INSTANCE = new IdentityMapperSingle();

	IdentityMapperSingle() {
	}
	@Override public final R apply(T v) {
		return (R) v;
	}

}
