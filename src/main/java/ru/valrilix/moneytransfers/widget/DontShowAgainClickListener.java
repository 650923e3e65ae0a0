/*
 * Dialog button listener that writes true into the preferences flag
 * UnknownCardView.showQiwiCardDisabled reads before showing its dialog, so after this button is
 * pressed that dialog is no longer shown. The button index is ignored.
 */
package ru.valrilix.moneytransfers.widget;

import android.content.DialogInterface;

import ru.valrilix.moneytransfers.utils.AppPreferences;

final class DontShowAgainClickListener implements DialogInterface.OnClickListener {
    final AppPreferences prefs;

    DontShowAgainClickListener(AppPreferences appPreferences) {
        this.prefs = appPreferences;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        AppPreferences appPreferences = this.prefs;
        appPreferences.isRequestNotShowCardDisabled.setValue(appPreferences, AppPreferences.$$delegatedProperties[5], (Boolean) true);
    }
}
