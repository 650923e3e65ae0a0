/*
 * Tracks progression events as per-name lists of records that move through the Opened, Closing and
 * Closed states. mergeFrom combines a newer metric into this one through ProgressionMerger, which
 * turns an Opened record Closed when a Closing record arrives. Only Closed records are reported:
 * count counts them, toJson serializes and removes them, and extractClosed moves them into a
 * separate metric. Opened and Closing records stay in the map between calls, and removeOpened
 * discards the Opened ones.
 */
package com.eltenix.core.data.metrics.aggregated.progression;

import com.eltenix.core.data.metrics.Metric;
import com.eltenix.core.data.metrics.aggregated.AggregatedMetric;
import com.eltenix.core.utils.encoding.StringEncoder;
import com.eltenix.core.utils.log.CoreLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgressionEventMetric extends AggregatedMetric {

	/**
	 * Public, so other code can read or replace it directly. Names whose lists empty out are
	 * removed by toJson, removeOpened and extractClosed.
	 */
	public ConcurrentHashMap<String, CopyOnWriteArrayList<ProgressionEventRecord>> progressions;

	public ProgressionEventMetric() {
		super("Progression Event", "pe");
		progressions = new ConcurrentHashMap<String, CopyOnWriteArrayList<ProgressionEventRecord>>();
	}

	/**
	 * Each closed record is written with id set to the encoded event name and timestamp set to its
	 * start time, then removed from the list after the loop; records in other states stay.
	 */
	private static void collectFinished(JSONArray dest, String eventName, CopyOnWriteArrayList<ProgressionEventRecord> list) throws JSONException {
		ArrayList<ProgressionEventRecord> toRemove = new ArrayList<ProgressionEventRecord>();
		for (ProgressionEventRecord entry : list) {
			if (entry.isClosed()) {
				JSONObject json = entry.toJson();
				json.put("id", StringEncoder.encode(eventName, "UTF-8"));
				json.put("timestamp", entry.timestampStart);
                if (entry.extras == null) {entry.extras = new HashMap<String, Object>();}
                addExtras(json, entry.extras);
				dest.put(json);
				toRemove.add(entry);
			}
		}
		// Removal happens after iteration, so if serialization throws midway, nothing from this
		// list is removed.
		list.removeAll(toRemove);
	}

	@Override
	public final boolean merge(Metric newer){
		ProgressionEventMetric newerProgressions = (ProgressionEventMetric) newer;
		return mergeFrom(newerProgressions);
	}

	/**
	 * When the incoming metric holds an opened record, all opened records are dropped from this one;
	 * records of events present in both are then merged and the remaining incoming events are added.
	 */
	public final boolean mergeFrom(ProgressionEventMetric newProgressions) {
		// The merger holds this metric's own map, not a copy, so the steps below change
		// progressions in place.
		ProgressionMerger callback = new ProgressionMerger(progressions, newProgressions.progressions);

		// dropping old opened events
		Iterator<Map.Entry<String, CopyOnWriteArrayList<ProgressionEventRecord>>> newerIt = callback.incoming.entrySet().iterator();
		while(newerIt.hasNext()) {
			Map.Entry<String, CopyOnWriteArrayList<ProgressionEventRecord>> newerEntry = newerIt.next();
			CopyOnWriteArrayList<ProgressionEventRecord> newerRecords = newerEntry.getValue();
			for (ProgressionEventRecord r: newerRecords) {
				// Any Opened record in the newer metric drops Opened records under every event
				// name here, not only under the same name; a later Opened record repeats the pass
				// with nothing left to drop.
				if (r.state == ProgressionEventState.Opened) {
					Iterator<Map.Entry<String, CopyOnWriteArrayList<ProgressionEventRecord>>> existingIt = callback.existing.entrySet().iterator();
					while(existingIt.hasNext()) {
						Map.Entry<String, CopyOnWriteArrayList<ProgressionEventRecord>> existingEntry = existingIt.next();
						ArrayList<ProgressionEventRecord> closedOldEvents = new ArrayList<ProgressionEventRecord>();
						for (ProgressionEventRecord outRecord: existingEntry.getValue()) {
							if (outRecord.state == ProgressionEventState.Opened) {
								closedOldEvents.add(outRecord);
							}
						}
						existingEntry.getValue().removeAll(closedOldEvents);
						if (existingEntry.getValue().size() == 0) {
							existingIt.remove();
						}
					}
				}
			}
		}

		Map.Entry<String, CopyOnWriteArrayList<ProgressionEventRecord>> newerEntry;

		// merging new events with old ones
		Iterator<Map.Entry<String, CopyOnWriteArrayList<ProgressionEventRecord>>> newIt = callback.incoming.entrySet().iterator();

		while(newIt.hasNext()) {
			newerEntry = newIt.next();
			String eventName = newerEntry.getKey();

			CopyOnWriteArrayList<ProgressionEventRecord> newerRecords = newerEntry.getValue();
			// Example: existing holds an Opened 'level1' and the incoming list holds a Closing
			// one; mergeRecords closes the existing record, so it becomes reportable.
			CopyOnWriteArrayList<ProgressionEventRecord> oldRecords = callback.existing.get(eventName);
			if (oldRecords != null) {
				// merge it
				oldRecords =  ProgressionMerger.mergeRecords(eventName, oldRecords, newerRecords);
				callback.existing.put(eventName, oldRecords);
			} else if (newerRecords.size() > 0) {
				// Only the first record decides: a new name whose list starts with Closing is
				// logged and dropped whole, even if later records are Opened.
				if (newerRecords.get(0).state != ProgressionEventState.Closing) {
					// add it as new
					callback.existing.put(eventName, newerRecords);
				} else {
					CoreLog.trace(new StringBuilder("Progression event '").append(eventName)
							.append("' could not be finished. There is no active progression event '").append(eventName)
							.append("'").toString());
				}
			}
		}

		// This is the same map object as before, since the merger was built from progressions.
		progressions = callback.existing;
		return true;
	}

	@Override
	public final JSONObject toJson() {
		JSONObject json = new JSONObject();

		try {
			JSONArray entries = new JSONArray();

			Iterator<Map.Entry<String, CopyOnWriteArrayList<ProgressionEventRecord>>> it = progressions.entrySet().iterator();
			while(it.hasNext()){
				Map.Entry<String, CopyOnWriteArrayList<ProgressionEventRecord>> entry = it.next();
				CopyOnWriteArrayList<ProgressionEventRecord> list = entry.getValue();
				collectFinished(entries, entry.getKey(), list);
				// Names left with only Opened or Closing records are kept for later merges.
				if (list.size() == 0) {
					it.remove();
				}
			}
			json.put("entries", entries);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public final int count() {
		// Only Closed records count, matching what toJson would emit.
		int res = 0;

		for (CopyOnWriteArrayList<ProgressionEventRecord> list : progressions.values()) {
			for (ProgressionEventRecord record : list) {
				if (record.isClosed()) {
					++res;
				}
			}
		}

		return res;
	}

	/**
	 * Discards Opened records and empty names; Closing records are kept.
	 */
	public final void removeOpened() {
		Iterator<Map.Entry<String, CopyOnWriteArrayList<ProgressionEventRecord>>> newerIt = progressions.entrySet().iterator();
		while(newerIt.hasNext()) {
			Map.Entry<String, CopyOnWriteArrayList<ProgressionEventRecord>> newerEntry = newerIt.next();
			CopyOnWriteArrayList<ProgressionEventRecord> newerRecords = newerEntry.getValue();
			List<ProgressionEventRecord> closedOldEvents = new ArrayList<ProgressionEventRecord>();
			for (ProgressionEventRecord outRecord: newerRecords) {
				if (outRecord.state == ProgressionEventState.Opened) {
					closedOldEvents.add(outRecord);
				}
			}
			newerRecords.removeAll(closedOldEvents);
			if (newerRecords.size() == 0) {
				newerIt.remove();
			}
		}
	}

	public final ProgressionEventMetric extractClosed() {
		ProgressionEventMetric closed = new ProgressionEventMetric();
		try {
			Iterator<Map.Entry<String, CopyOnWriteArrayList<ProgressionEventRecord>>> it = progressions.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, CopyOnWriteArrayList<ProgressionEventRecord>> entry = it.next();
				CopyOnWriteArrayList<ProgressionEventRecord> records = entry.getValue();
				String eventName = entry.getKey();
				ArrayList<ProgressionEventRecord> closedOnes = new ArrayList<ProgressionEventRecord>();
				for (ProgressionEventRecord record : records) {
					if (record.isClosed()) {
						if (closed.progressions.get(eventName) == null) {
							closed.progressions.put(eventName, new CopyOnWriteArrayList<ProgressionEventRecord>());
						}
						// Records move by reference and are removed from this metric below, so
						// they are no longer counted or serialized here.
						closed.progressions.get(eventName).add(record);
						closedOnes.add(record);
					}
				}
				records.removeAll(closedOnes);
				if (records.size() == 0) {
					it.remove();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null rather than an empty metric when nothing was closed.
		return closed.progressions.size() > 0 ? closed : null;
	}

}
