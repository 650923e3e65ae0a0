/*
 * Wraps the SupportApi that ApiClients builds from its mobile ApiClient, and rejects a null api at
 * construction.
 */
package ru.valrilix.moneytransfers.repository;

public final class SupportRepository {
    public final SupportApi supportApi;

    public SupportRepository(SupportApi supportApi) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(supportApi, "api");
        this.supportApi = supportApi;
    }
}
