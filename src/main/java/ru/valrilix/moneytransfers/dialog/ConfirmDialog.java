/*
 * Shows a two-button confirmation alert built from string resource ids. Callers fill a
 * ConfirmDialog.Builder, whose show copies every setting into a fresh ConfirmDialog's private
 * fields and adds it with the class name as tag. onCreateDialog later reads those fields to build
 * the themed AlertDialog. Both the dialog and the builder start with OK and Cancel as button
 * labels, so only the fields a caller sets differ from that.
 */
package ru.valrilix.moneytransfers.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.utils.StatusChecksKt;

public final class ConfirmDialog
    extends DialogFragment
{

    public static final Companion Companion = new Companion( (byte)0 );
    private int message;
    private int titleRes;
    private int positiveText;
    private int negativeText;
    private DialogInterface.OnClickListener mPositiveLickListener;
    private DialogInterface.OnClickListener mNegativeLickListener;

    public ConfirmDialog()
    {
        // These defaults match the Builder's, so a dialog made directly still gets labelled
        // buttons; Builder.show overwrites both.
        positiveText = R.string.button_ok;
        negativeText = R.string.button_cancel;
    }

    public final Dialog onCreateDialog( Bundle bundle )
    {
        String title;
        // When isNotDefault rejects titleRes, the title is an empty string instead of a resource
        // lookup of that id.
        if( StatusChecksKt.isNotDefault( titleRes ) ) title = getResources().getString( titleRes );
        else title = "";
        // Either listener may be null, in which case that button just closes the dialog.
        Dialog dialog = ( new android.support.v7.app.AlertDialog.Builder( getActivity(), R.style.AppTheme_Dialog ) )
            .setTitle( title ).setMessage( message ).setPositiveButton( positiveText, mPositiveLickListener )
            .setNegativeButton( negativeText, mNegativeLickListener ).create();
        Intrinsics.checkExpressionValueIsNotNull( dialog, "AlertDialog.Builder(acti\u2026                .create()" );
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
    public static final class Builder
    {

        public int message;
        public int titleRes;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public int positiveText;
        public int negativeText;

        /**
         * Each call builds and adds a new dialog, so calling show twice stacks two copies under
         * the same tag.
         */
        public final void show( FragmentManager fragmentManager )
        {
            Intrinsics.checkParameterIsNotNull( fragmentManager, "fragmentManager" );
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.message = message;
            dialog.titleRes = titleRes;
            dialog.positiveText = positiveText;
            dialog.negativeText = negativeText;
            dialog.mNegativeLickListener = negativeListener;
            dialog.mPositiveLickListener = positiveListener;
            dialog.show( fragmentManager, ConfirmDialog.class.getName() );
        }

        /**
         * The setters return this so calls chain, e.g. new
         * Builder().setMessage(id).setPositiveListener(l).show(fm).
         */
        public final Builder setMessage( int message )
        {
            this.message = message;
            return this;
        }

        public final Builder setPositiveText( int positiveText )
        {
            this.positiveText = positiveText;
            return this;
        }

        public final Builder setPositiveListener( DialogInterface.OnClickListener positiveListener )
        {
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder()
        {
            super();
            positiveText = R.string.button_ok;
            negativeText = R.string.button_cancel;
        }
    }
}
