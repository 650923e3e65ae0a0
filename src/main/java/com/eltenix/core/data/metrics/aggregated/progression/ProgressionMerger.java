package com.eltenix.core.data.metrics.aggregated.progression;

import com.eltenix.core.utils.DeviceUtils;
import com.eltenix.core.utils.log.CoreLog;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the existing and incoming maps used while merging progression records; both are changed in
 * place.
 */
public class ProgressionMerger {

	ConcurrentHashMap<String, CopyOnWriteArrayList<ProgressionEventRecord>> existing;
	ConcurrentHashMap<String, CopyOnWriteArrayList<ProgressionEventRecord>> incoming;

	public ProgressionMerger(ConcurrentHashMap<String, CopyOnWriteArrayList<ProgressionEventRecord>> destination,
	                         ConcurrentHashMap<String, CopyOnWriteArrayList<ProgressionEventRecord>> newer) {
		this.existing = destination;
		this.incoming = newer;
	}

	/**
	 * Builds a new list for one event from its existing and incoming records; used incoming
	 * records are removed from the newer list.
	 */
	static CopyOnWriteArrayList<ProgressionEventRecord> mergeRecords(
			String eventName,
			CopyOnWriteArrayList<ProgressionEventRecord> destination,
			CopyOnWriteArrayList<ProgressionEventRecord> newer
	) {
		CopyOnWriteArrayList<ProgressionEventRecord> result = new CopyOnWriteArrayList<ProgressionEventRecord>();

		for (ProgressionEventRecord oldRec: destination) {
			if (oldRec.state == ProgressionEventState.Closed) {
				// pushing previously closed events directly to result
				result.add(oldRec);
				continue;
			}

			// Incoming records are applied to the open record in order until one closes it: an
			// Opened one restarts it, a Closing one closes it. The record is added to the result
			// once, and the records after the closing one are left for the next open record.
			if (oldRec.state == ProgressionEventState.Opened) {
				ArrayList<ProgressionEventRecord> usedNew = new ArrayList<ProgressionEventRecord>();
				// looking for a newer one to change state
				for (ProgressionEventRecord newerRec: newer) {
					if (newerRec.state == ProgressionEventState.Opened) {
						// a newer open replaces the opened event
						oldRec.state = newerRec.state;
						oldRec.params = newerRec.params;
						oldRec.timestampStart = newerRec.timestampStart;
					} else if (newerRec.state == ProgressionEventState.Closing) {
						oldRec.state = ProgressionEventState.Closed;
						// params of the closing event are merged into the opened one
						oldRec.params.merge(newerRec.params);
						// the end timestamp is the time of merging
						oldRec.timestampEnd = DeviceUtils.getTimestamp();
						CoreLog.log("ElteNix", "Progression event '" + eventName + "' is Finished");
					}
					// removing used newer element
					usedNew.add(newerRec);
					if (oldRec.state == ProgressionEventState.Closed) {
						break;
					}
				}
				// pushing updated opened event to result
				result.add(oldRec);
				newer.removeAll(usedNew);
			}
			// else just skip closing events
		}

		// Incoming Closing records left without an open record are only logged and dropped; others
		// are added.
		for (ProgressionEventRecord newerRec: newer) {
			if (newerRec.state == ProgressionEventState.Closing) {
				CoreLog.log("ElteNix",
						"Progression event '" + eventName + "' could not be finished. There is no active progression event '"
						+ eventName + "'");
			} else {
				result.add(newerRec);
			}
		}

		return result;
	}

}
