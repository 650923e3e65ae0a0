/*
 * Logs any throwable at error level, tagged with the ErrorViews class name, through one shared
 * stateless instance.
 */
package ru.valrilix.moneytransfers.rx;

import io.reactivex.functions.Consumer;

final class LogErrorConsumer implements Consumer<Throwable> {
    public static final LogErrorConsumer INSTANCE = new LogErrorConsumer();

    @Override
    public final void accept(Throwable error) {
        timber.log.Timber.tag(ErrorViews.class.getName()).e(error, "Something went wrong");
    }
}
