/*
 * Singleton accessor for float preferences; a missing key reads as 0.0.
 */
package ru.valrilix.moneytransfers.utils;

import android.content.SharedPreferences;

final class FloatPreference implements PreferenceAccessor {
   public static FloatPreference INSTANCE;

   static {
      new FloatPreference();
   }

   private FloatPreference() {
      INSTANCE = (FloatPreference)this;
   }

   @Override
   public final Object read(SharedPreferences preferences, String name) {
      return preferences.getFloat(name, 0.0F);
   }

   @Override
   public final void write(SharedPreferences.Editor editor, String name, Object value) {
      // Any Number is accepted and narrowed, so a Double such as 0.1 is stored as the nearest
      // float, and null throws.
      float floatValue = ((Number)value).floatValue();
      editor.putFloat(name, floatValue);
   }
}
