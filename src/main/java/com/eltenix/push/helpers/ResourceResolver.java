/*
 * Looks up a resource id by type and name in the app's own package, returning 0 when nothing
 * matches.
 */
package com.eltenix.push.helpers;

import android.content.Context;
import android.content.pm.PackageItemInfo;

public class ResourceResolver {
	
	// without a resource name a drawable request falls back to the application icon
	public static int getResourceId(Context context, String defType, String resName) {
		int drawableId = 0;
		if (resName != null) {
			// getIdentifier returns 0 for an unknown name, e.g. type "raw" with a name that has no
			// such file.
			drawableId = context.getResources().getIdentifier(resName, defType, context.getPackageName());
		} else {
			if (defType.equalsIgnoreCase("drawable")) {	
				try {
					PackageItemInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
					drawableId = info.icon;
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}
		return drawableId;
	}
}
