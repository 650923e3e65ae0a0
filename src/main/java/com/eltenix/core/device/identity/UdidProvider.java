/*
 * Returns a persistent device identifier. It reads the identifier from an app-private file, or
 * else from the same relative file in an installed app's data folder, or else generates a random
 * UUID. A newly found or generated value is written back to the file so later calls reuse it. With
 * a null context it returns null.
 */
package com.eltenix.core.device.identity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.eltenix.core.utils.IOUtils;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * UDID provider, checks for existence in:<br>
 *  1) file location<br>
 *  2) App's installed package folders<br>
 *  3) if no one exists - generates new from UUID
 *
 */
public class UdidProvider {
	public static final String TAG =  UdidProvider.class.getSimpleName();

	/**
	 * Get Device unique identifier
	 * 
	 * @return UDID
	 */
	public static String getUdid(Context context) {
        String udid = null;
        if (context != null) {
            File udidFile = context.getFileStreamPath("store_for_udid");
            if (udidFile.exists()) {
                udid = IOUtils.a(udidFile);
            }
            // This branch is also reached when the file exists but reading it yields null, so that
            // value gets replaced.
            if (udid == null) {
                udid = findInInstalledApps(context, "store_for_udid");
                if (udid == null) {
                    udid = UUID.randomUUID().toString();
                }
                IOUtils.a(context, "store_for_udid", udid);
            }
        }
		return udid;
	}

	private static String findInInstalledApps(Context context, String file) {
		File path = context.getFileStreamPath(file);
		File found = null;

		try {
			PackageManager pm = context.getPackageManager();

			ApplicationInfo ai = null;
			try {
				ai = pm.getApplicationInfo(context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			String curPath = path.getCanonicalPath();
			// The file's path relative to this app's data folder is applied to each installed
			// app's dataDir, and the first match that exists wins.
			if (ai != null && curPath.startsWith(ai.dataDir)) {
				String newCurPath = curPath.substring(ai.dataDir.length());

				// look for the same relative file in the data folders of installed apps
				for (ApplicationInfo info : pm.getInstalledApplications(0)) {
					File newPath = new File(info.dataDir, newCurPath);
					if (newPath.exists()) {
						found = newPath;
						break;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			if (!path.exists()) {
				throw e;
			}
			return IOUtils.a(path);
		}

		if (found != null) {
			if (found.exists()) {
				return IOUtils.a(found);
			}
			return null;
		}
		if (path.exists()) {
			return IOUtils.a(path);
		}
		return null;
	}

}
