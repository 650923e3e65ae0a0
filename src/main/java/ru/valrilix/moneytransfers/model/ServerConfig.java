/*
 * Holds one server entry: a display name, three endpoint URL strings and the enablePining flag.
 * All of them can be changed later through setters. The four strings stay non-null through the
 * public API, because the main constructor and each string setter reject null. The boolean is
 * never checked. The second constructor lets a caller leave out any of the four strings, and each
 * one left out becomes an empty string.
 */
package ru.valrilix.moneytransfers.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ServerConfig {
    private String name;
    private String giveeUrl;
    private String mobileUrl;
    private String edgeUrl;
    private boolean enablePining;

    public ServerConfig(String name, String giveeUrl, String mobileUrl, String edgeUrl, boolean enablePining) {
        // Each Intrinsics.checkParameterIsNotNull call rejects a null argument, naming the parameter in the failure.
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(giveeUrl, "giveeUrl");
        Intrinsics.checkParameterIsNotNull(mobileUrl, "mobileUrl");
        Intrinsics.checkParameterIsNotNull(edgeUrl, "edgeUrl");
        this.name = name;
        this.giveeUrl = giveeUrl;
        this.mobileUrl = mobileUrl;
        this.edgeUrl = edgeUrl;
        this.enablePining = enablePining;
    }

    // Default-argument constructor: each bit set in mask replaces the matching string with ""
    public ServerConfig(String name, String giveeUrl, String mobileUrl, String edgeUrl, boolean enablePining, int mask, DefaultConstructorMarker marker) {
        // Example: mask 6 sets bits 2 and 4, so name and edgeUrl are taken from the arguments
        // while giveeUrl and mobileUrl become "". No mask bit covers enablePining, so it is always
        // taken as passed.
        this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? "" : giveeUrl, (mask & 4) != 0 ? "" : mobileUrl, (mask & 8) != 0 ? "" : edgeUrl, enablePining);
    }

    public final String getEdgeUrl() {
        return this.edgeUrl;
    }

    public final boolean getEnablePining() {
        return this.enablePining;
    }

    public final String getGiveeUrl() {
        return this.giveeUrl;
    }

    public final String getMobileUrl() {
        return this.mobileUrl;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Each string setter rejects null (reported under the label "<set-?>") but accepts an empty
     * string, so an empty URL can still be stored.
     */
    public final void setEdgeUrl(String edgeUrl) {
        Intrinsics.checkParameterIsNotNull(edgeUrl, "<set-?>");
        this.edgeUrl = edgeUrl;
    }

    public final void setEnablePining(boolean enablePining) {
        this.enablePining = enablePining;
    }

    public final void setGiveeUrl(String giveeUrl) {
        Intrinsics.checkParameterIsNotNull(giveeUrl, "<set-?>");
        this.giveeUrl = giveeUrl;
    }

    public final void setMobileUrl(String mobileUrl) {
        Intrinsics.checkParameterIsNotNull(mobileUrl, "<set-?>");
        this.mobileUrl = mobileUrl;
    }

    public final void setName(String name) {
        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.name = name;
    }
}
