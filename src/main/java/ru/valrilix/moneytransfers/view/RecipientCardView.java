/*
 * Turns an error state on the recipient card credentials input on and off.
 */
package ru.valrilix.moneytransfers.view;

public interface RecipientCardView
{

    void showErrorCredentials();

    void hideErrorCredentials();
}
