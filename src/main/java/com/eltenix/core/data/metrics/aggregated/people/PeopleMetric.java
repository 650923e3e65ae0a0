/*
 * Aggregates user-attribute updates as a list of PeopleEntry records under the name "People" and
 * the short key "pl". merge folds another metric's entries into this list, toJson emits them as an
 * "entries" array with timestamps and extras, and putParam stamps the same extra on every entry.
 * The list is copy-on-write, so iteration sees a snapshot.
 */
package com.eltenix.core.data.metrics.aggregated.people;

import com.eltenix.core.data.metrics.Metric;
import com.eltenix.core.data.metrics.aggregated.AggregatedMetric;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeopleMetric extends AggregatedMetric {

	private CopyOnWriteArrayList<PeopleEntry> entries = new CopyOnWriteArrayList<PeopleEntry>();

	public PeopleMetric(HashMap<String, Object> arguments) {
		super("People", "pl");
		entries.add(new PeopleEntry(arguments));
	}

	@Override
	public final boolean merge(Metric merge) {
		// The cast throws ClassCastException for any other Metric subtype.
		return merge((PeopleMetric) merge);
	}

	public final boolean merge(PeopleMetric merge) {
		if (merge != null) {
			for (PeopleEntry entry : merge.entries) {
				// The constructor adds one entry, and every branch below leaves at least one, so
				// the last element always exists.
				PeopleEntry currentEntry = entries.get(entries.size() - 1);
				if (entry.data == null) {
					// keep only the "cheater" flag of the last non-empty entry
					PeopleEntry entryForAdd = null;
					// entryForAdd is overwritten on each pass, so only the final old entry decides
					// the outcome. For example, [A{cheater:true}, B{x:1}] yields a new entry with
					// an empty map.
					for (PeopleEntry oldEntry: entries) {
						if (oldEntry.data!=null) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							if (oldEntry.data.get("cheater")!=null) {
								map.put("cheater",oldEntry.data.get("cheater"));
							}
							entryForAdd = new PeopleEntry(map);	
						} else {
							entryForAdd = null;
						}
					}
					entries.clear();
					entries.add(entry);
					if (entryForAdd!=null) {
						entries.add(entryForAdd);
					}
				} else if (currentEntry.data == null) {
					// After a reset, incoming data starts a new entry instead of writing into the
					// cleared one.
					entries.add(entry);
				} else if (entry.data == null) {
				    currentEntry.data = null;
				} else {
					// Otherwise keys merge into the last entry, and incoming values replace
					// existing ones for the same key.
					currentEntry.data.putAll(entry.data);
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public final JSONObject toJson() {
		JSONObject object = new JSONObject();

		try {
			JSONArray array = new JSONArray();
			for (PeopleEntry entry : entries) {
				JSONObject jentry = new JSONObject();
				if (entry.data == null) {
					jentry.put("data", JSONObject.NULL);
				} else {
					HashMap<String, Object> data = entry.data;
					HashMap<String, Object> dataForServer = new HashMap<String, Object>();
			        for (Map.Entry<String,Object> item: data.entrySet()) {
			        	// Values must be non-null, since equals is called on each; the
			        	// "[eltenix_null]" marker is sent as JSON null.
			        	if (item.getValue().equals("[eltenix_null]")) {
			        		dataForServer.put(item.getKey(), JSONObject.NULL);
			        	} else {
			        		dataForServer.put(item.getKey(), item.getValue());
			        	}
			        }
					jentry.put("data", new JSONObject(dataForServer));
				}
					jentry.put("timestamp", entry.timestamp);
				// Entries lacking extras get an empty map before addExtras is called.
				if (entry.extras == null) {
					entry.extras = new HashMap<String, Object>();
				}
				addExtras(jentry,entry.extras);
				array.put(jentry);
			}
			object.put("entries", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object;
	}

	@Override
	public final void putParam(String key, Object value) {
		for (PeopleEntry entry : entries) {
			if (entry.extras == null) {
				entry.extras = new HashMap<String, Object>();
			}
			entry.extras.put(key, value);
		}
	}

	@Override
	public final int count() {
		return entries.size();
	}

}
