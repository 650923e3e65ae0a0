/*
 * Error-reporting contract shared by several screens: network, unexpected and custom-message
 * errors, plus a logout action.
 */
package ru.valrilix.moneytransfers.view;

public interface ErrorView
{

    void showNetworkError();

    void showUnexpectedError();

    void logout();

    void showErrorMessage(String message, boolean canClose);

    final class ErrorViewHelper
    {

        /**
         * Shortcut that shows a message the user cannot close, because it passes false for
         * canClose.
         */
        public static void showErrorMessageDefault(final ErrorView errorView, final String message)
        {
            errorView.showErrorMessage(message, false);
        }

    }
}
