/*
 * Background task that turns an incoming push payload into a displayed notification.
 * doInBackground takes a Context and a Bundle or Map payload and wraps the payload in a
 * PushMessage; silent messages go straight to PushHandler. Other messages get a click intent. A
 * NotificationHelper then carries the message, the builder and the stored PushStorage defaults
 * while icons, text, sound, style, action, priority, color and vibration are chosen from the
 * payload's keys, with stored or system fallbacks. The notification is posted under the message
 * id, which is also the PendingIntent request code.
 */
package com.eltenix.push.helpers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.b.ad;
import android.support.v4.b.al;

import com.eltenix.core.utils.IOUtils;
import com.eltenix.push.data.PushMessage;
import com.eltenix.push.logic.PushStorage;
import com.eltenix.push.logic.notification.NotificationHelper;

import java.util.HashMap;
import java.util.Map;

public class PushNotificationTask extends AsyncTask<Object, Object, Object> {

	@Override
	protected Object doInBackground(Object... params) {
		Context context = (Context) params[0];
        PushMessage pushMessage = new PushMessage(toMap(params[1]));
        // True when DTDInstanceIDListenerService does not resolve in the app; in that case the
        // click intent is a broadcast to the app's own package instead of its launch intent.
        boolean googlePlayServices = !PushServiceChecker.hasPushService(context);
        int messageId = pushMessage.getMessageId();

		if (pushMessage.isSilent()) {
			com.eltenix.push.PushHandler.getInstance().handleMessage(context, pushMessage, null);
		} else {
			al notificationManager = al.a(context);

			Intent intent;
			if (googlePlayServices) {
				intent = new Intent();
				intent.setPackage(context.getPackageName());
				intent.setAction("com.eltenix.android.push.CLICKED");
			} else {
				PackageManager packageManager = context.getPackageManager();
				if (packageManager != null) {
					intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
				} else {
					intent = null;
				}
			}

			// A null intent, e.g. for an app with no launcher activity, means no notification is
			// shown.
			if (intent != null) {
				intent.putExtra("com.eltenix.android.MESSAGE_BUNDLE", pushMessage);

				ad.d_2 builder = new ad.d_2(context);
				NotificationHelper helper = new NotificationHelper(context);
				helper.message = pushMessage;
				helper.builder = builder;
				helper.storage = IOUtils.loadObject(helper.context, PushStorage.class, PushStorage.FILE_NAME,false);

				builder.a();

				// small icon: the message's "icon" drawable, else the stored one, else the app icon
				int smallIcon = helper.storage.smallIcon;
				String icon = helper.message.data.get("icon");
				if (icon != null) {
					smallIcon = ResourceResolver.getResourceId(helper.context, "drawable", icon);
				}
				// A zero id, e.g. from an "icon" name with no matching drawable, falls back to the
				// application icon.
				helper.builder.a(smallIcon == 0 ? ResourceResolver.getResourceId(helper.context, "drawable", null) : smallIcon);

				if (helper.message.data.get("_largeIcon") == null) {
					if (helper.storage.largeIcon != 0) {
						helper.builder.a(BitmapFactory.decodeResource(helper.context.getResources(), helper.storage.largeIcon));
					}
				} else {
					String logoPic = helper.message.data.get("_largeIcon");
					Bitmap bm;
					// Values containing http or https are downloaded and anything else is loaded
					// by name; a failed load falls back to loadBitmap(null).
					if (logoPic.contains("http://") || logoPic.contains("https://")) {
						bm = NotificationHelper.downloadBitmap(logoPic);
					} else {
						bm = helper.loadBitmap(logoPic);
					}

					if (bm == null) {
						bm = helper.loadBitmap(null);
					}
					helper.builder.a(bm);
				}

				builder.a();
				helper.builder.a(helper.message.getTitle(helper.context));
				helper.builder.b(helper.message.getText());

				// sound: a raw resource named by the message, else the default notification sound
				PushMessage message = helper.message;
				Uri soundUri;
				// A sound already on the message is reused; otherwise it is resolved once and
				// stored back on the message.
				if (message.sound == null) {
					String sound = message.data.get("sound");
					if (sound == null) {
						soundUri = null;
					} else {
						int soundId = ResourceResolver.getResourceId(helper.context, "raw", sound);
						// "default", or a name with no raw resource, selects the system default
						// notification sound; with no "sound" key no sound is passed at all.
						if (soundId != 0 && !sound.equalsIgnoreCase("default")) {
							message.sound = Uri.parse("android.resource://" + helper.context.getPackageName() + "/" + soundId);
						} else {
							message.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
						}
						soundUri = message.sound;
					}
				} else {
					soundUri = message.sound;
				}
				if (soundUri != null) helper.builder.a(soundUri);
				String banner = helper.message.data.get("_banner");

				// With a "_banner" URL the downloaded image is shown with the text; otherwise only
				// the text is shown.
				if (banner != null) {
					Bitmap bitmap = NotificationHelper.downloadBitmap(banner);
					helper.builder.a(new ad.b_2().a(bitmap).a(helper.message.getText()));
				} else {
					helper.builder.a(new ad.c_2().a(helper.message.getText()));
				}


				int actionIcon = helper.message.getActionIcon();
				if (actionIcon != 0) {
					helper.builder.a(actionIcon, helper.message.getActionTitle(), helper.message.getActionIntent());
				}

				helper.applyExtras();

				String priority = helper.message.data.get("priority");
				// "high" in any letter case maps to 2, and any other value or no value maps to 0.
				helper.builder.b((priority != null && priority.equalsIgnoreCase("high")) ? 2 : 0);

				String color = helper.message.data.get("color");
				if (color != null) {
					try {
						// The value is read as hex with full alpha forced, e.g. "ff0000" gives
						// 0xffff0000; text that does not parse, such as "#ff0000", is ignored.
						helper.builder.c(0xff000000 | Integer.parseInt(color, 16));
					} catch (Exception e) {}
				}

				// A missing "_vibration" key means vibrate; any value other than "true", ignoring
				// case, turns vibration off.
				boolean bl = helper.message.data.get("_vibration") != null ? Boolean.valueOf(helper.message.data.get("_vibration")) : true;
				if (bl)
					helper.builder.a(new long[]{0, 100, 0, 100});
				else
					helper.builder.a(new long[]{0});

				// The message id is the request code, so each shown notification keeps its own
				// PendingIntent and message; a repeated id updates that one.
				builder.a(googlePlayServices ?
                        PendingIntent.getBroadcast(context, messageId, intent, PendingIntent.FLAG_UPDATE_CURRENT) :
                        PendingIntent.getActivity(context, messageId, intent, PendingIntent.FLAG_UPDATE_CURRENT));

                Notification notification = builder.b();
				// Auto-cancel is added so the notification is dismissed when tapped.
				notification.flags |= Notification.FLAG_AUTO_CANCEL;

				notificationManager.a(messageId, notification);
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static HashMap<String, String> toMap(Object object){
		HashMap<String, String> toReturn = new HashMap<String, String>();
		// Bundle values go through String.valueOf, so a null value becomes "null"; any other
		// payload must already be a Map of strings, and it is copied.
		if (object instanceof Bundle) {
			Bundle bundle = (Bundle) object;
			for (String key : bundle.keySet()) {
				toReturn.put(key, String.valueOf(bundle.get(key)));
			}
		} else {
			toReturn = new HashMap<String, String>((Map<String, String>) object);
		}
		return toReturn;
	}
}
