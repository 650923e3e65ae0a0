/*
 * A consumer that ignores every item; LifecycleProvider subscribes it to hold a Disposable for its
 * subject.
 */
package ru.valrilix.moneytransfers.rx;

final class NoOpConsumer<T> implements io.reactivex.functions.Consumer<Object> {

	public static final NoOpConsumer INSTANCE = new NoOpConsumer();

	NoOpConsumer() {
	}
	@Override public final void accept(Object obj) {}

}
