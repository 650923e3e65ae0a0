/*
 * Singleton accessor for long preferences; a missing key reads as 0.
 */
package ru.valrilix.moneytransfers.utils;

import android.content.SharedPreferences;

final class LongPreference implements PreferenceAccessor {
   public static LongPreference INSTANCE;

   static {
      new LongPreference();
   }

   private LongPreference() {
      INSTANCE = (LongPreference)this;
   }

   @Override
   public final Object read(SharedPreferences preferences, String name) {
      return preferences.getLong(name, 0L);
   }

   @Override
   public final void write(SharedPreferences.Editor editor, String name, Object value) {
      // Any Number is converted to long, so a Double of 2.9 is stored as 2; a null value throws
      // NullPointerException.
      long longValue = ((Number)value).longValue();
      editor.putLong(name, longValue);
   }
}
