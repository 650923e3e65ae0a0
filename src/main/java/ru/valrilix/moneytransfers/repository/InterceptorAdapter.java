package ru.valrilix.moneytransfers.repository;

import okhttp3.Response;
import okhttp3.Interceptor;

/**
 * Adapts a function on the interceptor chain to the interceptor interface.
 */
public final class InterceptorAdapter implements Interceptor {
	private final kotlin.jvm.functions.Function1 function;

	public InterceptorAdapter(kotlin.jvm.functions.Function1 function) {
		this.function = function;
	}

	@Override
	public final Response intercept(Interceptor.Chain chain) {
		return (Response) this.function.invoke(chain);
	}
}
