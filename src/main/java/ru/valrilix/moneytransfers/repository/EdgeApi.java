package ru.valrilix.moneytransfers.repository;

import c.ac;

import e.b.s;

import io.b.i_2;

import ru.valrilix.moneytransfers.model.CancelTransferBody;
import ru.valrilix.moneytransfers.model.ProviderInfo;
import ru.valrilix.moneytransfers.model.SharingLinkBody;
import ru.valrilix.moneytransfers.model.SharingLinkResponse;

/**
 * Endpoints posting JSON bodies; cancelTransfer returns the raw response body.
 */
public interface EdgeApi {
	@e.b.o(a = "prelim")
	i_2<SharingLinkResponse> createSharingLink(@e.b.a_2 SharingLinkBody sharingLinkBody);

	@e.b.o(a = "deny")
	io.b.p<ac> cancelTransfer(@e.b.a_2 CancelTransferBody cancelTransferBody);

	@e.b.f_2(a = "provider/{providerId}")
	io.b.p<ProviderInfo> providerInfo(@s(a = "providerId") int providerId);
}
