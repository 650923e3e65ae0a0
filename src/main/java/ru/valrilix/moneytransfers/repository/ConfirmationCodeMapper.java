package ru.valrilix.moneytransfers.repository;

import ru.valrilix.moneytransfers.model.AuthorizeResponse;

/**
 * Stateless, so one shared instance serves every call.
 */
final class ConfirmationCodeMapper<T, R> implements io.reactivex.functions.Function<AuthorizeResponse, String> {
	public static final ConfirmationCodeMapper INSTANCE = new ConfirmationCodeMapper();

	ConfirmationCodeMapper() {
	}

	@Override
	public final String apply(AuthorizeResponse it) {
		return it.getConfirmationCode();
	}
}
