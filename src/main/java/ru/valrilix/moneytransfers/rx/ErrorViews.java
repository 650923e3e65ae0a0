/*
 * Builds ErrorView implementations that show each kind of error as a dialog added through a
 * FragmentManager, and exposes a shared consumer that only logs errors. Each view captures the
 * manager and an optional dismiss callback for later calls.
 */
package ru.valrilix.moneytransfers.rx;

import android.app.FragmentManager;

import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.valrilix.moneytransfers.dialog.ErrorMessageDialog;
import ru.valrilix.moneytransfers.dialog.LogoutDialog;
import ru.valrilix.moneytransfers.dialog.NetworkErrorDialog;
import ru.valrilix.moneytransfers.dialog.UnexpectedErrorDialog;
import ru.valrilix.moneytransfers.view.ErrorView;

public final class ErrorViews {

    public static final ErrorViews INSTANCE = new ErrorViews();

    private ErrorViews() {
        // No instances.
    }

    /**
     * Returns the same stateless logger on every call.
     */
    public static Consumer<Throwable> logErrorConsumer() {
        return LogErrorConsumer.INSTANCE;
    }

    /**
     * The resulting view has no dismiss callback.
     */
    public static ErrorView errorView(final FragmentManager fm) {
        return errorView(fm, null);
    }

    public static ErrorView errorView(final FragmentManager fm, final Function0<Unit> dismissCallback) {
        return new ErrorView() {
            @Override
            public void showErrorMessage(final String message, final boolean callDismissCallback) {
                // The dismiss callback is passed only when the caller asks for it; otherwise the
                // dialog receives null.
                ErrorMessageDialog.Companion.show(fm, message, callDismissCallback ? dismissCallback : null);
            }

            @Override
            public void showUnexpectedError() {
                UnexpectedErrorDialog dialog = new UnexpectedErrorDialog();
                dialog.dismissCallback = dismissCallback;
                // commitAllowingStateLoss lets the dialog be added even after the activity has
                // saved its state, at the price that the addition may be lost on restore. The
                // class name serves as the fragment tag.
                fm.beginTransaction().add(dialog, UnexpectedErrorDialog.class.getName())
                        .commitAllowingStateLoss();
            }

            @Override
            public void showNetworkError() {
                NetworkErrorDialog dialog = new NetworkErrorDialog();
                dialog.dismissCallback = dismissCallback;
                fm.beginTransaction().add(dialog, NetworkErrorDialog.class.getName()).commitAllowingStateLoss();
            }

            @Override
            public void logout() {
                // The logout dialog gets no dismiss callback.
                fm.beginTransaction().add(new LogoutDialog(), LogoutDialog.class.getName()).commitAllowingStateLoss();
            }
        };
    }

}
