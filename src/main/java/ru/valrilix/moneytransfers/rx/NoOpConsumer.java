package ru.valrilix.moneytransfers.rx;

final class NoOpConsumer<T> implements io.b.d.d_2<Object> {

	public static final NoOpConsumer INSTANCE = new NoOpConsumer();

	NoOpConsumer() {
	}
	/**
	 * Ignores every value; it only gives the subscription a consumer.
	 */
	@Override public final void a(Object obj) {}

}
