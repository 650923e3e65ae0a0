/*
 * Collects custom events keyed by event name, each with a list of entries built from caller
 * parameters. The constructor creates one entry tagged with the current session id. merge appends
 * another metric's entries under matching names, and putParam writes a parameter into every entry.
 * toJson emits each name with its entries and their extras.
 */
package com.eltenix.core.data.metrics.aggregated.events;

import com.eltenix.core.data.metrics.Metric;
import com.eltenix.core.data.metrics.aggregated.AggregatedMetric;
import com.eltenix.core.logic.SDKClient;
import com.eltenix.core.utils.encoding.StringEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CustomEvent extends AggregatedMetric {

	/**
	 * Holds every name merged in, not just eventName, so one instance can report several events.
	 */
	private HashMap<String, ArrayList<CustomEventEntry>> events;
	public String eventName;

	/**
	 * Constructor for new event
	 * @param eventName event name
	 */
	public CustomEvent(String eventName, CustomEventParams params) {
		super("Custom Event", "ce");
		this.eventName = eventName;
		events = new HashMap<String, ArrayList<CustomEventEntry>>();
		final CustomEventEntry entry = new CustomEventEntry(params);
		// Reads the session id from the SDK client singleton at construction time, so that
		// client's data storage must already hold a current user.
		entry.putParam("sessionId", SDKClient.getInstance().getDataStorage().getCurrentUser().sessionId);
		events.put(eventName, new ArrayList<CustomEventEntry>());
		events.get(eventName).add(entry);
	}

	@Override
	public final boolean merge(Metric metric) {
		boolean res = false;

		CustomEvent customEvent = (CustomEvent) metric;

		if (customEvent != null) {
			for (Map.Entry<String, ArrayList<CustomEventEntry>> item : customEvent.events.entrySet()) {
				if (events.get(item.getKey()) == null) {
					// Stores the incoming list object itself, so both metrics share it afterwards
					// and later additions through either one are seen by both.
					events.put(item.getKey(), item.getValue());
				} else {
					events.get(item.getKey()).addAll(item.getValue());
				}
			}
			// True for any non-null argument; null returns false without change.
			res = true;
		}

		return res;
	}

	@Override
	public final JSONObject toJson() {
		JSONObject json = new JSONObject();

		try {
			JSONArray jsonArray = new JSONArray();

			for (Map.Entry<String, ArrayList<CustomEventEntry>> entry : events.entrySet()) {
                JSONObject event = new JSONObject();
                event.put("name", StringEncoder.encode(entry.getKey(), "UTF-8"));

                JSONArray entries = new JSONArray();
                ArrayList<CustomEventEntry> arrayList = entry.getValue();

                for (CustomEventEntry customEventEntry : arrayList) {
                    JSONObject jsonEntry = customEventEntry.toJson();
                    // Missing extras become an empty map, so addExtras always receives a map; the
                    // empty map stays on the entry.
                    if (customEventEntry.extras == null) {customEventEntry.extras = new HashMap<String, Object>();}
                    addExtras(jsonEntry, customEventEntry.extras);
                    entries.put(jsonEntry);
                }

                event.put("entries", entries);
                jsonArray.put(event);
			}

			json.put("entries", jsonArray);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return json;
	}

    @Override
    public final void putParam(String name, Object value) {
        // Applies to every stored entry, including ones merged in under other event names.
        for (ArrayList<CustomEventEntry> items : events.values()) {
            for (CustomEventEntry item : items) {
                item.putParam(name, value);
            }
        }
    }

    @Override
	public final int count() {
		// Counts entries, not distinct event names.
		int size = 0;
		Iterator<Map.Entry<String, ArrayList<CustomEventEntry>>> iter = events.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, ArrayList<CustomEventEntry>> el = iter.next();
            size += el.getValue().size();
        }
        return size;
	}

}
