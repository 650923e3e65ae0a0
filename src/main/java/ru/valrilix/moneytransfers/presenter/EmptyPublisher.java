package ru.valrilix.moneytransfers.presenter;

import ru.valrilix.moneytransfers.model.TransferReport;

/**
 * Used as the error fallback for the history stream.
 */
final class EmptyPublisher<T> implements org.a.a_2<TransferReport> {

        public static final EmptyPublisher INSTANCE = new EmptyPublisher<>();

        @Override
        public final void a(org.a.b_2<? super TransferReport> subscriber) {

            // Sends no signals to the subscriber.
            io.b.d_2.b();

        }
    }
