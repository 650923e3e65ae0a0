/*
 * Shows a plain list of quotation titles, opens the chosen one in a Custom Tab behind a viewer
 * prefix, then records the choice in analytics. Everything happens in the static Companion.show,
 * whose click listener indexes two parallel string arrays with the same position. No
 * QuotationLinkDialog instance is created on this path.
 */
package ru.valrilix.moneytransfers.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.v7.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker;

public final class QuotationLinkDialog extends AlertDialog {
   public static final QuotationLinkDialog.Companion Companion = new QuotationLinkDialog.Companion((byte)0);
   /**
    * This prefix goes in front of every chosen link, and the link text is appended unchanged.
    */
   private static String viewerPrefix = "https://docs.google.com/viewer?embedded=true&url=";

   public static final String getViewerPrefix() {
      return viewerPrefix;
   }

   protected QuotationLinkDialog() {
      super(null, 0);
   }

   public static void show(Activity activity, boolean fromSettings) {
      Companion.show(activity, fromSettings);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(byte marker) {
         this();
      }

      public static void show(final Activity activity, final boolean fromSettings) {
         Intrinsics.checkParameterIsNotNull(activity, "activity");
         (new AlertDialog.Builder((Context)activity)).setItems(R.array.quotations_title, (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialogInterface, int which) {
               // quotation_link must list links in the same order as quotations_title, since the
               // clicked row index picks from both; this lookup sits outside the try, so a shorter
               // array throws here.
               String link = activity.getResources().getStringArray(R.array.quotation_link)[which];
               String stringUrl = QuotationLinkDialog.getViewerPrefix() + link;
               Activity receiver = activity;
               Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
               Intrinsics.checkParameterIsNotNull(stringUrl, "stringUrl");

               // Any failure to build or launch the tab is swallowed, so the analytics below still
               // runs.
               try {
                  Context context = (Context)activity;
                  // The toolbar takes the app's blue_383554 colour resource.
                  CustomTabsIntent customTabsIntent = (new CustomTabsIntent.Builder()).setToolbarColor(android.support.v4.content.ContextCompat.getColor(context, R.color.blue_383554)).build();
                  Intrinsics.checkExpressionValueIsNotNull(customTabsIntent, "CustomTabsIntent.Builder\u2026lor.blue_383554)).build()");
                  customTabsIntent.launchUrl((Context)activity, Uri.parse(stringUrl));
               } catch (Exception e) {
                  // opening the link is best-effort
               }

               String[] array = activity.getResources().getStringArray(R.array.quotations_title);
               String quotationTitle = array[which];
               Intrinsics.checkExpressionValueIsNotNull(quotationTitle, "array[which]");
               boolean isSettings = fromSettings;
               String settingsTitle = activity.getString(R.string.settings_title);
               Intrinsics.checkExpressionValueIsNotNull(settingsTitle, "activity.getString(R.string.settings_title)");
               // From settings the event is AUTHORIZATION / OFFERTA_CHOOSE with the title;
               // otherwise it is OFFERTA with the title and the settings screen title.
               if(isSettings) {
                  AnalyticsTracker.sendEvent(AnalyticsTracker.AUTHORIZATION, AnalyticsTracker.OFFERTA_CHOOSE, quotationTitle);
               } else {
                  AnalyticsTracker.sendEvent(AnalyticsTracker.OFFERTA, quotationTitle, settingsTitle);
               }

            }
         })).show();
      }
   }
}
