/*
 * Serializable per-user state: id, level, device and app info, tags, session and play-time fields,
 * people data, progression and a referral metric, plus a bounded history of MetricsStorage
 * objects. getPeople and ensureProgression recreate people and progression when they are null, so
 * callers go through them before reading.
 */
package com.eltenix.core.logic;

import com.eltenix.core.data.metrics.ReferralMetric;
import com.eltenix.core.data.metrics.aggregated.progression.ProgressionEventMetric;
import com.eltenix.core.data.metrics.aggregated.progression.ProgressionEventRecord;
import com.eltenix.core.data.metrics.aggregated.progression.ProgressionEventState;
import com.eltenix.core.logic.people.PeopleData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserData
  implements Serializable
{
  public static final String TAG = UserData.class.getSimpleName();
  public String userId = "";

  public String advertisingId;
  public int level = 1;
  public ArrayList<MetricsStorage> storages = new ArrayList();

  ArrayList<String> tags = new ArrayList();
  private ArrayList<Integer> completedLevels = new ArrayList();

  public long lastLaunchTime;

  public long sessionId;

  public String deviceModel;
  public String appVersion;

  PeopleData people = new PeopleData();
  public ProgressionEventMetric progression = new ProgressionEventMetric();

  ReferralMetric referralMetric;

  long sessionStart;
  long totalPlayTime;
  long lastSaveTime;

  private boolean isFirstRun = false;

  public final PeopleData getPeople() {
    if (this.people == null) {
      this.people = new PeopleData();
    }
    return this.people;
  }

  public final synchronized void addStorage(MetricsStorage metricsStorage)
  {
    // Keeps at most 100 storages by dropping the oldest first; adding a 101st removes index 0.
    if (this.storages.size() >= 100)
      this.storages.remove(0);
    this.storages.add(metricsStorage);
  }

  public final void setUserId(String userId) {
    this.userId = userId;
    this.sessionStart = 0L;
  }

  // Keys of all progression locations that have at least one opened record.
  public final ArrayList<String> getOpenedLevels() {
    // Progression can be null here, so it is recreated before its locations are read.
    ensureProgression();
    ProgressionEventMetric progression = this.progression;
    ArrayList list = new ArrayList();
    for (Map.Entry entry : (java.util.Set<Map.Entry>)progression.locations.entrySet()) {
      for (ProgressionEventRecord record : (CopyOnWriteArrayList<ProgressionEventRecord>)entry.getValue()) {
        // A location is listed once as soon as any record is Opened; records in other states
        // followed by two Opened ones still add its key just one time.
        if (record.state == ProgressionEventState.Opened) {
          list.add(entry.getKey());
          break;
        }
      }
    }
    return list;
  }

  public final void ensureProgression() {
    if (this.progression == null)
      this.progression = new ProgressionEventMetric();
  }

  @Override
  public String toString()
  {
    return "Level: " + this.level + " UserId: " + this.userId;
  }
}
