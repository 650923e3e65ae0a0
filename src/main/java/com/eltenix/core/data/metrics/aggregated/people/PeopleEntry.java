package com.eltenix.core.data.metrics.aggregated.a;

import com.eltenix.core.utils.DeviceUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * element of aggregated list
 *
 */
public class a_2 implements Serializable {

	/**
	 * A null a marks an entry whose data was cleared; c holds extra fields added on serialization.
	 */
	HashMap<String, Object> a;
	long b;
	
	HashMap<String, Object> c;

	public a_2(HashMap<String, Object> arguments){
		a = arguments;
		b = DeviceUtils.b();
		c = new HashMap<String, Object>();
	}

}
