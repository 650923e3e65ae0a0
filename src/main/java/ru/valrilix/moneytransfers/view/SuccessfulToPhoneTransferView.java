/*
 * Success screen for a phone transfer: it shares a link, shows the expiry in minutes and shows
 * errors given as resource ids.
 */
package ru.valrilix.moneytransfers.view;

public interface SuccessfulToPhoneTransferView
{

    void shareLink(String actionUrl);

    void showExpireTime(long minutes);

    void showErrorMessage(int resId);
}
