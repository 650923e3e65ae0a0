/*
 * Exposes SharedPreferences to implementers; the Companion has no members, and its byte
 * constructor only delegates to the private one.
 */
package ru.valrilix.moneytransfers.utils;

import android.content.SharedPreferences;

public interface PreferencesAware {
    public static final Companion Companion = new Companion((byte) 0);

    SharedPreferences getPreferences();

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
