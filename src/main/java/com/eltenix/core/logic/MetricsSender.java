/*
 * Uploads batches of metrics storages to a worker server, and fetches that server's address and
 * limits from a balancer. With no worker address, sendMetrics parks the storages in the user's
 * unsent list; otherwise it waits for the device's user ids, folds the storages together and hands
 * them to sendNext. sendNext posts one storage at a time and moves on only after an HTTP 200, so
 * uploads run strictly in sequence. A failure puts the failed storage and all later ones back into
 * the unsent list through saveUnsent. requestWorkerServer builds the NetworkStorage that
 * sendMetrics needs and delivers it on the main thread.
 */
package com.eltenix.core.logic;

import android.content.Context;
import android.os.Handler;

import com.eltenix.core.data.ServerRequestJson;
import com.eltenix.core.network.CoreAsyncTask;
import com.eltenix.core.network.OnRequestSend;
import com.eltenix.core.network.Request;
import com.eltenix.core.network.Response;
import com.eltenix.core.network.ServerConfigCallback;
import com.eltenix.core.utils.AdvertisingListener;
import com.eltenix.core.utils.DeviceIdCallback;
import com.eltenix.core.utils.DeviceUtils;
import com.eltenix.core.utils.IOUtils;
import com.eltenix.core.utils.log.CoreLog;
import com.eltenix.core.utils.metrics.MetricsUpload;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class MetricsSender {
    public static final String TAG = MetricsSender.class.getSimpleName();

    /**
     * Needs a NetworkStorage with a non-empty worker address; null or an empty worker saves the
     * storages for later instead of sending them. The upload keeps a reference to the same list
     * that was passed in, so the merging, the removals and sendNext all change the caller's list
     * too.
     */
    public static void sendMetrics(final Context context, final NetworkStorage networkStorage, final ArrayList<MetricsStorage> storages) {
        if (networkStorage == null || networkStorage.worker.length() == 0) {
            CoreLog.debug(TAG, "Not active node server. Save ...");
            saveUnsent(storages);
            return;
        }

        // Everything below runs inside the id callback, which supplies the current and previous
        // user id sent with each request.
        DeviceUtils.requestUserIds(context, new DeviceIdCallback() {
            @Override
            public void onIdsReceived(String userId, String previousUid) {
                MetricsUpload upload = new MetricsUpload();
                upload.userId = userId;
                upload.previousUid = previousUid;
                upload.networkStorage = networkStorage;
                upload.storages = storages;
                // Move the payments of later storages into the first one and drop those left empty
                if (upload.storages.size() > 1) {
                    MetricsStorage first = upload.storages.get(0);
                    ArrayList<MetricsStorage> emptied = new ArrayList<>();
                    for (int i = 1; i < upload.storages.size(); i++) {
                        MetricsStorage next = upload.storages.get(i);
                        first.mergePayments(next);
                        // A storage is dropped only when its count() is zero after the merge; one
                        // that still holds entries stays in the list and is uploaded on its own.
                        if (next.count() == 0) {
                            emptied.add(next);
                        }
                    }
                    // Removal waits until after the loop so the indices walked above stay valid
                    // while iterating.
                    upload.storages.removeAll(emptied);
                }
                upload.prepare();
                // Starts the sequential send at the head of the merged list.
                sendNext(upload);
            }
        });
    }

    /**
     * Asks the balancer which worker server to use and with which limits, sending the config
     * version of the last saved NetworkStorage. The callback gets a non-null NetworkStorage, with
     * an empty one as the fallback, and is skipped when callback is null.
     */
    public static void requestWorkerServer(final Context context, final ServerConfigCallback callback) {
        DeviceUtils.requestAdvertisingId(context, new AdvertisingListener() {
            @Override
            public void onAdvertisingIdReceived(String advertisingId, boolean deviceUID) {
                // On a first run nothing is saved, so null is passed on as the config version.
                NetworkStorage oldStorage = IOUtils.loadObject(context, NetworkStorage.class, NetworkStorage.FILE_NAME, true);

                ServerRequestJson serverRequestJson = new ServerRequestJson(context, oldStorage != null ? oldStorage.configVersion : null);

                Request request = new Request("https://balancer.analytics.example/web");
                request.addParameter("f", "get_worker_server_url_v3");
                request.addParameter("id", SDKClient.getInstance().getAppId());
                request.post = true;
                // The body is the request JSON encoded with the platform's default charset.
                request.setBody(serverRequestJson.toJson().toString().getBytes());

                final NetworkStorage finalOldStorage = oldStorage;
                CoreAsyncTask coreAsyncTask = new CoreAsyncTask(new OnRequestSend() {
                    @Override
                    public void onRequestSend(Response response) {
                        NetworkStorage mStorage = null;

                        try {

                            if (response.body == null || response.body.equals("")) {
                                mStorage = null;
                            } else {
                                JSONObject json = new JSONObject(response.body);

                                // A missing result reads as -1. That takes the branch that builds
                                // the storage wholly from the JSON, and the worker and limit
                                // overrides below are not applied.
                                int result = json.optInt("result", -1);

                                // optString and optInt give an empty string and 0 for absent keys.
                                // A response without a worker therefore leaves an empty worker,
                                // which sendMetrics treats as no server.
                                String worker = json.optString("worker");
                                int requestTimeout = json.optInt("timeForRequest");
                                int countForRequest = json.optInt("countForRequest");
                                int eventParamsCount = json.optInt("eventParamsCount");
                                NetworkStorage oldStorage = finalOldStorage;

                                if (result < 0) {
                                    mStorage = new NetworkStorage(json);
                                } else {
                                    // 0 keeps the saved storage and 1 replaces it with one parsed
                                    // from the JSON. 2 keeps the saved one but clears its excluded
                                    // names and blanks its config version. Any other value leaves
                                    // mStorage null, and a fresh storage is created below.
                                    switch (result) {
                                        case 0:
                                            mStorage = oldStorage;
                                            break;
                                        case 1:
                                            mStorage = new NetworkStorage(json);
                                            break;
                                        case 2:
                                            mStorage = oldStorage;
                                            if (mStorage != null) {
                                                if (mStorage.excludedByName != null) {
                                                    mStorage.excludedByName.clear();
                                                }
                                                if (mStorage.configVersion != null) {
                                                    // The version is blanked only when already set, so a
                                                    // null stays null.
                                                    mStorage.configVersion = "";
                                                }
                                            }
                                            break;
                                    }

                                    if (mStorage == null) {
                                        mStorage = new NetworkStorage();
                                    }

                                    // For every non-negative result the worker and limits from
                                    // this response override what the kept or parsed storage held.
                                    // Example: result 0 with a saved worker and a different worker
                                    // in the JSON ends with the new one.
                                    mStorage.worker = worker;
                                    mStorage.requestTimeout = requestTimeout;
                                    mStorage.countForRequest = countForRequest;
                                    mStorage.eventParamsCount = eventParamsCount;
                                    mStorage.useCustomUDID = json.optBoolean("useCustomUDID", false);
                                }
                            }
                        } catch (JSONException exception) {
                            // mStorage keeps whatever was assigned before the throw; if nothing
                            // was, the check below substitutes an empty storage.
                            CoreLog.error("ElteNix", "", exception);
                        }

                        if (mStorage == null) {
                            mStorage = new NetworkStorage();
                        }

                        final NetworkStorage finalStorage = mStorage;
                        if (callback != null) {
                            // The result is posted to the main looper, so the callback runs on the
                            // main thread.
                            new Handler(context.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onConfigReceived(finalStorage);
                                }
                            });
                        }
                    }
                });

                coreAsyncTask.execute(request);
            }
        });
    }

    /**
     * Takes and removes the head of the pending list, posts it to the worker's /core endpoint, and
     * recurses from the response callback only on HTTP 200. At most one request is outstanding at
     * a time, and the list drains front to back. An empty list ends the chain without a request.
     */
    static void sendNext(final MetricsUpload upload) {
        MetricsStorage storage = null;
        if (upload.storages.size() > 0) {
            storage = upload.storages.get(0);
            upload.storages.remove(storage);
        }
        NetworkStorage networkStorage = upload.networkStorage;

        if (storage != null) {
            boolean useCUID = networkStorage.useCustomUDID;

            byte[] data = storage.toJson().toString().getBytes();
            Request request = new Request(networkStorage.worker + "/core");
            request.addParameter("id", SDKClient.getInstance().getAppId());
            request.addParameter("uid", upload.userId);
            request.addParameter("prev", upload.previousUid);
            // When the server config asks for custom ids, the storage's own user and device ids go
            // along as cuid and pcuid.
            if (useCUID) {
                request.addParameter("cuid", storage.userId);
                request.addParameter("pcuid", storage.deviceId);
            }
            request.post = true;
            request.setBody(data);

            final MetricsStorage metricsStorage = storage;
            CoreAsyncTask coreAsyncTask = new CoreAsyncTask(new OnRequestSend() {
                @Override
                public void onRequestSend(Response response) {
                    if (response.code == 200) {
                        CoreLog.debug("ElteNix", "Metric storage has been send successfully");
                        sendNext(upload);
                    } else {
                        // Any non-200 code puts the failed storage back in front of those not yet
                        // tried, so the saved order matches the send order. Example: with A, B, C
                        // where B fails, A was sent, the remaining [C] becomes [B, C] and is
                        // saved.
                        ArrayList<MetricsStorage> tmpMetricsStorage = upload.storages;
                        tmpMetricsStorage.add(0, metricsStorage);
                        saveUnsent(tmpMetricsStorage);
                    }
                }
            });
            coreAsyncTask.execute(request);
        }

    }

    /**
     * Prepends, so these storages stay ahead of the ones already waiting in the unsent list, then
     * persists the whole client state.
     */
    static void saveUnsent(ArrayList<MetricsStorage> storages) {
        SDKClient.getInstance().getUserStorage().getOrCreateDataStorage().unsentStorages.addAll(0, storages);
        SDKClient.getInstance().saveState();
    }
}
