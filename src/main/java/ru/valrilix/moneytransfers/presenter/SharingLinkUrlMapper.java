/*
 * Map step that holds no state and reduces a SharingLink to its URL string; any stream can reuse
 * the single INSTANCE.
 */
package ru.valrilix.moneytransfers.presenter;

import io.reactivex.functions.Function;

import ru.valrilix.moneytransfers.model.SharingLink;

public final class SharingLinkUrlMapper implements Function {
    public static final SharingLinkUrlMapper INSTANCE = new SharingLinkUrlMapper();

    SharingLinkUrlMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return ((SharingLink) obj).getUrl();
    }
}
