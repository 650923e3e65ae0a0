/*
 * A single shared Publisher that completes each subscriber at once with no items; HistoryPresenter
 * resumes with it after an error, so the report stream ends empty instead of failing.
 */
package ru.valrilix.moneytransfers.presenter;

import ru.valrilix.moneytransfers.model.TransferReport;

final class EmptyPublisher<T> implements org.reactivestreams.Publisher<TransferReport> {

        public static final EmptyPublisher INSTANCE = new EmptyPublisher<>();

        @Override
        public final void subscribe(org.reactivestreams.Subscriber<? super TransferReport> subscriber) {

            // Completes the subscriber with no items.
            io.reactivex.Flowable.<TransferReport>empty().subscribe(subscriber);

        }
    }
