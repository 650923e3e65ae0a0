package ru.valrilix.moneytransfers.repository;

import java.util.List;

import ru.valrilix.moneytransfers.model.TransferHistoryItem;

/**
 * Fetches the full transfer list in one call.
 */
public interface HistoryApi {
	@e.b.f_2(a = "transfers")
	io.b.p<List<TransferHistoryItem>> transfers();
}
