/*
 * Lazily created singleton: the first getInstance call builds the instance that all later calls
 * return.
 */
package com.eltenix.core.utils.misc;

public class FacebookHelper {

    private static FacebookHelper instance;

    public static FacebookHelper getInstance(){
        if (instance == null)
            instance = new FacebookHelper();

        return instance;
    }
}
