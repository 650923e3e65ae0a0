/*
 * Holds per-user analytics state in two maps under the same user id key: each user's profile data
 * and the MetricsStorage of metrics awaiting upload. activeUserId picks the entry that metrics go
 * to. track, sendSystemInfo and initUser all funnel into recordMetric, which sends progression
 * metrics through the user's progression and every other metric straight into the active
 * MetricsStorage. getLevel doubles as an initializer: it turns a null active id into the empty
 * string and creates missing storages, and several methods rely on calling it first. The
 * empty-string id gets special handling, with its stored ids taken from device identifiers.
 */
package com.eltenix.core.logic;

import android.content.Context;

import com.eltenix.core.ElteNix;
import com.eltenix.core.data.consts.Gender;
import com.eltenix.core.data.metrics.Metric;
import com.eltenix.core.data.metrics.aggregated.progression.ProgressionEventMetric;
import com.eltenix.core.data.metrics.simple.ApplicationInfo;
import com.eltenix.core.data.metrics.simple.DeviceInfo;
import com.eltenix.core.data.metrics.simple.UserInfo;
import com.eltenix.core.network.CoreAsyncTask;
import com.eltenix.core.network.Request;
import com.eltenix.core.utils.DeviceUtils;
import com.eltenix.core.utils.misc.AgeCalculator;
import com.eltenix.core.utils.misc.FacebookHelper;
import com.eltenix.core.utils.misc.FacebookHelper$1;
import com.eltenix.core.utils.misc.JsonCallback;

import org.json.JSONObject;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UserData2 implements Serializable {

    /**
     * Key into both maps for the user whose metrics are recorded; getLevel replaces null with an
     * empty string.
     */
    public String activeUserId;
    public String currentUid;
    public String previousUid;
    /**
     * Transient, so it is not written when this object is serialized and reads back as false.
     */
    public transient boolean flushPending;
    /**
     * Profile data per user id, sharing its keys with metricsStorages.
     */
    public HashMap<String, com.eltenix.core.logic.UserData> dataStorages;
    /**
     * Metrics waiting for upload, one storage per user id.
     */
    public HashMap<String, MetricsStorage> metricsStorages;

    public UserData2() {
        dataStorages = new HashMap<>();
        metricsStorages = new HashMap<>();

        if (dataStorages == null) {
            dataStorages = new HashMap<>();
        }
        if (metricsStorages == null) {
            metricsStorages = new HashMap<>();
        }
    }

    /**
     * Both maps must already hold an entry for activeUserId. Callers such as track pass getLevel()
     * as an argument, which runs before this body and creates them. Progression metrics are merged
     * into the user's running progression, and only what extractClosed returns is stored at
     * currentLevel. Any other metric is stored tagged with the user's opened levels. Returns what
     * the storage's add method reports.
     */
    private boolean recordMetric(Metric metric, int currentLevel) {
        UserData activeUser = this.dataStorages.get(this.activeUserId);
        if (metric instanceof ProgressionEventMetric) {
            ProgressionEventMetric pem = (ProgressionEventMetric) metric;
            activeUser.ensureProgression();
            activeUser.progression.mergeFrom(pem);
            MetricsStorage active = this.metricsStorages.get(this.activeUserId);
            activeUser.ensureProgression();
            return active.addMetric(currentLevel, activeUser.progression.extractClosed());
        } else {
            MetricsStorage active = this.metricsStorages.get(this.activeUserId);
            return active.addMetricWithTags(currentLevel, metric, activeUser.getOpenedLevels());
        }
    }

    /**
     * Falls back twice: a null or empty id becomes the default user id, and if that is also null
     * or empty, the device id. Example: resolveUid(null) with no default user id yields the device
     * id.
     */
    public static String resolveUid(String rawUid) {
        if (rawUid == null || rawUid.length() == 0) {
            rawUid = DeviceUtils.getDefaultUserId();
        }
        if (rawUid == null || rawUid.length() == 0) {
            rawUid = DeviceUtils.getDeviceId(SDKClient.getInstance().getContext());
        }
        return rawUid;
    }

    /**
     * Acts only when the active id is the empty string, and activeUserId must not be null here.
     * When a custom device id is set and differs from the stored user id, ignoring case, the
     * custom id becomes the user id in both storages. The old id is kept as the advertising and
     * device id, and a UserInfo metric records the change. Example: stored "a1" and custom "A1"
     * match ignoring case, so nothing changes; if either is null, nothing changes either.
     */
    public final void initUser() {
        if (this.activeUserId.equals("")) {
            UserData storage = this.getOrCreateDataStorage();
            MetricsStorage active = this.metricsStorages.get(this.activeUserId);
            if (active == null) {
                this.metricsStorages.put(this.activeUserId, active = new MetricsStorage());
            }
            String currentUID = storage.userId;
            String deviceUID = DeviceUtils.customDeviceId;
            if (deviceUID != null && currentUID != null) {
                if (!currentUID.equalsIgnoreCase(deviceUID)) {
                    storage.setUserId(deviceUID);
                    active.userId = deviceUID;
                    storage.advertisingId = currentUID;
                    active.deviceId = currentUID;
                    UserInfo ui = new UserInfo(SDKClient.getInstance().getContext(), deviceUID, storage.lastLaunchTime);
                    recordMetric(ui, storage.level);
                    SDKClient.getInstance().onDataChanged();
                }
            }
        }
    }

    /**
     * Creates whichever entry is missing, keyed by the id exactly as given, but with the stored
     * userId run through resolveUid. Example: ensureStorage("") files both under the key "",
     * holding the default user id or device id inside.
     */
    public final void ensureStorage(String uid) {
        com.eltenix.core.logic.UserData userDataStorage = this.dataStorages.get(uid);
        if (userDataStorage == null) {
            userDataStorage = new com.eltenix.core.logic.UserData();
            userDataStorage.setUserId(resolveUid(uid));
            this.dataStorages.put(uid, userDataStorage);
        }
        MetricsStorage metricsStorage = this.metricsStorages.get(uid);
        if (metricsStorage == null) {
            metricsStorage = new MetricsStorage();
            metricsStorage.userId = resolveUid(uid);
            this.metricsStorages.put(uid, metricsStorage);
        }
    }

    /**
     * getLevel() is evaluated first, so the active storages exist before recordMetric reads them.
     */
    final boolean track(Metric metric) {
        return this.recordMetric(metric, this.getLevel());
    }

    /**
     * Sends the system info metrics, then asks the Facebook Graph API for the logged-in user's
     * profile and sets gender and age from it.
     */
    public final void loadFacebookProfile() {
        this.sendSystemInfo();

        FacebookHelper f = FacebookHelper.getInstance();
        JsonCallback callback = new JsonCallback() {
            @Override
            public void onJsonReceived(JSONObject profile) {
                // optString returns an empty string for a missing field, so a missing gender ends
                // up as Unknown and a missing birthday fails to parse below.
                String gender = profile.optString("gender");
                String birthDate = profile.optString("birthday");

                if (gender != null) {
                    Gender gender2 = gender.equals("male") ? Gender.Male : gender.equals("female") ? Gender.Female : Gender.Unknown;
                    ElteNix.getPeople().setGender(gender2);
                }

                if (birthDate != null) {
                    // Birthdays are read as month/day/year after backslashes are stripped, with
                    // the US locale so parsing doesn't depend on the device language. Any parse
                    // failure leaves the age unset.
                    SimpleDateFormat parser = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                    try {
                        Date d = parser.parse(birthDate.replace("\\", ""));
                        Calendar mCal = Calendar.getInstance();
                        mCal.setTime(d);
                        int age = (new AgeCalculator()).calculateAge(d);
                        ElteNix.getPeople().setAge(age);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        // The Facebook SDK is optional, so it is reached by reflection
        try {
            Class clazzAccessToken = Class.forName("com.facebook.AccessToken");
            Method getCurrentAccessTokenMethod = clazzAccessToken.getMethod("getCurrentAccessToken");
            // A static method, so it is invoked with a null receiver. If it returns null, the next
            // call throws, and the catch below silently leaves gender and age untouched.
            Object accessToken = getCurrentAccessTokenMethod.invoke((Object) null);
            Method getUserIdMethod = accessToken.getClass().getMethod("getUserId");
            String userId = (String) getUserIdMethod.invoke(accessToken);
            Method getTokenMethod = accessToken.getClass().getMethod("getToken");
            String token = (String) getTokenMethod.invoke(accessToken);
            String facebookUrl = "https://graph.facebook.com/v2.7/" + userId + "/?access_token=" + token;

            Request request = new Request(facebookUrl);
            // The response goes to FacebookHelper$1, built from the helper and the callback above.
            CoreAsyncTask coreAsyncTask = new CoreAsyncTask(new FacebookHelper$1(f, callback));
            coreAsyncTask.execute(new Request[]{request});
        } catch (Exception ignored) {
        }
    }

    /**
     * Records application, device and user info, then stamps the session start. The first
     * getLevel() call turns a null activeUserId into the empty string, so the equals check below
     * never sees null. For the empty-string user, UserInfo carries the custom device id when set,
     * else the device id, with a launch time of 0. Otherwise it carries the active id and its last
     * launch time.
     */
    public final void sendSystemInfo() {
        Context context = SDKClient.getInstance().getContext();

        this.recordMetric(new ApplicationInfo(context), this.getLevel());
        this.recordMetric(new DeviceInfo(context), this.getLevel());

        if (this.activeUserId.equals("")) {
            String visibleUid = DeviceUtils.customDeviceId == null ? DeviceUtils.getDeviceId(context) : DeviceUtils.customDeviceId;
            this.recordMetric(new UserInfo(context, visibleUid, 0L), this.getLevel());
        } else {
            this.recordMetric(new UserInfo(context, this.activeUserId, this.dataStorages.get(this.activeUserId).lastLaunchTime), this.getLevel());
        }

        long now = DeviceUtils.getCurrentTime();
        // getLevel has already created this entry, so the lookup is non-null.
        this.dataStorages.get(this.activeUserId).sessionStart = now;
        SDKClient.getInstance().onDataChanged();
    }

    /**
     * Also normalizes a null active id to the empty string, and creates both storages when the
     * profile entry is missing. Callers call it before touching the maps for this reason.
     */
    public final int getLevel() {
        if (this.activeUserId == null) {
            this.activeUserId = "";
        }

        if (this.dataStorages.get(this.activeUserId) == null) {
            this.ensureStorage(this.activeUserId);
        }

        return this.dataStorages.get(this.activeUserId).level;
    }

    /**
     * Counts pending items for the active user: the storage's metrics, plus one if the profile has
     * any people changes (however many), plus the progression's count. Example: 4 metrics, 3
     * people changes and 2 progression items give 7. Both entries must exist for a non-null
     * activeUserId.
     */
    public final int countMetrics() {
        if (this.activeUserId != null) {
            com.eltenix.core.logic.UserData data = this.dataStorages.get(this.activeUserId);
            int count = this.metricsStorages.get(this.activeUserId).count();
            if (data.people != null && data.people.changes.size() > 0) {
                ++count;
            }
            data.ensureProgression();
            count += data.progression.count();
            return count;
        } else {
            return 0;
        }
    }

    /**
     * Unlike ensureStorage, creates only the profile entry, does not set its userId and adds no
     * MetricsStorage.
     */
    public final UserData getOrCreateDataStorage() {
        UserData store = this.dataStorages.get(this.activeUserId);
        if (store == null) {
            this.dataStorages.put(this.activeUserId, store = new UserData());
        }
        return store;
    }

    /**
     * Lists the active id and each profile's own text; metrics storages are not included.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActiveUserId: ").append(this.activeUserId);
        for (Map.Entry<String, com.eltenix.core.logic.UserData> entry : this.dataStorages.entrySet()) {
            sb.append("\n\tDataStorage: ");
            sb.append("\n\t\t").append(entry.getValue().toString());
        }
        return sb.toString();
    }
}
