package ru.valrilix.moneytransfers.repository;

import io.reactivex.Observable;

import ru.valrilix.moneytransfers.model.AuthorizeResponse;
import ru.valrilix.moneytransfers.model.TokenResponse;

/**
 * Retrofit-style endpoint declarations for the OAuth flow, each returning a single-value stream.
 */
public interface AuthApi {
	@retrofit2.http.POST(value = "oauth/token")
	@retrofit2.http.FormUrlEncoded
	Observable<TokenResponse> requestToken(@retrofit2.http.Field(value = "vcode") String vcode,
			@retrofit2.http.Field(value = "code") String code, @retrofit2.http.Field(value = "grant_type", encoded = false) String grantType);

	/**
	 * Exchanges a refresh token for a new token pair on the same endpoint as the initial request.
	 */
	@retrofit2.http.POST(value = "oauth/token")
	@retrofit2.http.FormUrlEncoded
	Observable<TokenResponse> refreshToken(@retrofit2.http.Field(value = "refresh_token") String refreshToken,
			@retrofit2.http.Field(value = "grant_type") String grantType);

	/**
	 * Asks the server to send a confirmation code for the given phone number.
	 */
	@retrofit2.http.POST(value = "oauth/authorize")
	@retrofit2.http.FormUrlEncoded
	Observable<AuthorizeResponse> requestCode(@retrofit2.http.Field(value = "username") String number,
			@retrofit2.http.Field(value = "response_type") String responseType);

	@retrofit2.http.Headers(value = "header_refresh_cert:true")
	@retrofit2.http.GET(value = "refreshCert")
	Observable<Object> refreshCert();
}
