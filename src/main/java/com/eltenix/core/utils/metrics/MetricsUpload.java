package com.eltenix.core.utils.metrics;

import com.eltenix.core.logic.MetricsStorage;
import com.eltenix.core.logic.UserData;

import java.util.ArrayList;

public class MetricsUpload {
	public ArrayList<MetricsStorage> metrics;

	public UserData userData;
	public String url;
	public String token;
	
	/**
	 * Copies the user and device ids of the last storage to all earlier ones.
	 */
	public final void propagateIdentity(){
		// With zero or one storage nothing changes; otherwise the last storage's ids overwrite all
		// earlier ones.
		if(metrics.size()>1){
			MetricsStorage last = metrics.get(metrics.size() - 1);
			for(int i = 0; i < metrics.size()-1; i++){
				metrics.get(i).userId  = last.userId;
				metrics.get(i).deviceId = last.deviceId;
			}
		}
	}
}
