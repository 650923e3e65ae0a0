package com.eltenix.core.data.metrics.aggregated.people;

import com.eltenix.core.utils.DeviceUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * element of aggregated list
 *
 */
public class PeopleEntry implements Serializable {

	/**
	 * A null data marks an entry whose data was cleared; extras holds extra fields added on serialization.
	 */
	HashMap<String, Object> data;
	/**
	 * Set once from DeviceUtils.b when the entry is created; merging keys into an entry leaves its
	 * timestamp unchanged.
	 */
	long timestamp;
	
	HashMap<String, Object> extras;

	public PeopleEntry(HashMap<String, Object> arguments){
		data = arguments;
		timestamp = DeviceUtils.b();
		extras = new HashMap<String, Object>();
	}

}
