/* Stand-in for the analytics SDK's CustomEventParams (see com/eltenix/core/ElteNix.java). */
package com.eltenix.core.data.metrics.aggregated.events;

import java.util.HashMap;
import java.util.Map;

public class CustomEventParams {

    /** The largest number of parameters an event may carry. */
    public static int MAX_PARAMS_COUNT = 10;

    /** The parameters by name. */
    public final Map<String, Object> params = new HashMap<>();

    /** The number of parameters. */
    public int getParamsCount() {
        return params.size();
    }
}
