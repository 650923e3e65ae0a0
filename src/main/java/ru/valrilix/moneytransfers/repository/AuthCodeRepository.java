package ru.valrilix.moneytransfers.repository;

import io.b.i_2;

/**
 * Turns the authorize call into just the confirmation code string.
 */
public final class AuthCodeRepository {

	public final AuthApi authApi;

	public AuthCodeRepository(AuthApi api) {
		super();
		this.authApi = api;
	}

	public final i_2<String> requestConfirmationCode(String phone) {
		return this.authApi.requestCode(phone, AuthConstants.getCodeParameter()).b((io.b.d.e_2) ConfirmationCodeMapper.INSTANCE);
	}
}
