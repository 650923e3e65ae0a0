/*
 * Shows a fixed unexpected-error message with an OK button and logs an UNEXPECTED_ERROR analytics
 * event tagged with the activity title. It runs an optional dismissCallback whenever the dialog
 * closes.
 */
package ru.valrilix.moneytransfers.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker;

public final class UnexpectedErrorDialog extends DialogFragment
{

    public static final Companion Companion = new Companion( (byte)0 );
    public Function0<Unit> dismissCallback;

    public void onActivityCreated( Bundle savedInstanceState )
    {        
        super.onActivityCreated( savedInstanceState );
        // Logged after super here, unlike the other error dialogs; the activity is attached at
        // this point either way.
        AnalyticsTracker.sendEvent( AnalyticsTracker.ERROR, AnalyticsTracker.UNEXPECTED_ERROR, getActivity().getTitle().toString() );
    }
    
    public Dialog onCreateDialog( Bundle savedInstanceState )
    {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder( getActivity(), R.style.AppTheme_Dialog )
            .setMessage( R.string.error_unexpected )
            .setPositiveButton( R.string.button_ok, null );
        AlertDialog alertDialog = alertBuilder.create();
        Intrinsics.checkExpressionValueIsNotNull( alertDialog, "AlertDialog.Builder(acti\u2026                .create()" );
        return (Dialog) alertDialog;
    }
    
    public void onDismiss( DialogInterface dialog ) {
        Function0<Unit> callback = dismissCallback;
        // The callback is read into a local and called before super, so it runs once per dismissal
        // while the fragment is still attached.
        if( callback != null ) callback.invoke();        
        super.onDismiss( dialog );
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
