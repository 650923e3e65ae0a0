package ru.valrilix.moneytransfers.repository;

import java.util.List;

import ru.valrilix.moneytransfers.model.TransferHistoryItem;

/**
 * Fetches the full transfer list in one call.
 */
public interface HistoryApi {
	@retrofit2.http.GET(value = "transfers")
	io.reactivex.Single<List<TransferHistoryItem>> transfers();
}
