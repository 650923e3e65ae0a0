package ru.valrilix.moneytransfers.repository;

import ru.valrilix.moneytransfers.model.AuthorizeResponse;

/**
 * Stateless, so one shared instance serves every call.
 */
final class ConfirmationCodeMapper<T, R> implements io.b.d.e_2<AuthorizeResponse, String> {
	public static final ConfirmationCodeMapper INSTANCE = new ConfirmationCodeMapper();

	ConfirmationCodeMapper() {
	}

	@Override
	public final String a(AuthorizeResponse it) {
		return it.getConfirmationCode();
	}
}
