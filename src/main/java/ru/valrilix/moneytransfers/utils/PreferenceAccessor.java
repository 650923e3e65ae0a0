/*
 * Contract for reading a typed value from preferences and writing it back through an editor.
 */
package ru.valrilix.moneytransfers.utils;

import android.content.SharedPreferences;

interface PreferenceAccessor<T> {
   T read(SharedPreferences preferences, String name);

   void write(SharedPreferences.Editor editor, String name, T value);
}
