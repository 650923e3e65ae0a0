/*
 * Persists metrics under the "MetricsSender" key and replays them later. savePending appends a
 * metric to the stored list. Once the client has a state, sendPending sends every stored metric
 * and saves the list back empty.
 */
package com.eltenix.push.helpers;

import android.content.Context;

import com.eltenix.core.data.metrics.Metric;
import com.eltenix.core.logic.SDKClient;
import com.eltenix.core.utils.IOUtils;

import java.util.ArrayList;

public class PendingMetrics {

	public static void sendPending(Context context) {
		SDKClient client = SDKClient.getInstance();
		// Without a client state nothing is sent, and the stored list is left as it is.
		if (client.getState() != null) {
			ArrayList<Metric> metricsToSend = IOUtils.loadObject(context, ArrayList.class, "MetricsSender", false);
			if (metricsToSend.size() > 0) {
				for (Metric metric : metricsToSend) {
					client.sendMetric(metric);
				}
				metricsToSend.clear();
				IOUtils.saveObject(context, metricsToSend, "MetricsSender", false);
			}
		}
	}

	public static void savePending(Context context, Metric metric) {
		ArrayList<Metric> metricsToSend = IOUtils.loadObject(context, ArrayList.class, "MetricsSender", false);
		// only the newest "pt" metric is kept
		if (metric.name.equals("pt")) {
			ArrayList<Metric> pushTokens = new ArrayList<Metric>();
			for (Metric metricPushMetric : metricsToSend) {
				if (metricPushMetric.name.equals("pt")) {
					pushTokens.add(metricPushMetric);
				}
			}
			// Example: a stored [pt1, x] plus a new pt2 becomes [x, pt2].
			metricsToSend.removeAll(pushTokens);
		}
		metricsToSend.add(metric);
		IOUtils.saveObject(context, metricsToSend, "MetricsSender", false);
	}
}
