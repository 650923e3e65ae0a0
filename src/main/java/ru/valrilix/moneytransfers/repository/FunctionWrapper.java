package ru.valrilix.moneytransfers.repository;

/**
 * Adapts a one-argument function to the stream mapping interface.
 */
public final class FunctionWrapper implements io.reactivex.functions.Function {
	private final kotlin.jvm.functions.Function1 function;

	public FunctionWrapper(kotlin.jvm.functions.Function1 function) {
		this.function = function;
	}

	@Override
	public final Object apply(Object obj) {
		return this.function.invoke(obj);
	}
}
