/*
 * Captures the QiwiApiError type for Gson through a TypeToken subclass whose constructor is
 * visible only within this package.
 */
package ru.valrilix.moneytransfers.rx;

import com.google.gson.reflect.TypeToken;

import ru.valrilix.moneytransfers.model.QiwiApiError;

public final class QiwiApiErrorTypeToken extends TypeToken<QiwiApiError> {
    QiwiApiErrorTypeToken() {
    }
}
