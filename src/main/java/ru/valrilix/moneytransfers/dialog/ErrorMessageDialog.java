/*
 * Shows a free-text error message with a single close button and logs it as an analytics error
 * event once the hosting activity is ready. Companion.show creates the dialog and stores the
 * message and optional dismiss callback in its fields. It then adds the dialog in a transaction
 * committed with state loss allowed, so it can be shown even after the activity has saved its
 * state.
 */
package ru.valrilix.moneytransfers.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker;

public final class ErrorMessageDialog
    extends DialogFragment
{

    public static final Companion Companion = new Companion( (byte)0 );
    private String message;
    private Function0<Unit> dismissCallback;

    public ErrorMessageDialog()
    {
        message = "";
    }

    public final void onActivityCreated( Bundle bundle )
    {
        // The event carries the message and the activity's current title, so the text is
        // attributed to the screen that showed it.
        AnalyticsTracker.sendEvent( AnalyticsTracker.ERROR, message, getActivity().getTitle().toString() );
        super.onActivityCreated( bundle );
    }

    public final Dialog onCreateDialog( Bundle bundle )
    {
        Dialog dialog = ( new android.support.v7.app.AlertDialog.Builder( getActivity(), R.style.AppTheme_Dialog ) )
            .setMessage( message ).setPositiveButton( R.string.button_close, null ).create();
        Intrinsics.checkExpressionValueIsNotNull( dialog, "AlertDialog.Builder(acti\u2026                .create()" );
        return dialog;
    }

    public final void onDismiss( DialogInterface dialogInterface )
    {
        // Runs for any kind of closing, by the button or by cancelling, before the fragment is
        // removed; a null callback is skipped.
        if( dismissCallback != null ) dismissCallback.invoke();
        super.onDismiss( dialogInterface );
    }

    public static final class Companion
    {

        public static void show( FragmentManager fragmentManager, String message, Function0<Unit> callback )
        {
            Intrinsics.checkParameterIsNotNull( fragmentManager, "fragmentManager" );
            Intrinsics.checkParameterIsNotNull( message, "message" );
            ErrorMessageDialog dialog = new ErrorMessageDialog();
            dialog.message = message;
            dialog.dismissCallback = callback;
            fragmentManager.beginTransaction().add( ( Fragment ) dialog, ErrorMessageDialog.class.getName() )
                .commitAllowingStateLoss();
        }

        private Companion()
        {
        }

        public Companion( byte marker )
        {
            this();
        }

    }
}
