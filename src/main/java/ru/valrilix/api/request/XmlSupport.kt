/*
 * Holds the XML plumbing shared by ApiClient and the request building. It turns annotations on
 * service methods and their parameters into RequestData, serializes DOM nodes to strings, and maps
 * response XML onto result classes. `parseAnnotations` and `applyParameters` fill the same
 * RequestData fields that ApiClient later writes into the request document. `parseResponse` reads
 * the result-code envelope first and then pulls out the target element, using the shared Simple
 * `persister`.
 */
package ru.valrilix.api.request

import io.reactivex.Observable
import java.io.StringReader
import java.io.StringWriter
import java.lang.reflect.Method
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.simpleframework.xml.Root
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.stream.InputNode
import org.simpleframework.xml.stream.NodeBuilder
import org.w3c.dom.Node
import ru.valrilix.api.ApiClient
import ru.valrilix.api.ApiException
import ru.valrilix.api.Response
import ru.valrilix.api.annotation.QiwiBody
import ru.valrilix.api.annotation.QiwiExtra
import ru.valrilix.api.annotation.QiwiExtras
import ru.valrilix.api.annotation.QiwiMethod
import ru.valrilix.api.annotation.QiwiParam
import ru.valrilix.api.annotation.QiwiParams

object XmlSupport {
    const val REQUEST_TAG = "request"
    const val EXTRA_TAG = "extra"
    const val REQUEST_TYPE_TAG = "request-type"
    const val VERSION_ATTR = "v"
    const val NAME_ATTR = "name"

    val persister = Persister()

    /**
     * With strict set to false, Simple ignores XML elements the target class doesn't map. An
     * Observable is returned only on success; parse failures and error codes are thrown instead.
     */
    fun parseResponse(responseXmlString: String?, rawObservableType: Class<*>): Observable<*> {
        if (responseXmlString == null) {
            throw ApiException("Cant parse server response", null, responseXmlString, 0)
        }
        // When the caller asks for a Response subtype, the whole document is read into it and the
        // result code is not checked.
        if (Response::class.java.isAssignableFrom(rawObservableType)) {
            val responseObject = persister.read(rawObservableType, responseXmlString, false)
            return if (responseObject != null) Observable.just(responseObject) else Observable.error<Any>(Exception())
        }

        val response = persister.read(Response::class.java, responseXmlString, false)
        // The target class must carry @Root, otherwise getAnnotation returns null and this line
        // throws.
        val responseTag = rawObservableType.getAnnotation(Root::class.java).name

        // Scans the document in order and stops at the first element whose name equals the @Root
        // name. If none matches, the variable ends as null.
        val nodeBuilder = NodeBuilder.read(StringReader(responseXmlString))
        var responseObjectNamed: InputNode? = nodeBuilder.next
        while (responseObjectNamed != null) {
            if (responseObjectNamed.isElement && responseObjectNamed.name == responseTag) {
                break
            }
            responseObjectNamed = nodeBuilder.next
        }

        if (response == null) {
            throw ApiException("Cant parse server response", null, responseXmlString, 0)
        }


        // A missing result code compares as null, which is not 0, so it takes the error branch. A
        // code of "0" converts to 0 and succeeds.
        if (response.resultCodeMeta?.code?.toInt()  == ApiClient.SUCCESS_CODE) {
            if (responseObjectNamed != null)
                response.setResponseBody(persister.read(rawObservableType, responseObjectNamed))
            // If no matching element was found, a new instance made by the no-argument constructor
            // is returned, so the target class needs one.
            return Observable.just(rawObservableType.cast(response.responseBody ?: rawObservableType.newInstance()))
        } else {
            throw ApiException("Server return error code ${response.resultCodeMeta?.code}", response, null, 0)
        }

    }

    fun toXmlString(node: Node): String {
        val tf = TransformerFactory.newInstance().newTransformer()
        val domSource = DOMSource(node)
        val writer = StringWriter()
        val result = StreamResult(writer)
        tf.transform(domSource, result)
        return writer.toString()
    }

    /**
     * Extras fill queryParams and params fill headers, each from "key:value" strings. Only the
     * extras have their key and value trimmed. In "a:b:c" only b is kept, a string with no colon
     * throws IndexOutOfBoundsException, and a repeated key keeps its last value.
     */
    fun parseAnnotations(annotations: Array<Annotation>): RequestData {
        val requestData = RequestData()
        for (annotation in annotations) {
            if (annotation is QiwiExtras) {
                for (param in annotation.value) {
                    val keyValue = param.split(":")
                    requestData.queryParams[keyValue[0].trim()] = keyValue[1].trim()
                }

            } else if (annotation is QiwiParams) {
                for (param in annotation.value) {
                    val keyValue = param.split(":")
                    requestData.headers[keyValue[0]] = keyValue[1]
                }

            } else if (annotation is QiwiMethod) {
                // This value is written into the request-type element of the outgoing document.
                requestData.url = annotation.value
            }
        }

        return requestData
    }

    /**
     * Walks the parameters by index, so args must line up with the method's parameters. Arguments
     * are stored as toString text except for the body, which keeps the object for later
     * serialization. If several parameters are marked as body, the last one wins.
     */
    fun applyParameters(method: Method, config: RequestData, args: Array<out Any>): Unit {
        val methodParamAnnotations = method.parameterAnnotations
        val methodParamTypes = method.genericParameterTypes

        for (i in methodParamTypes.indices) {
            val paramAnnotations = methodParamAnnotations[i]

            for (paramAnnotation in paramAnnotations) {
                if (paramAnnotation is QiwiExtra) {
                    config.queryParams[paramAnnotation.value] = args[i].toString()

                } else if (paramAnnotation is QiwiBody) {
                    config.body = args[i]


                } else if (paramAnnotation is QiwiParam) {
                    config.headers[paramAnnotation.value] = args[i].toString()
                }
            }
        }

    }
}
