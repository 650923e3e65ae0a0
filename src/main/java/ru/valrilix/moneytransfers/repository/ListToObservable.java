package ru.valrilix.moneytransfers.repository;

import java.util.List;

public final class ListToObservable<T, R> implements io.b.d.e_2 {

	public static final ListToObservable INSTANCE = new ListToObservable();

	ListToObservable() {
	}
	/**
	 * The input must be a List, otherwise the cast throws ClassCastException.
	 */
	@Override public final Object a(Object o) {
		return io.b.d_2.a((Iterable) (List) o);
	}

}
