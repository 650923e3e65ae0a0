package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * Ошибка, возвращаемая API.
 */

public final class QiwiApiError {
    /**
     * JSON keys error_code and user_message map to code and message; message defaults to an empty
     * string when the key is absent.
     */
    @SerializedName("error_code")
    private int code;

    @SerializedName("user_message")
    private String message = "";

    /**
     * Получить код ошибки
     * @return Код ошибкм
     */
    public final int getCode() {
        return code;
    }

    /**
     * Получить сообщение об ошибке
     * @return Сообщение об ошибке
     */
    public final String getMessage() {
        return message;
    }

    /**
     * Установить код
     * @param code Код
     */
    public final void setCode(int code) {
        this.code = code;
    }

    /**
     * Установить сообщение об ошибке
     * @param message Сообщение об ошибке
     */
    public final void setMessage(String message) {
        Intrinsics.checkParameterIsNotNull(message, "<set-?>");
        this.message = message;
    }
}
