/*
 * Support form contract: it turns send on and off, shows email and message errors by resource id,
 * and confirms a successful send.
 */
package ru.valrilix.moneytransfers.view;

public interface SupportView extends ErrorView, LoadingView
{

    void enableSend();

    void disableSend();

    void showEmailError(int messageResId);

    void showErrorUserMessage(int messageResId);

    void successfulSendMessage();
}
