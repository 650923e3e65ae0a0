/*
 * Negative-button handler for the dialog built in showSberTooSlowDialog. On click it sets the
 * isRequestNotShowSberToSlow preference to true, so later onCreate calls of
 * TransferToCardSelectionActivity no longer register the input listener that opens that dialog.
 */
package ru.valrilix.moneytransfers.activity;

import android.content.DialogInterface;

import ru.valrilix.moneytransfers.utils.AppPreferences;

final class SberDialogClickListener implements DialogInterface.OnClickListener {
    final TransferToCardSelectionActivity activity;

    SberDialogClickListener(TransferToCardSelectionActivity transferToCardSelectionActivity) {
        this.activity = transferToCardSelectionActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Запоминаем, что предупреждение больше показывать не нужно
        AppPreferences preferences = TransferToCardSelectionActivity.preferencesFrom(this.activity);
        preferences.isRequestNotShowSberToSlow.setValue(preferences, AppPreferences.$$delegatedProperties[4], Boolean.valueOf(true));
    }
}
