/*
 * Groups the metrics collected at one level: simple metrics in a list and aggregated metrics in a
 * map keyed by name, alongside the level's LevelData. addMetric routes each metric by type,
 * folding an aggregated metric into an existing one of the same name.
 */
package com.eltenix.core.logic;

import com.eltenix.core.data.metrics.Metric;
import com.eltenix.core.data.metrics.aggregated.AggregatedMetric;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class UserMetrics implements Serializable {

    public LevelData levelData;
    public ArrayList<Metric> simpleMetrics;
    public HashMap<String, AggregatedMetric> aggregatedMetrics;

    /**
     * Leaves every field null; clone fills them in afterwards.
     */
    public UserMetrics() {
    }

    public UserMetrics(int level) {
        levelData = new LevelData(level);
        simpleMetrics = new ArrayList<>();
        aggregatedMetrics = new HashMap<>();
    }

    /**
     * Removes every simple metric with that name; the iterator's remove avoids a
     * ConcurrentModificationException while looping.
     */
    private void removeSimpleMetric(String metricName) {
        Iterator<Metric> it = simpleMetrics.iterator();
        while (it.hasNext()) {
            Metric next = it.next();
            if (next.name.equals(metricName)) {
                it.remove();
            }
        }
    }

    /**
     * The first aggregated metric under a name is stored, and later ones are folded into it with
     * aggregate's result returned, so the passed object itself is not kept. aggregatedMetrics must
     * be non-null; only simpleMetrics is recreated here.
     */
    public final boolean addMetric(Metric metric){
        if (metric instanceof AggregatedMetric){
            AggregatedMetric aggregatedMetric = (AggregatedMetric) metric;
            if (aggregatedMetrics.containsKey(metric.name)){
                return aggregatedMetrics.get(metric.name).aggregate(aggregatedMetric);
            } else {
                aggregatedMetrics.put(metric.name, aggregatedMetric);
                return true;
            }
        }else {
            if (simpleMetrics == null) {
                simpleMetrics = new ArrayList<>();
            }
            String metricsName = metric.name;
            // These metrics are kept only once; a newer one replaces the older
            if (metricsName.equals("pt") || metricsName.equals("ui") || metricsName.equals("di") ||
                    metricsName.equals("ai")) {
                if (simpleMetrics.size() > 0) {
                    removeSimpleMetric(metricsName);
                }
            }
            return simpleMetrics.add(metric);
        }
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        UserMetrics userTagMetric = new UserMetrics();
        userTagMetric.levelData = levelData;
        userTagMetric.simpleMetrics = new ArrayList<>();
        userTagMetric.simpleMetrics.addAll(simpleMetrics);
        userTagMetric.aggregatedMetrics  = new HashMap<>();
        userTagMetric.aggregatedMetrics.putAll(aggregatedMetrics);
        return userTagMetric;
    }

    @Override
    public String toString() {
        return "UserMetrics{" +
                "levelData=" + levelData +
                ", simpleMetrics=" + simpleMetrics +
                ", aggregatedMetrics=" + aggregatedMetrics +
                '}';
    }
}
