/*
 * Flat-map step for the support screen. It takes the loaded user and sends the held email and
 * generated message from that user's phone through SupportPresenter.sendMessage, emitting its
 * response.
 */
package ru.valrilix.moneytransfers.presenter;

import io.reactivex.functions.Function;

import ru.valrilix.moneytransfers.model.User;

public final class SendMessageMapper implements Function {
    final SupportPresenter presenter;
    final String email;
    final String generatedMessage;

    public SendMessageMapper(SupportPresenter supportPresenter, String email, String generatedMessage) {
        this.presenter = supportPresenter;
        this.email = email;
        this.generatedMessage = generatedMessage;
    }

    @Override
    public final Object apply(Object obj) {
        return SupportPresenter.sendMessage(this.email, this.generatedMessage, ((User) obj).getPhone());
    }
}
