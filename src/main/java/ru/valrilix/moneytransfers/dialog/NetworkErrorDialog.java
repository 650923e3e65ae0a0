/*
 * Shows a fixed no-connection message with an OK button and logs a no-internet error event tagged
 * with the activity title once the activity is created. On any dismissal it runs the public
 * dismissCallback if one was assigned before showing.
 */
package ru.valrilix.moneytransfers.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker;

public final class NetworkErrorDialog
    extends DialogFragment
{

    public static final Companion Companion = new Companion( (byte)0 );
    /**
     * Callers assign this directly after construction; while it is null, nothing runs on dismiss.
     */
    public Function0<Unit> dismissCallback;

    public final void onActivityCreated( Bundle bundle )
    {        
        AnalyticsTracker.sendEvent( AnalyticsTracker.ERROR, AnalyticsTracker.NO_INTERNET_CONNECTION, getActivity().getTitle().toString() );
        super.onActivityCreated( bundle );        
    }

    public final Dialog onCreateDialog( Bundle bundle )
    {
        Dialog dialog = ( new android.support.v7.app.AlertDialog.Builder( getActivity(), R.style.AppTheme_Dialog ) )
            .setMessage( R.string.error_network ).setPositiveButton( R.string.button_ok, null ).create();
        Intrinsics.checkExpressionValueIsNotNull( dialog, "AlertDialog.Builder(acti\u2026                .create()" );
        return dialog;
    }

    public final void onDismiss( DialogInterface dialogInterface )
    {
        // Invoked before super, so the callback runs while the fragment is still attached.
        if( dismissCallback != null ) dismissCallback.invoke();
        super.onDismiss( dialogInterface );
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
