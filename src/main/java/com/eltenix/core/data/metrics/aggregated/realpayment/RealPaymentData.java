/*
 * One real-money payment: encoded order id and currency code, price, creation time and a free-form
 * parameter map that addParam fills later.
 */
package com.eltenix.core.data.metrics.aggregated.realpayment;

import com.eltenix.core.utils.DeviceUtils;
import com.eltenix.core.utils.encoding.StringEncoder;
import com.eltenix.core.utils.log.CoreLog;

import java.io.Serializable;
import java.util.HashMap;

public final class RealPaymentData implements Serializable {
  String orderId;
  float price;
  String currencyCode;
  long timestamp;
  HashMap<String, Object> params;

  public RealPaymentData(String orderId, float price, String currencyCode) {
    try {
      this.orderId = StringEncoder.encode(orderId, "UTF-8");
      this.price = price;
      this.currencyCode = StringEncoder.encode(currencyCode, "UTF-8");
      this.timestamp = DeviceUtils.getCurrentTime();
      this.params = new HashMap<String, Object>();
    } catch (Exception e) {
      CoreLog.error("ElteNix", "", e);
    }
  }

  public final void addParam(String key, Object val) {
    // The map is recreated here because a constructor that threw part way can leave params null.
    if (params == null) {
      params = new HashMap<String, Object>();
    }
    params.put(key, val);
  }
}
