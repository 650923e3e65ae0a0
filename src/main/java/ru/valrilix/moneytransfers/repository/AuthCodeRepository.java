package ru.valrilix.moneytransfers.repository;

import io.reactivex.Observable;

/**
 * Turns the authorize call into just the confirmation code string.
 */
public final class AuthCodeRepository {

	public final AuthApi authApi;

	public AuthCodeRepository(AuthApi api) {
		super();
		this.authApi = api;
	}

	public final Observable<String> requestConfirmationCode(String phone) {
		return this.authApi.requestCode(phone, AuthConstants.getCodeParameter()).map((io.reactivex.functions.Function) ConfirmationCodeMapper.INSTANCE);
	}
}
