/*
 * Shows and hides a loading indicator; many of the screen contracts here mix it in.
 */
package ru.valrilix.moneytransfers.view;

public interface LoadingView
{

    void showLoadingIndicator();

    void hideLoadingIndicator();
}
