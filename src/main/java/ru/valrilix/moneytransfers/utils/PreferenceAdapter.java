/*
 * Identity adapter: both conversions return the value unchanged, and type() returns the class
 * given to the constructor, such as Boolean.class or String.class in AppPreferences.
 */
package ru.valrilix.moneytransfers.utils;

public final class PreferenceAdapter<T> implements Adapter<T, T> {
   private final Class<T> typeClass;

   public PreferenceAdapter(Class<T> clazz) {
      this.typeClass = clazz;
   }

   @Override
   public final T fromPreference(T value) {
      return value;
   }

   @Override
   public final T toPreference(T value) {
      return value;
   }

   @Override
   public final Class<T> type() {
      return this.typeClass;
   }
}
