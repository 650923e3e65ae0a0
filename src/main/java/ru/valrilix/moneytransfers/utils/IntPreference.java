/*
 * Singleton accessor for int preferences; a missing key reads as 0.
 */
package ru.valrilix.moneytransfers.utils;

import android.content.SharedPreferences;

final class IntPreference implements PreferenceAccessor {
   public static IntPreference INSTANCE;

   static {
      new IntPreference();
   }

   private IntPreference() {
      INSTANCE = (IntPreference)this;
   }

   @Override
   public final Object read(SharedPreferences preferences, String name) {
      return preferences.getInt(name, 0);
   }

   @Override
   public final void write(SharedPreferences.Editor editor, String name, Object value) {
      // Any Number is narrowed to int, so a Long of 4294967297 keeps only its low 32 bits and
      // stores 1; null throws.
      int intValue = ((Number)value).intValue();
      editor.putInt(name, intValue);
   }
}
