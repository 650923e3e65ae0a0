/*
 * Serializable per-level state: level number, session times and id, a timestamp, and four maps of
 * named integer amounts for balance, spent, earned and bought, all printed by toString for
 * logging.
 */
package com.eltenix.core.logic;

import java.io.Serializable;
import java.util.HashMap;

public class LevelData
  implements Serializable
{
  private static final String TAG = LevelData.class.getSimpleName();
  public boolean isNew = false;
  public long sessionEndTime;
  public long sessionStartTime;
  long sessionId;
  /**
   * A zero timestamp makes MetricsStorage write none of this level's fields to JSON and leave the
   * level out of its count.
   */
  public long timestamp = 0L;
  public int level = 1;
  public HashMap<String, Integer> balance = new HashMap();
  public HashMap<String, Integer> spent = new HashMap();
  public HashMap<String, Integer> earned = new HashMap();
  public HashMap<String, Integer> bought = new HashMap();

  public LevelData(int level) {
    this();
    this.level = level;
    reset();
  }

  public LevelData()
  {
  }

  public final void reset() {
    if (!this.isNew) this.isNew = false;
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("\nLevel: ").append(this.level);
    sb.append("\nTimestanp: ").append(this.timestamp);
    sb.append("\nIsNew: ").append(this.isNew);
    sb.append("\nBalance: ").append(this.balance.toString());
    sb.append("\nSpent: ").append(this.spent.toString());
    sb.append("\nEarned: ").append(this.earned.toString());
    sb.append("\nBought: ").append(this.bought.toString());
    return sb.toString();
  }
}
