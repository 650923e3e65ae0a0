/*
 * Turns a Java interface into a proxy whose method calls become XML POST requests and whose
 * results come back as RxJava Observables. `create` builds the proxy: for each call it works out
 * the element type of the method's Observable return type and fills a RequestBuilder from the
 * method and its arguments. `createObservable` wraps that data in a versioned `request` XML
 * document and sends it through the client's OkHttpClient. `XmlSupport.parseResponse` then maps
 * the response body to that element type. An `ApiClient` can only be made through `Builder`, which
 * must set the URL and client before `build`.
 */
package ru.valrilix.api

import io.reactivex.Observable
import java.io.StringReader
import java.io.StringWriter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import javax.xml.parsers.DocumentBuilderFactory
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.xml.sax.InputSource
import ru.valrilix.api.request.RequestBuilder
import ru.valrilix.api.request.XmlSupport
import ru.valrilix.api.util.TypeUtils

/**
 * The constructor is protected, so instances are meant to come from Builder, which sets every
 * lateinit field.
 */
class ApiClient protected constructor() {

    protected lateinit var endpoint: String
    var interceptor: (RequestBuilder.() -> RequestBuilder)? = null
    private lateinit var okClient: OkHttpClient

    @Suppress("UNCHECKED_CAST")
    fun <T> create(service: Class<T>): T {
        return Proxy.newProxyInstance(service.classLoader, arrayOf<Class<*>>(service),
                { _, method, args ->

                    // PARSE RETURN TYPE
                    val type = method.genericReturnType

                    // Rejects generic holes in the return type before any request is built, since
                    // the element class must be concrete to parse into.
                    if (TypeUtils.INSTANCE.hasUnresolvableType(type)) {
                        throw RuntimeException(
                                "Method return type must not include a type variable or wildcard: " + type)
                    }

                    // The cast needs a parameterized return type such as Observable<X>, so a plain
                    // return type fails here with ClassCastException. The class found here is what
                    // the response XML is read into.
                    val rawObservableType = TypeUtils.INSTANCE.getRawType(
                            TypeUtils.getParameterUpperBound(type as ParameterizedType))


                    // BUILD REQUEST
                    val requestBuilder = RequestBuilder(method, args ?: arrayOf())
                    // The optional interceptor runs on this same builder before its request data
                    // is read, so it can change what gets sent.
                    interceptor?.invoke(requestBuilder)



                    // The request goes out only when the returned Observable is subscribed to.
                    createObservable(client = this@ApiClient, requestBuilder = requestBuilder)
                            .map({
                                // A missing body throws here, and RxJava's map passes that to the
                                // subscriber as onError.
                                it.body()!!.string()
                            }).flatMap {
                                XmlSupport.parseResponse(it, rawObservableType)

                            }
                }
        ) as T
    }

    /**
     * url and client are lateinit, so build throws UninitializedPropertyAccessException if either
     * is unset. interceptor may stay null.
     */
    class Builder internal constructor() {
        lateinit var url: String
        var interceptor: (RequestBuilder.() -> RequestBuilder)? = null
        lateinit var client: OkHttpClient

        fun build(): ApiClient {
            val result = ApiClient()
            result.endpoint = url
            result.interceptor = interceptor
            result.okClient = client
            return result
        }

    }


    companion object {
        /**
         * parseResponse compares the server's result code against this value to tell success from
         * error.
         */
        @JvmField
        val SUCCESS_CODE = 0
        @JvmField
        val ERROR_CODE = 894
        @JvmField
        val TIMEOUT_MILLIS = 7000
        private val MEDIA_TYPE = "text/plain; charset=utf-8"
        private val ENDPOINT_PATH = "xml/xmlutf_newcrypt.jsp"


        /**
         * The endpoint is joined to the path with no separator, so it needs a trailing slash. For
         * example, "host/" plus the path gives "host/xml/xmlutf_newcrypt.jsp".
         */
        fun buildRequest(api: ApiClient, xmlString: String): Request {
            return Request.Builder()
                    .url(api.endpoint + ApiClient.ENDPOINT_PATH)
                    .post(RequestBody.create(MediaType.parse(ApiClient.MEDIA_TYPE), xmlString))
                    .build()
        }

        /**
         * The call runs synchronously on whichever thread subscribes. A non-2xx status or any
         * exception during building or sending ends the stream with onError instead of throwing.
         */
        fun createObservable(client: ApiClient, requestBuilder: RequestBuilder): Observable<Response> {

            return Observable.create<Response> { emitter ->
                try {
                    val okHttpClient = client.okClient
                    val requestConfig = requestBuilder.requestData
                    val db = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    val doc = db.newDocument()
                    val rootElement = doc.createElement(XmlSupport.REQUEST_TAG)
                    rootElement.setAttribute(XmlSupport.VERSION_ATTR, "3")
                    doc.appendChild(rootElement)

                    // Each query param becomes an extra element. For example, a to b gives <extra
                    // name="a">b</extra> inside the root.
                    for (keyValue in requestConfig.queryParams) {
                        val element = doc.createElement(XmlSupport.EXTRA_TAG)
                        element.setAttribute(XmlSupport.NAME_ATTR, keyValue.key)
                        element.appendChild(doc.createTextNode((keyValue.value)))
                        rootElement.appendChild(element)
                    }

                    val requestTypeTag = doc.createElement(XmlSupport.REQUEST_TYPE_TAG)
                    requestTypeTag.appendChild(doc.createTextNode(requestConfig.url))
                    rootElement.appendChild(requestTypeTag)

                    // Each header key is used directly as an element name, so a key that is not a
                    // valid XML name makes createElement throw.
                    for (keyValue in requestConfig.headers) {
                        val element = doc.createElement(keyValue.key)
                        element.appendChild(doc.createTextNode(keyValue.value))
                        rootElement.appendChild(element)
                    }

                    // The body object is serialized with the Simple persister, then parsed back
                    // into its own DOM so it can be grafted under the root element.
                    requestConfig.body?.let {
                        val data = StringWriter().let { writer ->
                            XmlSupport.persister.write(it, writer)
                            writer.toString()
                        }
                        val inputSource = InputSource(StringReader(data))
                        val bodyDocument = db.parse(inputSource)
                        // Nodes from another Document must be adopted before they can be appended;
                        // appending directly would fail with a wrong-document DOM error.
                        rootElement.appendChild(doc.adoptNode(bodyDocument.documentElement))
                    }
                    val xmlString = XmlSupport.toXmlString(doc)
                    val response = okHttpClient.newCall(buildRequest(client, xmlString)).execute()
                    if (response.isSuccessful) {
                        emitter.onNext(response)
                        emitter.onComplete()
                    } else {
                        emitter.onError(Exception(response.message()))
                    }

                } catch (e: Exception) {
                    emitter.onError(e)
                }

            }

        }
    }

}
