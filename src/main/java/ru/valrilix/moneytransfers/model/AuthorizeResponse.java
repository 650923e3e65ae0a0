/*
 * Gson-mapped response carrying a confirmation code under the JSON key "code". The code starts as
 * "" and the setter rejects null.
 */
package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class AuthorizeResponse {
  @SerializedName("code")
  private String confirmationCode;

  public AuthorizeResponse() {
    confirmationCode = "";
  }

  public final String getConfirmationCode() {
    return this.confirmationCode;
  }

  public final void setConfirmationCode(String confirmationCode) {
    Intrinsics.checkParameterIsNotNull(confirmationCode, "<set-?>");
    this.confirmationCode = confirmationCode;
  }
}
