package ru.valrilix.moneytransfers.repository;

import okhttp3.ResponseBody;

import retrofit2.http.Path;

import io.reactivex.Observable;

import ru.valrilix.moneytransfers.model.CancelTransferBody;
import ru.valrilix.moneytransfers.model.ProviderInfo;
import ru.valrilix.moneytransfers.model.SharingLinkBody;
import ru.valrilix.moneytransfers.model.SharingLinkResponse;

/**
 * Endpoints posting JSON bodies; cancelTransfer returns the raw response body.
 */
public interface EdgeApi {
	@retrofit2.http.POST(value = "prelim")
	Observable<SharingLinkResponse> createSharingLink(@retrofit2.http.Body SharingLinkBody sharingLinkBody);

	@retrofit2.http.POST(value = "deny")
	io.reactivex.Single<ResponseBody> cancelTransfer(@retrofit2.http.Body CancelTransferBody cancelTransferBody);

	@retrofit2.http.GET(value = "provider/{providerId}")
	io.reactivex.Single<ProviderInfo> providerInfo(@retrofit2.http.Path(value = "providerId") int providerId);
}
