/*
 * Holds the HistoryApi it is constructed with and exposes it through a public final field.
 */
package ru.valrilix.moneytransfers.repository;

public final class HistoryRepository {
	public final HistoryApi api;

	public HistoryRepository(HistoryApi api) {
		this.api = api;
	}

}
