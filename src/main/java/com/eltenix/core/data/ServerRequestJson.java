/*
 * Builds the parameter map sent with a server request and turns it into a JSONObject. The app and
 * SDK versions are always included, and the configuration version is added when it is non-empty.
 */
package com.eltenix.core.data;

import android.content.Context;

import com.eltenix.core.ElteNix;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ServerRequestJson {
	private HashMap<String, Object> params;

    public ServerRequestJson(Context context, String configurationVersion) {
		params = new HashMap<String, Object>();
		params.put("appVersion", com.eltenix.core.utils.a_2.b(context));
		params.put("sdkVersion", ElteNix.c());
		// A null or empty configuration version is left out, so the key is absent rather than
		// blank.
		if (configurationVersion!=null && !configurationVersion.equals("")) {
			params.put("configVersion", configurationVersion);
		}
	}
	
	public final JSONObject toJson(){
		JSONObject obj = new JSONObject();
		try {
			for (Map.Entry<String, Object> param : params.entrySet()) {
				obj.put(param.getKey(), param.getValue());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}
}
