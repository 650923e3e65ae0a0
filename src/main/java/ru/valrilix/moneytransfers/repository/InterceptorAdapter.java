package ru.valrilix.moneytransfers.repository;

import c.ab;
import c.t;

/**
 * Adapts a function on the interceptor chain to the interceptor interface.
 */
public final class InterceptorAdapter implements t {
	private final b.c.a.b_2 function;

	public InterceptorAdapter(b.c.a.b_2 function) {
		this.function = function;
	}

	@Override
	public final ab a(t.a_2 chain) {
		return (ab) this.function.a(chain);
	}
}
