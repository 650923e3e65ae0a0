/*
 * Server-driven configuration parsed from JSON: batch size and request timeout, event parameter
 * limit, session delay and timeout, server time, worker, config version, a custom UDID flag and an
 * exclusion list. isAllowed applies the exclusion list to a metric, matching first on its code and
 * then on a value specific to its type. MetricsStorage calls it before storing anything.
 */
package com.eltenix.core.logic;

import com.eltenix.core.data.metrics.Metric;
import com.eltenix.core.data.metrics.aggregated.events.CustomEvent;
import com.eltenix.core.data.metrics.aggregated.ingamepurchase.InGamePurchaseMetric;
import com.eltenix.core.data.metrics.simple.SocialConnectMetric;
import com.eltenix.core.data.metrics.simple.SocialPostMetric;
import com.eltenix.core.data.metrics.simple.TutorialMetric;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkStorage
  implements Serializable
{
  public static final String TAG = NetworkStorage.class.getSimpleName();

  long requestTimeout = 120L;
  public int countForRequest = 10;
  public int eventParamsCount = 10;
  String worker = "";
  private long sessionDelay = 10L;
  private long serverTime;
  long sessionTimeout = 600L;

  boolean useCustomUDID = false;

  private boolean excludeAll = false;

  public HashMap<String, ArrayList<Object>> excludedByName = new HashMap();
  String configVersion;

  public NetworkStorage(JSONObject config)
  {
    this.worker = config.optString("worker");
    // optInt and optLong give 0 for a missing key, so an absent field overrides the initializer
    // with 0; only sessionTimeout keeps a default of 600.
    this.countForRequest = config.optInt("countForRequest");
    this.requestTimeout = config.optLong("timeForRequest");
    this.eventParamsCount = config.optInt("eventParamsCount");
    this.sessionDelay = config.optLong("sessionDelay");
    this.serverTime = config.optLong("serverTime");

    Object excludeField = config.opt("exclude");
    if (excludeField != null) {
      // The string "all" blocks every metric; any other string or a null blocks none.
      if (((excludeField instanceof String)) && (excludeField.equals("all"))) {
        this.excludeAll = true;
      }
      else if ((excludeField instanceof JSONObject)) {
        // Each key is a metric code and its array lists values to block for that code, e.g.
        // {"x":["a","b"]} blocks metrics coded x whose matched value is "a" or "b".
        this.excludedByName = new HashMap();
        Iterator iterator = ((JSONObject)excludeField).keys();
        while (iterator.hasNext()) {
          String metricName = (String)iterator.next();
          // A key whose value is not an array gets an empty list, which blocks the whole code.
          JSONArray metrics = ((JSONObject)excludeField).optJSONArray(metricName);
          ArrayList toExclude = new ArrayList();
          for (int i = 0; metrics != null && i < metrics.length(); i++)
            toExclude.add(metrics.opt(i));
          this.excludedByName.put(metricName, toExclude);
        }
      }
    }
    else
    {
      // With no "exclude" key the map is empty and every metric is allowed.
      this.excludedByName = new HashMap();
    }
    this.configVersion = config.optString("configVersion");

    this.useCustomUDID = config.optBoolean("useCustomUDID");

    this.sessionTimeout = config.optLong("sessionTimeout", 600L);
  }

  public NetworkStorage() {
    this.excludedByName = new HashMap();
  }

  // A metric is blocked when its code is excluded entirely (empty list)
  // or when its identifying value is listed for that code.
  final boolean isAllowed(Metric metric) {
    if (this.excludeAll) {
      return false;
    }
    String metricName = metric.code;
    ArrayList toExclude = (ArrayList)this.excludedByName.get(metricName);
    if (toExclude == null) {
      return true;
    }
    if (toExclude.size() == 0) {
      return false;
    }
    try
    {
      // Each known type is matched on its own field: event name, tutorial step, purchase id or
      // social network; any other type passes once its code has a non-empty list.
      if ((metric instanceof CustomEvent)) {
        String eventName = ((CustomEvent)metric).eventName;
        Iterator iterator = toExclude.iterator();
        while (iterator.hasNext()) {
          Object exclude = iterator.next();
          if (exclude.equals(eventName))
            return false;
        }
      } else if ((metric instanceof TutorialMetric)) {
        int tutorialState = ((TutorialMetric)metric).step;
        Iterator iterator = toExclude.iterator();
        while (iterator.hasNext()) {
          Object exclude = iterator.next();
          // Any exception while matching, such as a non-Integer entry for a tutorial step, is
          // swallowed below and the metric is allowed.
          if (((Integer)exclude).intValue() == tutorialState)
            return false;
        }
      } else if ((metric instanceof InGamePurchaseMetric)) {
        String inAppId = ((InGamePurchaseMetric)metric).purchaseId;
        Iterator iterator = toExclude.iterator();
        while (iterator.hasNext()) {
          Object exclude = iterator.next();
          if (exclude.equals(inAppId))
            return false;
        }
      } else if ((metric instanceof SocialConnectMetric)) {
        String social = ((SocialConnectMetric)metric).socialNetwork;
        // A metric without a network name is allowed.
        if (social != null) {
          Iterator iterator = toExclude.iterator();
          while (iterator.hasNext()) {
            Object exclude = iterator.next();
            if (exclude.equals(social))
              return false;
          }
        }
      } else if ((metric instanceof SocialPostMetric)) {
        String social = ((SocialPostMetric)metric).socialNetwork;
        if (social != null) {
          Iterator iterator = toExclude.iterator();
          while (iterator.hasNext()) {
            Object exclude = iterator.next();
            if (exclude.equals(social)) {
              return false;
            }
          }
        }
      }
    }
    catch (Exception e) {
    }
    return true;
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("\nNetworkStorage:");
    sb.append("\nWorker: ").append(this.worker);
    return sb.toString();
  }
}
