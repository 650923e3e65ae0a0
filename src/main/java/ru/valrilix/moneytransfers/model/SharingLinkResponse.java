/*
 * Carries an activation URL and an expiry time. activationUrl is fixed once constructed, while
 * expiresAt can be replaced through its setter. The no-argument constructor gives an empty URL and
 * expiry 0.
 */
package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SharingLinkResponse {
    private final String activationUrl;
    private long expiresAt;

    public SharingLinkResponse() {
        // Mask 3 replaces both arguments, so the null passed here becomes "" and passes the null
        // check in the two-argument constructor.
        this(null, 0L, 3, null);
    }

    public SharingLinkResponse(String activationUrl, long expiresAt) {
        Intrinsics.checkParameterIsNotNull(activationUrl, "activationUrl");
        this.activationUrl = activationUrl;
        this.expiresAt = expiresAt;
    }

    // Default-argument constructor: each bit set in mask replaces the matching value with its default
    public SharingLinkResponse(String activationUrl, long expiresAt, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : activationUrl, (mask & 2) != 0 ? 0L : expiresAt);
    }

    public final String getActivationUrl() {
        return this.activationUrl;
    }

    public final long getExpiresAt() {
        return this.expiresAt;
    }

    public final void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }
}
