package ru.valrilix.moneytransfers.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import b.c.a.a_2;
import b.c.b.i;
import b.n;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.b.AnalyticsTracker;

/**
 * Error dialog with a Retry button; back closes the host activity instead of just the dialog.
 */
public final class RetryMessageDialog
    extends DialogFragment
{

    public static final Companion Companion = new Companion( (byte)0 );
    /**
     * Set by the caller before showing; without it Retry only closes the dialog.
     */
    public a_2<n> retryCallback;
    public String message;

    public final void onActivityCreated( Bundle bundle )
    {
        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        // The shown message doubles as the analytics label, so an unset message sends an empty
        // one.
        AnalyticsTracker.sendEvent( AnalyticsTracker.ERROR, message, getActivity().getTitle().toString() );
        super.onActivityCreated( bundle );
    }

    public final Dialog onCreateDialog( Bundle bundle )
    {
        final AlertDialog dialog = ( new AlertDialog.Builder( ( Context ) getActivity(), R.style.AppTheme_Dialog ) )
            .b( ( CharSequence ) message )
            .a(
                R.string.button_retry,  ( DialogInterface.OnClickListener ) new DialogInterface.OnClickListener()
                {

                    public final void onClick( DialogInterface dialogInterface,
                            int i )
                    {
                        a_2 callback = retryCallback;
                        if( callback != null ) callback.a();
                    }

                }
             ).a();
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
                    // The activity may be null if the fragment is detached; then the key is still
                    // consumed.
                    if( activity != null ) activity.finish();
                    flag = true;
                }
                return flag;
            }

        });
        Dialog dialog1 = ( Dialog ) dialog;
        i.a( ( Object ) dialog1, ( String ) "dialog" );
        return ( Dialog ) dialog1;
    }

    public RetryMessageDialog()
    {
        message = "";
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
