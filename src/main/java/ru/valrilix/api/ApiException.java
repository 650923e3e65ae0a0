/*
 * Unchecked exception for API failures that keeps the failed Response. The public constructor
 * takes a flags mask: the bit of value 2 drops the response and the bit of value 4 drops the
 * details, so flags 6 nulls both.
 */
package ru.valrilix.api;

import kotlin.jvm.internal.Intrinsics;

public final class ApiException extends RuntimeException {

    public Response response;
    private final String details;

    private ApiException(String message, Response response, String details) {
        super(message);
        Intrinsics.checkParameterIsNotNull(message, "message");
        this.response = response;
        this.details = details;
    }

    public ApiException(String message, Response response, String details, int flags) {
        this(message, (flags & 2 ) !=0 ? null : response,(flags & 4) != 0 ? null : details);
    }


}
