package ru.valrilix.moneytransfers.repository;

import io.reactivex.Observable;

import ru.valrilix.api.Response;
import ru.valrilix.api.annotation.QiwiExtra;
import ru.valrilix.api.annotation.QiwiExtras;
import ru.valrilix.api.annotation.QiwiMethod;

/**
 * Sends a support message; the fixed type extra is added to every call.
 */
public interface SupportApi {

	@QiwiMethod("feedback-send")
	@QiwiExtras("type:31")
	Observable<Response> sendMessage(@QiwiExtra("email") String email,
							  @QiwiExtra("phone") String phone,
							  @QiwiExtra("message") String message);
}
