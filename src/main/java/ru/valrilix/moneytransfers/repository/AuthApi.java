package ru.valrilix.moneytransfers.repository;

import io.b.i_2;

import ru.valrilix.moneytransfers.model.AuthorizeResponse;
import ru.valrilix.moneytransfers.model.TokenResponse;

/**
 * Retrofit-style endpoint declarations for the OAuth flow, each returning a single-value stream.
 */
public interface AuthApi {
	@e.b.o(a = "oauth/token")
	@e.b.e_2
	i_2<TokenResponse> requestToken(@e.b.c_2(a = "vcode") String vcode,
			@e.b.c_2(a = "code") String code, @e.b.c_2(a = "grant_type", b = false) String grantType);

	/**
	 * Exchanges a refresh token for a new token pair on the same endpoint as the initial request.
	 */
	@e.b.o(a = "oauth/token")
	@e.b.e_2
	i_2<TokenResponse> refreshToken(@e.b.c_2(a = "refresh_token") String refreshToken,
			@e.b.c_2(a = "grant_type") String grantType);

	/**
	 * Asks the server to send a confirmation code for the given phone number.
	 */
	@e.b.o(a = "oauth/authorize")
	@e.b.e_2
	i_2<AuthorizeResponse> requestCode(@e.b.c_2(a = "username") String number,
			@e.b.c_2(a = "response_type") String responseType);

	@e.b.k(a = "header_refresh_cert:true")
	@e.b.f_2(a = "refreshCert")
	i_2<Object> refreshCert();
}
