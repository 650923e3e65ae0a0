/*
 * Request completion handler that parses the response body as a JSON object and hands it to the
 * stored JsonCallback. A body that is not valid JSON, or an exception thrown by the callback, is
 * logged and swallowed, so the callback may never be called.
 */
package com.eltenix.core.utils.misc;

import com.eltenix.core.network.OnRequestSend;
import com.eltenix.core.network.Response;
import com.eltenix.core.utils.log.CoreLog;

import org.json.JSONObject;

public final class FacebookHelper$1 implements OnRequestSend {
    final FacebookHelper helper;
    final JsonCallback callback;

    public FacebookHelper$1(FacebookHelper helper, JsonCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onRequestSend(Response response) {
        try {
            callback.onResult(new JSONObject(response.body));
        } catch(Exception ex) {
            CoreLog.error("ElteNix", String.valueOf(ex));
        }
    }
}
