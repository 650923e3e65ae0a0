/*
 * Shows a non-cancelable dialog built from the fmt_loading layout and exposes it as a LoadingView
 * bound to one FragmentManager. Show and hide calls on that view flip a shared AtomicBoolean, so
 * only a change of state adds or removes the dialog. Removal goes through DismissPoller on the
 * main-thread Handler, which finds the dialog by its class-name tag and retries while it is not
 * yet attached.
 */
package ru.valrilix.moneytransfers.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.view.LoadingView;

public final class LoadingDialog
    extends DialogFragment
{

    public static final Companion Companion = new Companion( (byte)0 );
    /**
     * Bound to the main looper, so dismissal and its retries run on the UI thread whatever thread
     * calls hide.
     */
    private static final Handler HANDLER = new Handler( Looper.getMainLooper() );

    public LoadingDialog()
    {
    }

    public final void onActivityCreated( Bundle bundle )
    {
        super.onActivityCreated( bundle );
        // The back key and outside touches no longer close the dialog.
        setCancelable( false );
    }

    public final Dialog onCreateDialog( Bundle bundle )
    {
        Dialog dialog = ( new android.support.v7.app.AlertDialog.Builder( getActivity(), R.style.AppTheme_Dialog ) )
            .setView( R.layout.fmt_loading ).create();
        Intrinsics.checkExpressionValueIsNotNull( dialog, "AlertDialog.Builder(acti\u2026                .create()" );
        return dialog;
    }

    public static LoadingView createLoadingView( final FragmentManager fm )
    {
        return Companion.createLoadingView( fm );
    }

    public static final class Companion
    {

        public static LoadingView createLoadingView( final FragmentManager fm )
        {
            Intrinsics.checkParameterIsNotNull( fm, "fm" );
            return ( LoadingView ) new LoadingView()
            {

                private final AtomicBoolean shown = new AtomicBoolean();

                public final void showLoadingIndicator()
                {
                    // Repeated show calls while already shown do nothing, so at most one dialog is
                    // added per show/hide pair.
                    if( shown.compareAndSet( false, true ) )
                        ( new LoadingDialog() ).show( fm, LoadingDialog.class.getName() );
                }

                public final void hideLoadingIndicator()
                {
                    if( shown.compareAndSet( true, false ) )
                    {
                        Companion companion = Companion;
                        // Dismissal is posted instead of done here because show commits its
                        // transaction later, so the tag may not be findable yet.
                        LoadingDialog.HANDLER.post( ( Runnable ) ( new DismissPoller( fm ) ) );
                    }
                }

            };
        }

        private Companion()
        {
        }

        public Companion( byte marker )
        {
            this();
        }

    }
    // Dismisses the loading dialog once it is found, retrying a limited number of times.
    private static final class DismissPoller
        implements Runnable
    {

        private final Reference<FragmentManager> fragmentManagerRef;
        private int retriesLeft;

        public final void run()
        {
            Companion companion = Companion;
            // Clears any pending repost of this same instance before acting.
            LoadingDialog.HANDLER.removeCallbacks( ( Runnable ) this );
            FragmentManager fragmentManager = ( FragmentManager ) fragmentManagerRef.get();
            // Once the weakly held manager has been collected, polling simply stops.
            if( fragmentManager != null )
            {
                LoadingDialog loadingDialog = ( LoadingDialog ) fragmentManager
                    .findFragmentByTag( LoadingDialog.class.getName() );
                if( loadingDialog != null ) loadingDialog.dismissAllowingStateLoss();
                else
                {
                    // With retriesLeft starting at 10, misses take it to 9, 8, ... 0 with a repost
                    // each time, and the eleventh miss reaches -1 and stops: eleven lookups over
                    // about three seconds.
                    retriesLeft--;
                    if( retriesLeft >= 0 )
                    {
                        companion = Companion;
                        LoadingDialog.HANDLER.postDelayed( ( Runnable ) this, 300L );
                    }
                }
            }
        }

        public DismissPoller( FragmentManager fm )
        {
            Intrinsics.checkParameterIsNotNull( fm, "fm" );
            fragmentManagerRef = ( Reference<FragmentManager> ) new WeakReference( fm );
            retriesLeft = 10;
        }
    }
}
