/*
 * Aggregated "rp" metric that groups RealPaymentData records in copy-on-write lists keyed by
 * product id. The constructor starts with one record tagged with the active user's session id, and
 * merge appends another instance's lists into this one. toJson emits an array of objects, each
 * with an encoded product name and its entries. Each entry carries order id, price, currency, time
 * and the record's params.
 */
package com.eltenix.core.data.metrics.aggregated.realpayment;

import com.eltenix.core.data.metrics.Metric;
import com.eltenix.core.data.metrics.aggregated.AggregatedMetric;
import com.eltenix.core.logic.SDKClient;
import com.eltenix.core.utils.encoding.StringEncoder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RealPaymentMetric extends AggregatedMetric {
  private HashMap<String, CopyOnWriteArrayList<RealPaymentData>> paymentsByName;

  public RealPaymentMetric(String productId, String orderId, float price, String currency) {
    super("Real payment", "rp");
    RealPaymentData data = new RealPaymentData(orderId, price, currency);
    data.addParam("sessionId", SDKClient.getInstance().getUserStorage().getActiveUser().sessionId);
    paymentsByName = new HashMap<String, CopyOnWriteArrayList<RealPaymentData>>();
    paymentsByName.put(productId, new CopyOnWriteArrayList<RealPaymentData>());
    paymentsByName.get(productId).add(data);
  }

  @Override
  public final boolean merge(Metric metric) {
    // A non-null metric of any other class throws ClassCastException on this cast, while a null
    // argument is skipped below.
    RealPaymentMetric m = (RealPaymentMetric) metric;
    if (m != null) {
      for (Map.Entry<String, CopyOnWriteArrayList<RealPaymentData>> entry : m.paymentsByName.entrySet()) {
        String key = entry.getKey();
        if (paymentsByName.get(key) == null) {
          paymentsByName.put(key, new CopyOnWriteArrayList<RealPaymentData>());
        }
        // Records are appended by reference, so both metrics then hold the same RealPaymentData
        // objects; merging {A:[x]} into {A:[y],B:[z]} gives A:[y,x], B:[z].
        paymentsByName.get(key).addAll(entry.getValue());
      }
    }
    // Returns false in every case, whatever was merged.
    return false;
  }

  @Override
  public final JSONObject toJson() {
    JSONObject jsonObject = new JSONObject();
    try {
      JSONArray entries = new JSONArray();

      for (Map.Entry<String, CopyOnWriteArrayList<RealPaymentData>> entry : paymentsByName.entrySet()) {
        JSONObject arrayItem = new JSONObject();
        arrayItem.put("name", StringEncoder.encode(entry.getKey(), "UTF-8"));
        JSONArray jsonArray = new JSONArray();

        for (RealPaymentData p : entry.getValue()) {
          JSONObject jo = new JSONObject();
          jo.put("orderId", p.orderId);
          jo.put("price", p.price);
          jo.put("currencyCode", p.currencyCode);
          jo.put("timestamp", p.timestamp);
          // Null params are replaced so appendParams always gets a map.
          if (p.params == null) p.params = new HashMap<String, Object>();
          appendParams(jo, p.params);

          jsonArray.put(jo);
        }
        arrayItem.put("entries", jsonArray);
        entries.put(arrayItem);
      }

      jsonObject.put("entries", entries);
    } catch (Exception e) {
      // Any failure leaves the result empty, since "entries" is only put at the end.
      e.printStackTrace();
    }
    return jsonObject;
  }

  @Override
  public final void addParamToAll(String name, Object val) {
    for (Map.Entry<String, CopyOnWriteArrayList<RealPaymentData>> entry : paymentsByName.entrySet())
      for (RealPaymentData metric : entry.getValue())
        metric.addParam(name, val);
  }

  @Override
  public final int count() {
    int sum = 0;
    // Counts payment records rather than products: two products holding 2 and 3 records give 5.
    for (CopyOnWriteArrayList<RealPaymentData> data : paymentsByName.values()) sum += data.size();
    return sum;
  }
}
