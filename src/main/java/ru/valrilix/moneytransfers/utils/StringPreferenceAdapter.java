/*
 * Singleton PreferenceAccessor for strings that reads and writes SharedPreferences entries by
 * name.
 */
package ru.valrilix.moneytransfers.utils;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

final class StringPreferenceAdapter implements PreferenceAccessor<String> {
    public static StringPreferenceAdapter INSTANCE;

    static {
        new StringPreferenceAdapter();
    }

    private StringPreferenceAdapter() {
        INSTANCE = this;
    }

    @Override
    public final String read(SharedPreferences preferences, String name) {
        Intrinsics.checkParameterIsNotNull(preferences, "preferences");
        Intrinsics.checkParameterIsNotNull(name, "name");
        // A missing key reads as an empty string, so an absent value and a stored empty value look
        // the same.
        String string = preferences.getString(name, "");
        Intrinsics.checkExpressionValueIsNotNull(string, "preferences.getString(name, \"\")");
        return string;
    }

    @Override
    public final void write(SharedPreferences.Editor editor, String name, String value) {
        String value2 = value;
        Intrinsics.checkParameterIsNotNull(editor, "editor");
        Intrinsics.checkParameterIsNotNull(name, "name");
        // A null value is rejected before anything is staged.
        Intrinsics.checkParameterIsNotNull(value2, "value");
        // This only stages the value; the caller must apply or commit the editor for it to be
        // saved.
        editor.putString(name, value2);
    }
}
