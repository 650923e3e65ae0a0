/*
 * Screen contract for phone login: it turns proceed on and off and moves to confirmation with the
 * phone, a token and the retry time.
 */
package ru.valrilix.moneytransfers.view;

public interface LoginView extends ErrorView, LoadingView
{

    void enableProceed();

    void disableProceed();

    void navigateToConfirm(String phone, String token, long timeForRetry);
}
