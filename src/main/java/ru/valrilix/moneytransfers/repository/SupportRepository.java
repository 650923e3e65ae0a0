package ru.valrilix.moneytransfers.repository;

/**
 * Only wraps the support API; every request goes through the public supportApi field.
 */
public final class SupportRepository {
    public final SupportApi supportApi;

    public SupportRepository(SupportApi supportApi) {
        b.c.b.i.b(supportApi, "api");
        this.supportApi = supportApi;
    }
}
