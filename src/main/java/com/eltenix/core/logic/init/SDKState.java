/*
 * Bundles the keys, the context and the two storage objects the SDK needs; it counts as ready only
 * when both networkStorage and userData are set.
 */
package com.eltenix.core.logic.init;

import android.content.Context;

import com.eltenix.core.logic.NetworkStorage;
import com.eltenix.core.logic.UserData;

public class SDKState {

    public String appKey;
    public String secretKey;
    public Context context;

    public NetworkStorage networkStorage;
    public UserData userData;

    public final boolean isReady(){
        return (networkStorage != null && userData != null);
    }

    public static class Holder{
        /**
         * Each Holder creates its own SDKState, since this field is not static.
         */
        public SDKState instance = new SDKState();
    }
}
