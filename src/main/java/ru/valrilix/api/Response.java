/*
 * Simple XML mapping of a "response" root whose required "result-code" element becomes a
 * ResultCodeMeta, plus a body object that only setResponseBody fills.
 */
package ru.valrilix.api;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "response")
public class Response {

    /**
     * Carries no Simple XML annotation, so the serializer does not map it.
     */
    private Object responseBody;

    @Element(name = "result-code")
    private ResultCodeMeta resultCodeMeta;

    public final Object getResponseBody() {
        return this.responseBody;
    }

    public final ResultCodeMeta getResultCodeMeta() {
        return this.resultCodeMeta;
    }

    public final void setResponseBody(Object responseBody) {
        this.responseBody = responseBody;
    }

    public final void setResultCodeMeta(ResultCodeMeta resultCodeMeta) {
        this.resultCodeMeta = resultCodeMeta;
    }
}
