/*
 * Holds one progression event's state, its caller parameters and its start and end timestamps. It
 * serializes the parameters, adding a computed duration when needed.
 */
package com.eltenix.core.data.metrics.aggregated.progression;

import com.eltenix.core.data.metrics.aggregated.progression.params.ProgressionEventParams;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class ProgressionEventRecord implements Serializable, Cloneable {

	public ProgressionEventState state;

	ProgressionEventParams params;

	long timestampStart;

	long timestampEnd;

	HashMap<String, Object> extras;

	public final boolean isClosed() {
		return state == ProgressionEventState.Closed;
	}

	public final JSONObject toJson() {
		JSONObject json = params.toJson();
		long duration = timestampEnd - timestampStart;

		// if duration is not set by user than inserting the calculated one
		JSONObject jSONParams = json.optJSONObject("params");
		// A caller-set nonzero duration is kept; otherwise end minus start is used, e.g. start
		// 1000 and end 4500 give 3500. An end still at 0 gives a negative value, which is not
		// written.
		if (jSONParams.optLong("duration", 0) == 0 && duration > 0) {
			try {
				jSONParams.put("duration", duration);
			} catch (Exception ignored) {
			}
		}

		return json;
	}

	@Override
	public String toString() {
		return "ProgressionEventRecord{" +
				"eventState=" + state +
				", params=" + params +
				", timestampStart=" + timestampStart +
				", timestampEnd=" + timestampEnd +
				'}';
	}
}
