package ru.valrilix.moneytransfers.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.a.c_2;
import android.support.v7.app.AlertDialog;

import b.c.b.i;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.b.AnalyticsTracker;

/**
 * Dialog listing quotation documents; picking one opens it through a viewer link in a Custom Tab
 * and logs the choice.
 */
public final class QuotationLinkDialog extends AlertDialog {
   public static final QuotationLinkDialog.Companion Companion = new QuotationLinkDialog.Companion((byte)0);
   /**
    * Prefix for the selected link; each document URL is appended unencoded.
    */
   private static String viewerPrefix = "https://docs.google.com/viewer?embedded=true&url=";

   public static final String getViewerPrefix() {
      return viewerPrefix;
   }

   protected QuotationLinkDialog() {
      // Instances are never used directly; everything goes through Companion.show.
      super(null, 0);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(byte marker) {
         this();
      }

      public static void show(final Activity activity, final boolean fromSettings) {
         i.b(activity, "activity");
         (new AlertDialog.Builder((Context)activity)).a((DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialogInterface, int which) {
               // The link and title arrays must be in the same order as the shown items, since
               // both are indexed by the tapped position.
               String link = activity.getResources().getStringArray(R.array.quotation_link)[which];
               String stringUrl = QuotationLinkDialog.getViewerPrefix() + link;
               Activity receiver = activity;
               i.b(receiver, "$receiver");
               i.b(stringUrl, "stringUrl");

               try {
                  Context context = (Context)activity;
                  c_2 customTabsIntent = (new c_2.a_2()).a(android.support.v4.c.b_2.c(context, R.color.blue_383554)).a();
                  i.a(customTabsIntent, "CustomTabsIntent.Builder\u2026lor.blue_383554)).build()");
                  // Opened as a Custom Tab tinted with the app's colour.
                  customTabsIntent.a((Context)activity, Uri.parse(stringUrl));
               } catch (Exception e) {
                  // opening the link is best-effort
               }

               String[] array = activity.getResources().getStringArray(R.array.quotations_title);
               String quotationTitle = array[which];
               i.a(quotationTitle, "array[which]");
               boolean isSettings = fromSettings;
               String settingsTitle = activity.getString(R.string.settings_title);
               i.a(settingsTitle, "activity.getString(R.string.settings_title)");
               // The event category and arguments differ depending on whether the dialog was
               // opened from settings.
               if(isSettings) {
                  AnalyticsTracker.sendEvent(AnalyticsTracker.AUTHORIZATION, AnalyticsTracker.OFFERTA_CHOOSE, quotationTitle);
               } else {
                  AnalyticsTracker.sendEvent(AnalyticsTracker.OFFERTA, quotationTitle, settingsTitle);
               }

            }
         })).b();
      }
   }
}
