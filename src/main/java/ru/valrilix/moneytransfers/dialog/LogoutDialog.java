/*
 * Acts as a blocking placeholder during logout. As soon as its activity is created it becomes
 * non-cancelable and asks AppLauncher to open the splash screen, while showing an empty themed
 * AlertDialog with no title, message or buttons.
 */
package ru.valrilix.moneytransfers.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.utils.AppLauncher;

public final class LogoutDialog
    extends DialogFragment
{

    public static final Companion Companion = new Companion( (byte)0 );

    public LogoutDialog()
    {
    }

    public final void onActivityCreated( Bundle bundle )
    {
        super.onActivityCreated( bundle );
        // Set before the launch, so the user cannot back out of the empty dialog while the splash
        // screen starts.
        setCancelable( false );
        Context context = getActivity();
        Intrinsics.checkExpressionValueIsNotNull( context, "activity" );
        AppLauncher.openSplashScreen( context );
    }

    public final Dialog onCreateDialog( Bundle bundle )
    {
        Dialog dialog = ( new AlertDialog.Builder( getActivity(), R.style.AppTheme_Dialog ) ).create();
        Intrinsics.checkExpressionValueIsNotNull( dialog, "AlertDialog.Builder(acti\u2026AppTheme_Dialog).create()" );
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
