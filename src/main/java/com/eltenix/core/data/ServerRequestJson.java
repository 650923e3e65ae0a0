package com.eltenix.core.data;

import android.content.Context;

import com.eltenix.core.ElteNix;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class a_2 {
	private HashMap<String, Object> a;

    public a_2(Context context, String configurationVersion) {
		a = new HashMap<String, Object>();
		a.put("appVersion", com.eltenix.core.utils.a_2.b(context));
		a.put("sdkVersion", ElteNix.c());
		// configVersion is included only when non-null and non-empty.
		if (configurationVersion!=null && !configurationVersion.equals("")) {
			a.put("configVersion", configurationVersion);
		}
	}
	
	/**
	 * Builds a new object on each call; if a put fails, the error is logged and the remaining
	 * entries are skipped.
	 */
	public final JSONObject a(){
		JSONObject obj = new JSONObject();
		try {
			for (Map.Entry<String, Object> param : a.entrySet()) {
				obj.put(param.getKey(), param.getValue());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
}
