/*
 * Singleton accessor that reads and writes one boolean preference by key; a missing key reads as
 * false.
 */
package ru.valrilix.moneytransfers.utils;

import android.content.SharedPreferences;

final class BooleanPreference implements PreferenceAccessor {
   public static BooleanPreference INSTANCE;

   static {
      new BooleanPreference();
   }

   private BooleanPreference() {
      INSTANCE = (BooleanPreference)this;
   }

   @Override
   public final Object read(SharedPreferences preferences, String name) {
      return preferences.getBoolean(name, false);
   }

   @Override
   public final void write(SharedPreferences.Editor editor, String name, Object value) {
      // This is an unboxing cast: a non-Boolean value throws ClassCastException, and null throws
      // NullPointerException.
      boolean booleanValue = (Boolean)value;
      editor.putBoolean(name, booleanValue);
   }
}
