package ru.valrilix.moneytransfers.repository;

/**
 * Adapts a one-argument function to the stream mapping interface.
 */
public final class FunctionWrapper implements io.b.d.e_2 {
	private final b.c.a.b_2 function;

	public FunctionWrapper(b.c.a.b_2 function) {
		this.function = function;
	}

	@Override
	public final Object a(Object obj) {
		return this.function.a(obj);
	}
}
