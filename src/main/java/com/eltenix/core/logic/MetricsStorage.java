/*
 * Per-user store of metrics split by level and keyed by the level number as a string; each level
 * holds a UserMetrics with level data, simple metrics and aggregated metrics. Metrics enter
 * through addMetricWithTags, which encodes tags, checks the network config and files the metric
 * under its level. toJson turns levels up to the user's current level into level data plus grouped
 * events, and count totals the stored items. mergePayments pulls "pl" aggregates from another
 * storage.
 */
package com.eltenix.core.logic;

import com.eltenix.core.data.metrics.Metric;
import com.eltenix.core.data.metrics.aggregated.AggregatedMetric;
import com.eltenix.core.data.metrics.aggregated.events.CustomEvent;
import com.eltenix.core.data.metrics.aggregated.payment.PaymentAggregate;
import com.eltenix.core.utils.encoding.StringEncoder;
import com.eltenix.core.utils.log.CoreLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MetricsStorage
  implements Serializable
{
  public String userId;
  public String deviceId;
  public HashMap<String, UserMetrics> levels = new HashMap();

  /**
   * A new storage starts with levels 1 and 2.
   */
  public MetricsStorage() {
    ensureLevel(1);
  }

  public MetricsStorage(int level) {
    this();
    ensureLevel(level);
  }

  /**
   * Writes nothing unless the timestamp is set; then adds the session id when non-zero and each
   * non-empty map as an object, e.g. a balance map with one entry becomes a "balance" object
   * holding that entry under its encoded key.
   */
  private static void writeLevel(JSONObject jo, LevelData levelData) throws Exception {
    if (levelData.timestamp != 0L) {
      jo.put("timestamp", levelData.timestamp);

      if (levelData.sessionId != 0L) {
        jo.put("sessionId", levelData.sessionId);
      }

      if (levelData.balance.size() > 0) {
        JSONObject balanceJson = new JSONObject();
        for (Map.Entry entry : levelData.balance.entrySet())
        {
          balanceJson.put(StringEncoder.encode((String)entry.getKey(), "UTF-8"), entry.getValue());
        }
        jo.put("balance", balanceJson);
      }

      if (levelData.earned.size() > 0) {
        JSONObject earnedJson = new JSONObject();
        for (Map.Entry entry : levelData.earned.entrySet())
        {
          earnedJson.put(StringEncoder.encode((String)entry.getKey(), "UTF-8"), entry.getValue());
        }
        jo.put("earned", earnedJson);
      }

      if (levelData.spent.size() > 0) {
        JSONObject spentJson = new JSONObject();
        for (Map.Entry entry : levelData.spent.entrySet())
        {
          spentJson.put(StringEncoder.encode((String)entry.getKey(), "UTF-8"), entry.getValue());
        }
        jo.put("spent", spentJson);
      }

      if (levelData.bought.size() > 0) {
        JSONObject boughtJson = new JSONObject();
        for (Map.Entry entry : levelData.bought.entrySet())
        {
          boughtJson.put(StringEncoder.encode((String)entry.getKey(), "UTF-8"), entry.getValue());
        }
        jo.put("bought", boughtJson);
      }
    }
  }

  public final JSONObject toJson() {
    JSONObject result = new JSONObject();
    try {
      for (Map.Entry entry : levels.entrySet()) {
        LevelData level = ((UserMetrics)entry.getValue()).levelData;
        ArrayList<Metric> simpleMetrics = ((UserMetrics)entry.getValue()).simpleMetrics;
        HashMap aggMetrics = ((UserMetrics)entry.getValue()).aggregatedMetrics;
        // levels above the current one are not reported yet
        if (level.level > SDKClient.getInstance().getUserStorage().getCurrentLevel()) {
          continue;
        }
        JSONObject levelJson = new JSONObject();
        writeLevel(levelJson, level);

        JSONObject metrics = new JSONObject();

        if (simpleMetrics.size() > 0) {
          for (Metric m : simpleMetrics) {
            // Simple metrics sharing a code are collected into one array under that code.
            if (!metrics.has(m.code)) {
              metrics.put(m.code, new JSONArray());
            }
            metrics.getJSONArray(m.code).put(m.toJson());
          }
        }

        if (aggMetrics.size() > 0) {
          for (Map.Entry agEntry : (java.util.Set<Map.Entry>)aggMetrics.entrySet()) {
            AggregatedMetric metric = (AggregatedMetric)agEntry.getValue();
            // Only the first aggregate per code is written, as the "entries" member of its JSON;
            // if that member is missing, get throws and the outer catch stops all remaining
            // levels.
            if (!metrics.has(metric.code)) {
              metrics.put(metric.code, metric.toJson().get("entries"));
            }
          }
        }

        if (metrics.length() > 0) {
          levelJson.put("events", metrics);
        }

        // A level with no timestamp and no events yields an empty object and is left out.
        if (levelJson.length() > 0)
          result.put(String.valueOf(entry.getKey()), levelJson);
      }
    }
    catch (Exception e) {
      // Levels written before the exception stay in the result; later ones are dropped.
      CoreLog.error("MetricsStorage", "", e);
    }
    return result;
  }

  /**
   * Given level 3, makes sure keys "3" and "4" exist, creating a UserMetrics for each missing one;
   * an existing level has reset called on its data.
   */
  public final void ensureLevel(int level) {
    String key = String.valueOf(level);
    String nextKey = String.valueOf(level + 1);
    if (!this.levels.containsKey(key)) {
      this.levels.put(key, new UserMetrics(level));
    } else {
      this.levels.get(key).levelData.reset();
      this.levels.get(key);
    }
    if (!this.levels.containsKey(nextKey)) {
      this.levels.put(nextKey, new UserMetrics(level + 1));
    }
  }

  // Moves the "pl" aggregates of the given storage into this one, per level.
  public final void mergePayments(MetricsStorage metricsStorage) {
    // First pass stops at the first source level with a simple or aggregated metric coded "pl" in
    // any letter case; without one nothing changes.
    boolean needMerge = false;
    for (Map.Entry entry : metricsStorage.levels.entrySet()) {
      UserMetrics userMetrics = (UserMetrics)entry.getValue();
      for (Metric m : userMetrics.simpleMetrics) {
        if (m.code.equalsIgnoreCase("pl")) {
          needMerge = true;
          break;
        }
      }
      for (String s : userMetrics.aggregatedMetrics.keySet()) {
        if (s.equalsIgnoreCase("pl")) {
          needMerge = true;
          break;
        }
      }
      if (needMerge) break;
    }
    if (!needMerge) return;

    for (Map.Entry entry : metricsStorage.levels.entrySet()) {
      String level = (String)entry.getKey();
      UserMetrics userMetric = (UserMetrics)entry.getValue();

      // Only an aggregate under the exact key "pl" is taken, and it is removed from the source
      // level.
      PaymentAggregate paymentAggregate = (PaymentAggregate)userMetric.aggregatedMetrics.get("pl");
      if (paymentAggregate != null) {
        userMetric.aggregatedMetrics.remove("pl");
        UserMetrics um = (UserMetrics)this.levels.get(level);
        // A level missing here is created with the source level's number.
        if (um == null) {
          Integer levelInt = Integer.valueOf(userMetric.levelData.level);
          um = new UserMetrics(levelInt.intValue());
          this.levels.put(level, um);
        }
        // The first payment aggregate for a level is stored as is; later ones are merged into it.
        if (!um.aggregatedMetrics.containsKey("pl"))
          um.addMetric(paymentAggregate);
        else
          ((PaymentAggregate)um.aggregatedMetrics.get("pl")).merge(paymentAggregate);
      }
    }
  }

  public final synchronized boolean addMetric(int level, Metric metric) {
    return addMetricWithTags(level, metric, null);
  }

  /**
   * Tags are encoded and attached as "inProgress", on every entry of an aggregate or on the metric
   * itself, before the allow check, so a rejected metric still carries them.
   */
  public final synchronized boolean addMetricWithTags(int level, Metric metric, ArrayList<String> tags) {
    boolean result = false;
    if (metric == null) {
      return false;
    }

    if ((tags != null) && (tags.size() > 0)) {
      ArrayList preparedTags = new ArrayList();
      for (String tag : tags) {
        preparedTags.add(StringEncoder.encode(tag, "UTF-8"));
      }
      if ((metric instanceof AggregatedMetric))
        ((AggregatedMetric)metric).addParamToAll("inProgress", preparedTags);
      else {
        metric.addParameter("inProgress", preparedTags);
      }
    }
    NetworkStorage networkStorage = SDKClient.getInstance().getNetworkStorage();
    // Without a loaded network config nothing is stored.
    if ((networkStorage == null) || (!networkStorage.isAllowed(metric))) {
      return false;
    }
    String l = String.valueOf(level);
    if (this.levels.get(l) == null) {
      this.levels.put(String.valueOf(level), new UserMetrics(level));
    }
    result = ((UserMetrics)this.levels.get(l)).addMetric(metric);

    boolean isCustomEvent = metric instanceof CustomEvent;

    if (result)
      CoreLog.info("ElteNix", "Event Add: " + metric.getName() + (isCustomEvent ? ((CustomEvent)metric).eventName : ""));
    else {
      CoreLog.info("ElteNix", "Failed add " + metric.getName() + " event");
    }
    return result;
  }

  public final synchronized int count() {
    int sum = 0;
    try {
      for (Map.Entry entry : this.levels.entrySet()) {
        UserMetrics userMetrics = (UserMetrics)entry.getValue();
        int levelSum = 0;
        levelSum += userMetrics.simpleMetrics.size();
        // Each level counts its simple metrics, the entries inside each aggregate and one more for
        // stamped level data; 2 simple metrics, an aggregate holding 3 payments and a stamped
        // level give 6.
        for (AggregatedMetric metric : userMetrics.aggregatedMetrics.values()) levelSum += metric.count();
        if (userMetrics.levelData.timestamp > 0L) levelSum++;
        sum += levelSum;
      }
    } catch (Exception e) {
      CoreLog.error("ElteNix", "", e);
    }
    return sum;
  }

  @Override
  public String toString()
  {
    return "MetricsStorage{userMetrics=" + this.levels + '}';
  }
}
