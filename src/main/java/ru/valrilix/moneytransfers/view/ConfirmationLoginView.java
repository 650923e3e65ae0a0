/*
 * Screen contract for confirming a login code: it turns the proceed action on and off, offers a
 * code resend, shows the phone hint and the retry countdown in milliseconds, and opens the main
 * screen for the signed-in user.
 */
package ru.valrilix.moneytransfers.view;

import java.net.MalformedURLException;

import ru.valrilix.moneytransfers.model.User;

public interface ConfirmationLoginView extends ErrorView, LoadingView
{

    void enableProceed();

    void disableProceed();

    void showResendCode();

    void navigateToMainScreen(User userInfo) throws MalformedURLException;

    void showHintWithPhone(String formattedPhone);

    void showTimeForRetry(long timeLeftInMillis);
}
