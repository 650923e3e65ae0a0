/*
 * Turns a reflected method and its call arguments into a RequestData. XmlSupport first reads the
 * method's annotations into new data and then applies the arguments to that data. addQueryParam
 * can add entries afterwards.
 */
package ru.valrilix.api.request;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public final class RequestBuilder {

    public RequestData requestData;

    public RequestBuilder(Method method, Object[] args) {
        super();
        Intrinsics.checkParameterIsNotNull(method, "method");
        Intrinsics.checkParameterIsNotNull(args, "args");
        requestData = new RequestData();
        Annotation[] annotations = method.getAnnotations();
        Intrinsics.checkExpressionValueIsNotNull(annotations, "method.annotations");
        // Parsing has to run first because applyParameters writes into the data this call returns.
        requestData = XmlSupport.INSTANCE.parseAnnotations(annotations);
        XmlSupport.INSTANCE.applyParameters(method, requestData, args);
    }

    public final RequestBuilder addQueryParam(String key, String value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");
        // put replaces any earlier value for the same key, and the checks above reject a null key
        // or value.
        requestData.queryParams.put(key, value);
        return this;
    }


}
