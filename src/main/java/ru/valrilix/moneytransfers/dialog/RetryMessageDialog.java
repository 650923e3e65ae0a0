/*
 * Shows an error message with a single Retry button and reports the message as an analytics error
 * when the activity is created. newInstance both builds and shows the dialog, passing the message
 * and retry callback through public fields. The Retry button runs the callback, while the back key
 * finishes the host activity instead of just closing the dialog.
 */
package ru.valrilix.moneytransfers.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker;

public final class RetryMessageDialog
    extends DialogFragment
{

    public static final Companion Companion = new Companion( (byte)0 );
    public Function0<Unit> retryCallback;
    public String message;

    public final void onActivityCreated( Bundle bundle )
    {
        // Sent before super.onActivityCreated, with the message and the activity's title.
        AnalyticsTracker.sendEvent( AnalyticsTracker.ERROR, message, getActivity().getTitle().toString() );
        super.onActivityCreated( bundle );
    }

    public final Dialog onCreateDialog( Bundle bundle )
    {
        final AlertDialog dialog = ( new AlertDialog.Builder( getActivity(), R.style.AppTheme_Dialog ) )
            .setMessage( message )
            .setPositiveButton(
                R.string.button_retry,  ( DialogInterface.OnClickListener ) new DialogInterface.OnClickListener()
                {

                    public final void onClick( DialogInterface dialogInterface,
                            int i )
                    {
                        // The AlertDialog closes after this click whether or not a callback is
                        // set, so another retry needs a new dialog from newInstance.
                        Function0 callback = retryCallback;
                        if( callback != null ) callback.invoke();
                    }

                }
             ).create();
        dialog.setOnKeyListener(  ( DialogInterface.OnKeyListener ) new DialogInterface.OnKeyListener()
        {

            public final boolean onKey( DialogInterface dialogInterface,
                    int i,
                    KeyEvent keyEvent )
            {
                boolean flag = false;
                // back key closes the whole screen
                if( i == 4 )
                {
                    Activity activity = getActivity();
                    if( activity != null ) activity.finish();
                    // Returning true consumes the key, so the dialog's own cancel on back does not
                    // also run.
                    flag = true;
                }
                // Other keys return false and get the default handling.
                return flag;
            }

        });
        Intrinsics.checkExpressionValueIsNotNull( dialog, "dialog" );
        return dialog;
    }

    public RetryMessageDialog()
    {
        message = "";
    }

    /**
     * Shows the message with a Retry button that runs onRetry.
     */
    public static RetryMessageDialog newInstance( FragmentManager fragmentManager, String message, Function0<Unit> onRetry )
    {
        RetryMessageDialog dialog = new RetryMessageDialog();
        dialog.message = message;
        dialog.retryCallback = onRetry;
        // The tag is the simple class name, unlike the full name used by the other dialogs here;
        // any later lookup must use this tag.
        dialog.show( fragmentManager, RetryMessageDialog.class.getSimpleName() );
        return dialog;
    }

    public static final class Companion
    {

        private Companion()
        {
        }

        public Companion( byte marker )
        {
            this();
        }

    }
}
