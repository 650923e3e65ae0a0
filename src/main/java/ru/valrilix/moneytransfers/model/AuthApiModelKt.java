/*
 * Builds a User from a token response and the phone number used to sign in, copying the token and
 * refresh token and turning the relative lifetime into an absolute due date.
 */
package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

public final class AuthApiModelKt {
  public static final User toUser(TokenResponse tokenResponse, String phone) {
    Intrinsics.checkParameterIsNotNull(tokenResponse, "$receiver");
    Intrinsics.checkParameterIsNotNull(phone, "phone");
    User user = new User();
    user.setPhone(phone);
    user.setToken(tokenResponse.getToken());
    // expiresIn is taken as seconds and added to the current epoch millis; for example, 3600 gives
    // now + 3,600,000 ms.
    user.setDueDate(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(tokenResponse.getExpiresIn()));
    user.setRefreshToken(tokenResponse.getRefreshToken());
    return user;
  }
}
