/*
 * Success callback for sending a support message: whatever the response is, it only tells the
 * presenter's view that the message was sent.
 */
package ru.valrilix.moneytransfers.presenter;

import io.reactivex.functions.Consumer;

public final class MessageSentConsumer implements Consumer {
    final SupportPresenter presenter;

    public MessageSentConsumer(SupportPresenter supportPresenter) {
        this.presenter = supportPresenter;
    }

    @Override
    public final void accept(Object obj) {
        this.presenter.view.successfulSendMessage();
    }
}
