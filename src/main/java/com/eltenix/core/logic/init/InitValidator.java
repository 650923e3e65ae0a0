/*
 * Decides whether SDK initialization may go ahead by checking, in turn, that the state is not
 * already ready, that the context and both keys are present, and that the platform is API 14 or
 * newer; the first failing check logs and yields false.
 */
package com.eltenix.core.logic.init;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class InitValidator {

    public static boolean validate(Context context, String appKey, String secretKey, SDKState sdkState){

        boolean isValid = false;
        // The do/while(false) only provides a block that each failed check can leave with break.
        do{
            // An already ready state also yields false, so a second initialization is refused; a
            // null state passes this check.
            if (sdkState != null && sdkState.isReady())
                break;

            if (context == null) {
                Log.e("ElteNix", "Context is null");
                break;
            }
            if (appKey == null || appKey.equals("")) {
                Log.e("ElteNix", "Application key is null or empty");
                break;
            }
            if (secretKey == null || secretKey.equals("")) {
                Log.e("ElteNix", "Secret key is null or empty");
                break;
            }
            if (Build.VERSION.SDK_INT < 14) {
                Log.e("ElteNix", "Android API version < 14. SDK take off.");
                break;
            }

            isValid = true;
        } while(false);
        return isValid;
    }

}
