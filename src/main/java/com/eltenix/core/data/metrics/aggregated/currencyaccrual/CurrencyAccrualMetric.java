/*
 * Keeps currency accruals grouped by currency name, each entry holding a per-unit amount, a
 * timestamp and a repeat count. merge folds another metric's entries in, adding counts where
 * amount and timestamp match. toJson reports each entry with its amount multiplied by its count,
 * and count reports how many distinct entries are stored.
 */
package com.eltenix.core.data.metrics.aggregated.currencyaccrual;

import com.eltenix.core.data.metrics.Metric;
import com.eltenix.core.data.metrics.aggregated.AggregatedMetric;
import com.eltenix.core.utils.encoding.StringEncoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CurrencyAccrualMetric extends AggregatedMetric {

	/**
	 * Keys are raw currency names, encoded only when written to JSON. Merged entry objects are
	 * stored by reference, so count updates in merge also change the other metric's objects.
	 */
	private HashMap<String, CopyOnWriteArrayList<CurrencyAccrualData>> accruals = new HashMap<String, CopyOnWriteArrayList<CurrencyAccrualData>>();

	public CurrencyAccrualMetric() {
		super("Currency Accrual", "ca");
	}

	@Override
	public final boolean merge(Metric metric) {
		// A null argument casts to null and returns false below; an argument of another Metric
		// type fails this cast with ClassCastException.
		CurrencyAccrualMetric currencyAccrualMetric = (CurrencyAccrualMetric) metric;
		if (currencyAccrualMetric == null)
			return false;

		for (Map.Entry<String, CopyOnWriteArrayList<CurrencyAccrualData>> item : currencyAccrualMetric.accruals.entrySet()) {
			String currencyName = item.getKey();

			if (accruals.get(currencyName) == null) {
				// no such currency have been submitted before
				accruals.put(currencyName, new CopyOnWriteArrayList<CurrencyAccrualData>());
				accruals.get(currencyName).addAll(item.getValue());
			} else {
				CopyOnWriteArrayList<CurrencyAccrualData> newArr = item.getValue();
				for (CurrencyAccrualData data : newArr) {
					// common entries adding
					boolean found = false;
					// The searched list grows as unmatched entries are appended, so two equal
					// incoming entries in one merge end up as one entry with their counts summed.
					for (CurrencyAccrualData cd : accruals.get(currencyName)) {
						// A match raises the count by the incoming entry's own count, so an
						// incoming entry with count 3 adds 3.
						if (cd.amount == data.amount && cd.timestamp == data.timestamp) {
							cd.count += data.count;
							found = true;
							break;
						}
					}
					
					if (!found) {
						// if there were no further modifications. add entry
						// directly
						accruals.get(currencyName).add(data);
					}
				}
			}
		}
		// The result is false on every path, including after entries were added.
		return false;
	}

	@Override
	public final JSONObject toJson() {
		JSONObject json = new JSONObject();

		try {
			JSONArray currencies = new JSONArray();

			for (Map.Entry<String, CopyOnWriteArrayList<CurrencyAccrualData>> accrual : accruals.entrySet()) {
				JSONObject currency = new JSONObject();
				JSONArray entries = new JSONArray();

				currency.put("name", StringEncoder.encode(accrual.getKey(), "UTF-8"));

				for (CurrencyAccrualData accrualData : accrual.getValue()) {
					JSONObject entry = new JSONObject();

					// Amount is stored per occurrence, so an entry with amount 5 and count 3 is
					// written as 15.
					entry.put("amount", accrualData.amount * accrualData.count);
					entry.put("timestamp", accrualData.timestamp);
					entry.put("count", accrualData.count);

					entries.put(entry);
				}

				currency.put("entries", entries);
				currencies.put(currency);
			}

			// If an exception occurs earlier, it is printed and the returned object has no entries
			// key.
			json.put("entries", currencies);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return json;
	}


	@Override
	public final int count() {
		// Sums list sizes, so one entry with count 4 adds 1, not 4.
		int size = 0;
		Iterator<Map.Entry<String, CopyOnWriteArrayList<CurrencyAccrualData>>> iter = accruals.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, CopyOnWriteArrayList<CurrencyAccrualData>> el = iter.next();
            size += el.getValue().size();
        }
        return size;
	}

}
