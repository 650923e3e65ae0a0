/*
 * "di" metric that gathers device details into parameters at construction: screen size, density
 * and diagonal, OS version, manufacturer, model, time zone offset and several device identifiers.
 * The advertising id and limit-ad-tracking flag are added from a listener callback rather than
 * inline. When they appear therefore depends on when DeviceUtils invokes it.
 */
package com.eltenix.core.data.metrics.simple;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;

import com.eltenix.core.device.identity.OdinProvider;
import com.eltenix.core.device.identity.UdidProvider;
import com.eltenix.core.data.metrics.Metric;
import com.eltenix.core.utils.AdvertisingListener;
import com.eltenix.core.utils.DeviceIdentifiers;
import com.eltenix.core.utils.DeviceUtils;

public final class DeviceInfo extends Metric {
  public DeviceInfo(final Context context) {
    super("Device Info", "di");
    DeviceUtils.requestAdvertisingInfo(context, new AdvertisingListener() {
      @Override
      public final void onResult(String advertisingId, boolean isLAT) {
        // A null or empty id is skipped, while the tracking flag is recorded whenever the callback
        // runs.
        if (advertisingId != null && !advertisingId.equals("")) DeviceInfo.this.addParameter("advertisingId", advertisingId);
        DeviceInfo.this.addParameter("isLimitAdTrackingEnabled", Boolean.valueOf(isLAT));
      }
    });

    String serialID = DeviceUtils.getSerialId();
    if (serialID != null) addParameter("serialId", serialID);

    addParameter("deviceVersion", Build.VERSION.RELEASE);
    Point resolution = DeviceUtils.getScreenResolution(context);
    // Written as x then y, e.g. "1080x1920".
    addParameter("screenResolution", "" + resolution.x + "x" + resolution.y);
    addParameter("screenDpi", Integer.valueOf(DeviceUtils.getScreenDpi(context)));
    addParameter("inch", Double.valueOf(DeviceUtils.getScreenInches(context)));
    addParameter("deviceOS", "Android");
    // Any failure while reading the MAC address, including a null result, just leaves "macWifi"
    // out.
    try {
      String macAddress = DeviceIdentifiers.getMacAddress(context);
      if (!macAddress.equals("")) addParameter("macWifi", macAddress);
    } catch (Exception e) {
    }
    String imei = DeviceIdentifiers.getImei(context);
    if (imei != null && !imei.equals("")) addParameter("imei", imei);
    addParameter("androidId", DeviceUtils.getAndroidId(context));
    addParameter("odin", OdinProvider.getOdin(context));
    addParameter("d2dUdid", UdidProvider.getUdid(context));
    addParameter("manufacturer", DeviceUtils.getManufacturer());
    addParameter("model", DeviceUtils.getModel());
    addParameter("timeZoneOffset", Integer.valueOf(DeviceUtils.getTimeZoneOffset()));
  }
}
