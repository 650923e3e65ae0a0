package com.eltenix.core.data.metrics.aggregated.a;

import com.eltenix.core.data.metrics.Metric;
import com.eltenix.core.data.metrics.aggregated.AggregatedMetric;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class b_2 extends AggregatedMetric {

	/**
	 * Never empty: the constructor adds one entry, and merging always leaves at least one.
	 */
	private CopyOnWriteArrayList<a_2> d = new CopyOnWriteArrayList<a_2>();

	public b_2(HashMap<String, Object> arguments) {
		super("People", "pl");
		d.add(new a_2(arguments));
	}

	@Override
	public final boolean a(Metric merge) {
		// Merging a metric of another type throws ClassCastException.
		return a((b_2) merge);
	}

	public final boolean a(b_2 merge) {
		if (merge != null) {
			for (a_2 entry : merge.d) {
				a_2 currentEntry = d.get(d.size() - 1);
				// An incoming cleared entry replaces all entries; only a "cheater" value from the
				// last existing entry is kept, added after it.
				if (entry.a == null) {
					// keep only the "cheater" flag of the last non-empty entry
					a_2 entryForAdd = null;
					for (a_2 oldEntry: d) {
						if (oldEntry.a!=null) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							if (oldEntry.a.get("cheater")!=null) {
								map.put("cheater",oldEntry.a.get("cheater"));
							}
							entryForAdd = new a_2(map);	
						} else {
							entryForAdd = null;
						}
					}
					d.clear();
					d.add(entry);
					if (entryForAdd!=null) {
						d.add(entryForAdd);
					}
				} else if (currentEntry.a == null) {
					d.add(entry);
				} else if (entry.a == null) {
				    currentEntry.a = null;
				} else {
					// Keys are merged into the last entry, and incoming values overwrite earlier
					// ones.
					currentEntry.a.putAll(entry.a);
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public final JSONObject b() {
		JSONObject object = new JSONObject();

		try {
			JSONArray array = new JSONArray();
			for (a_2 entry : d) {
				JSONObject jentry = new JSONObject();
				if (entry.a == null) {
					jentry.put("data", JSONObject.NULL);
				} else {
					HashMap<String, Object> data = entry.a;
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
					jentry.put("timestamp", entry.b);
				if (entry.c == null) {
					entry.c = new HashMap<String, Object>();
				}
				a(jentry,entry.c);
				array.put(jentry);
			}
			object.put("entries", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object;
	}

	@Override
	public final void b(String key, Object value) {
		// Sets the key on every current entry; entries added later do not get it.
		for (a_2 entry : d) {
			if (entry.c == null) {
				entry.c = new HashMap<String, Object>();
			}
			entry.c.put(key, value);
		}
	}

	@Override
	public final int c() {
		// Counts entries, not keys.
		return d.size();
	}

}
