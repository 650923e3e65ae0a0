/*
 * Tracks whether any of the app's activities is in the started state and turns that into session
 * start and stop tasks on the SDK client's RunnableQueue. Construction counts as a session start.
 * onActivityStarted and onActivityStopped flip each activity's entry in a map keyed by hashCode,
 * and the stop task is queued only when every entry is false. The sessionStopped flag keeps a
 * second start from being queued while a session is running.
 */
package com.eltenix.core.logic.init;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.eltenix.core.logic.SDKClient;
import com.eltenix.core.logic.SDKClient$16;
import com.eltenix.core.logic.SDKClient$17;

import java.util.HashMap;

@TargetApi(14)
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private boolean sessionStopped = true;
    /**
     * Maps an activity's hashCode to true while it is started and to false once it is stopped;
     * destroyed activities are removed so they no longer count.
     */
    private HashMap<Integer, Boolean> activities = new HashMap<Integer, Boolean>();

    public ActivityLifecycleTracker() {
        onSessionStart();
    }

    private void onSessionStart() {
        SDKClient client = SDKClient.getInstance();
        client.runnableQueue.add(new SDKClient$16(client));
        sessionStopped = false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activities.put(activity.hashCode(), true);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity.hashCode());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        sessionStopped = false;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activities.put(activity.hashCode(), true);
        // Only the first start after a stop, e.g. coming back from the background, queues a new
        // start task.
        if (sessionStopped) {
            onSessionStart();
        }
        activities.put(activity.hashCode(), true);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activities.put(activity.hashCode(), false);

        // the session stops once no tracked activity is started any more
        boolean allStopped = true;
        for (boolean state : activities.values()) {
            if (state) {
                allStopped = false;
                break;
            }
        }
        // Example: A and B are started and A stops, but B is still true, so nothing happens; when
        // B stops too, every value is false and the stop task is queued.
        if (allStopped) {
            SDKClient client = SDKClient.getInstance();
            client.runnableQueue.add(new SDKClient$17(client));
            sessionStopped = true;
        }
    }

}
