/*
 * Mutable holder for one request: its body, its URL, and query and header maps in which a repeated
 * key keeps only its last value.
 */
package ru.valrilix.api.request;

import java.util.HashMap;

public final class RequestData {

    public Object body;
    public final HashMap<String, String> queryParams = new HashMap();
    public final HashMap<String, String> headers = new HashMap();
    public String url;

}
