/*
 * Settings screen contract that only displays the user's phone, already formatted.
 */
package ru.valrilix.moneytransfers.view;

public interface SettingsView
{

    void showPhone(String formattedPhone);
}
