/*
 * Reports whether the app declares DTDInstanceIDListenerService by resolving an explicit intent
 * for it with MATCH_DEFAULT_ONLY; one or more matching services gives true.
 */
package com.eltenix.push.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.eltenix.push.logic.DTDInstanceIDListenerService;

import java.util.List;

public class PushServiceChecker {
	public static boolean hasPushService(Context context) {
		Intent intent = new Intent(context, DTDInstanceIDListenerService.class);
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> services = packageManager.queryIntentServices(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return services.size() > 0;
	}
}
