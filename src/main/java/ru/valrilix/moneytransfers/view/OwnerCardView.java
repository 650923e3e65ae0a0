/*
 * Receives a validity flag for each of the sender's card number, expiry date and CVV, can clear
 * all three, and shows a disabled-card notice.
 */
package ru.valrilix.moneytransfers.view;

public interface OwnerCardView
{

    void dispatchCardNumberStatus(boolean isValid);

    void dispatchExpireDateStatus(boolean isValid);

    void dispatchCvvStatus(boolean isValid);

    void clearCredentialsStatuses();

    void showQiwiCardDisabled();
}
