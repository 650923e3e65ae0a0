/*
 * Record states; an incoming Closing record turns an Opened one Closed.
 */
package com.eltenix.core.data.metrics.aggregated.progression;

public enum ProgressionEventState {
	Opened,
	Closing,
	Closed
}
