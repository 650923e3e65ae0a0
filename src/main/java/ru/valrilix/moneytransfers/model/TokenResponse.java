/*
 * Holds the result of a token request as read by Gson: the access token, the token type, the
 * refresh token and the expires_in lifetime. Gson builds the object through its implicit
 * no-argument constructor, which runs the field initializers. So a reply missing one of the three
 * string keys leaves "" rather than null, and a missing expires_in leaves 0. An explicit JSON null
 * is written straight into the field and does not pass through the setters' null checks.
 */
package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * Fields are bound by the serialized names in the @SerializedName annotations, so renaming a field does not
 * change the wire format.
 */
public final class TokenResponse {
    @SerializedName(value = "expires_in")
    private long expiresIn;
    @SerializedName(value = "access_token")
    private String token = "";
    @SerializedName(value = "token_type")
    private String tokenType = "";
    @SerializedName(value = "refresh_token")
    private String refreshToken = "";

    public final long getExpiresIn() {
        return this.expiresIn;
    }

    public final String getRefreshToken() {
        return this.refreshToken;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getTokenType() {
        return this.tokenType;
    }

    public final void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    /**
     * Like the other string setters, this rejects null but accepts "".
     */
    public final void setRefreshToken(String refreshToken) {
        Intrinsics.checkParameterIsNotNull(refreshToken, "<set-?>");
        this.refreshToken = refreshToken;
    }

    public final void setToken(String token) {
        Intrinsics.checkParameterIsNotNull(token, "<set-?>");
        this.token = token;
    }

    public final void setTokenType(String tokenType) {
        Intrinsics.checkParameterIsNotNull(tokenType, "<set-?>");
        this.tokenType = tokenType;
    }
}
