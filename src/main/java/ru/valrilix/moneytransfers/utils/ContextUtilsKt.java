/*
 * Context helpers: one turns a dimension resource into whole pixels, and the other opens the
 * system chooser to share plain text.
 */
package ru.valrilix.moneytransfers.utils;

import android.content.Context;
import android.content.Intent;

public final class ContextUtilsKt {
   public static final int dimenPixelOffset(Context context, int resId) {
      // getDimensionPixelOffset truncates toward zero, so 10.7 px becomes 10.
      int offset = context.getResources().getDimensionPixelOffset(resId);
      return offset;
   }

   public static final void shareText(Context context, String text) {
      try {
         // Sends the text as EXTRA_TEXT with ACTION_SEND, wrapped in a chooser so the user picks
         // the target app.
         Intent intent = new Intent("android.intent.action.SEND");
         intent.setType("text/plain");
         intent.putExtra("android.intent.extra.TEXT", text);
         String title = "";
         Intent chooser = Intent.createChooser(intent, (CharSequence)title);
         context.startActivity(chooser);
      } catch (Exception e) {
         // sharing is best effort; failures are ignored
      }
   }
}
