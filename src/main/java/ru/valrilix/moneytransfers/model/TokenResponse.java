package ru.valrilix.moneytransfers.model;

import b.c.b.i;

import com.google.a.a.c_2;

/**
 * Fields are bound by the serialized names in the c_2 annotations, so renaming a field does not
 * change the wire format.
 */
public final class TokenResponse {
    @c_2(a = "expires_in")
    private long expiresIn;
    @c_2(a = "access_token")
    private String token = "";
    @c_2(a = "token_type")
    private String tokenType = "";
    @c_2(a = "refresh_token")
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

    public final void setRefreshToken(String refreshToken) {
        i.b(refreshToken, "<set-?>");
        this.refreshToken = refreshToken;
    }

    public final void setToken(String token) {
        i.b(token, "<set-?>");
        this.token = token;
    }

    public final void setTokenType(String tokenType) {
        i.b(tokenType, "<set-?>");
        this.tokenType = tokenType;
    }
}
