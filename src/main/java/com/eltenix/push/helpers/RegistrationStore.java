/*
 * Keeps a push registration id in the app's private preferences, together with the app's
 * versionCode at save time. getRegistrationId returns the empty string when no id is stored or
 * when the saved version differs from the current one, so an app update forces a new registration.
 * saveRegistrationId trims the id and writes both values asynchronously with apply.
 */
package com.eltenix.push.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class RegistrationStore {
	public static final String TAG = RegistrationStore.class.getSimpleName();

	public static String getRegistrationId(Context context) {
		final SharedPreferences prefs = getPrefs(context);
		String registrationId = prefs.getString("registration_id", "");
		if (registrationId.isEmpty()) {
			registrationId = "";
		} else {
			int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
			int currentVersion = getAppVersion(context);
			if (registeredVersion != currentVersion) {
				registrationId = "";
			}
		}
		return registrationId;
	}

	public static void saveRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getPrefs(context);
		int appVersion = getAppVersion(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("registration_id", regId.trim());
		editor.putInt("appVersion", appVersion);
		editor.apply();
	}

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException ex) {
			// A failed lookup of the app's own package becomes an unchecked exception, so both
			// public methods throw in that case.
			throw new RuntimeException("Could not get package name: " + ex);
		}
	}
}
