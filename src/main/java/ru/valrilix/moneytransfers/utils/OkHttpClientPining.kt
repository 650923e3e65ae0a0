/*
 * Wraps an OkHttpClient to pin its TLS trust to a certificate list downloaded from endpoint.
 * Before every request while enablePining is set, newCall fetches a checksum. If the checksum
 * matches the one stored in Realm, the stored certificates are used. Otherwise the index and each
 * certificate are downloaded again, pinned and stored. Pinning swaps okClient's socket factory
 * through reflection. Set endpoint and okClient before the first call. Requests whose refresh
 * header is "true" get a canned 200 response instead of a network call.
 */
package ru.valrilix.moneytransfers.utils

import io.realm.Realm

import java.io.ByteArrayInputStream
import java.security.KeyStore
import java.security.cert.Certificate
import java.security.cert.CertificateFactory

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

import org.simpleframework.xml.core.Persister

import ru.valrilix.moneytransfers.model.CertificateFile
import ru.valrilix.moneytransfers.model.CertificateInfo
import ru.valrilix.moneytransfers.model.CertificateList
import ru.valrilix.moneytransfers.model.CertificateUpdate
import ru.valrilix.moneytransfers.repository.RealmProvider

class OkHttpClientPining internal constructor() : OkHttpClient() {

    companion object {
        private const val SSL_CONTEXT_PROTOCOL = "TLS"
        private const val CERT_FACTORY_TYPE = "X.509"
        var HASH_SET_TYPE = "sha256"
        private var METHOD_CERT = "index.xml"
        private var METHOD_SHA = "index.sha"
        const val CERT_ALIAS = "update.qiwi"
        const val HEADER_REFRESH_CERT = "header_refresh_cert"

        /**
         * The trust manager is built only from the certificate entries in store, so connections
         * trust only those certificates. The SSLContext has no key managers, so no client
         * certificate is sent.
         */
        fun createSocketFactory(store: KeyStore): SSLSocketFactory {
            val tf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            tf.init(store)
            val ctx = SSLContext.getInstance(SSL_CONTEXT_PROTOCOL)
            ctx.init(null, tf.trustManagers, null)
            return ctx.socketFactory
        }
    }

    /**
     * Paths are appended to this by plain string concatenation, so it must carry any trailing
     * separator itself.
     */
    var endpoint = ""
    /**
     * All real requests go to this client, and it is the client whose socket factory gets
     * replaced.
     */
    lateinit var okClient: OkHttpClient
    private val serializer = Persister()
    /**
     * Once this is true, a matching checksum no longer rebuilds the key store.
     */
    private var certPinned = false
    var enablePining = true

    class PinningConfig {
        var endpoint = ""
        var pin = ""
        var certificate: Certificate? = null
        var client: OkHttpClient? = null
        var enabled = true
    }

    /**
     * Runs a blocking checksum request on every call. Only the first stored CertificateList is
     * compared. A missing list or a different checksum triggers a full download. The Realm is
     * closed when use returns.
     */
    private fun certificateRotation() {
        //Create Realm instance
        val realm = RealmProvider.getDefaultRealm()

        realm.use { realm ->
            val list = realm.where(CertificateList::class.java).findFirst()

            val currentSha1 = getCurrentSha()
            if (list != null && list.checkSum == currentSha1) {
                if (!certPinned) {
                    updateCertificatePining(list.certList)
                }
            } else {
                updateCertificate(currentSha1, realm)
            }
        }
    }

    /**
     * Makes one blocking GET per file name and reads each body as a string. A null body throws
     * through !!.
     */
    private fun getCertBodyList(list: List<CertificateFile>): List<CertificateInfo> {
        return list.map {
            val response = super.newCall(Request.Builder()
                    .url(endpoint + it.name)
                    .get()
                    .build())
                    .execute()
            val info = CertificateInfo()
            info.body = response.body()!!.string()
            info.name = it.name
            info
        }
    }

    /**
     * Parses the XML index into CertificateUpdate. A null list makes updateCertificate throw.
     */
    private fun getCertificate(): List<CertificateFile>? {
        val requestBody = getRequestBody(METHOD_CERT)
        return serializer.read(CertificateUpdate::class.java, requestBody).list
    }

    private fun getCurrentSha(): String = getRequestBody(METHOD_SHA)

    /**
     * The key store starts empty and lives only in memory. Each certificate is stored under its
     * file name, so a duplicate name overwrites the earlier entry.
     */
    private fun getKeyStoreWithCertList(list: List<CertificateInfo>): KeyStore {
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        keyStore.load(null, null)

        val certificateFactory = CertificateFactory.getInstance(CERT_FACTORY_TYPE)
        list.forEach {
            keyStore.setCertificateEntry(it.name, certificateFactory.generateCertificate(ByteArrayInputStream(it.body.toByteArray())))
        }

        return keyStore
    }

    /**
     * super.newCall bypasses the override below, so certificateRotation does not run again and
     * okClient's pinned factory is not used.
     */
    private fun getRequestBody(path: String): String {
        return super.newCall(Request.Builder().url(endpoint + path).get().build()).execute().body()!!.string()
    }

    /**
     * Throws if name is not a field declared directly on c. Accessibility is turned back off after
     * the set.
     */
    fun <T> setField(c: Class<T>, o: T, name: String, value: Any) {
        val f = c.getDeclaredField(name)
        f.isAccessible = true
        f.set(o, value)
        f.isAccessible = false
    }

    /**
     * The new certificates are pinned before anything is written. If the transaction fails it is
     * cancelled and the error is swallowed: pinning stays in memory, the old checksum stays
     * stored, and the next call downloads again.
     */
    private fun updateCertificate(currentSha1: String, realm: Realm) {
        val list2 = CertificateList()
        list2.apply {
            checkSum = currentSha1
        }

        getCertificate()?.let {
            val infoList = getCertBodyList(it)
            list2.certList.addAll(infoList)

            updateCertificatePining(infoList)
        } ?: throw RuntimeException("Cant get certificateList")

        realm.beginTransaction()
        try {
            realm.delete(CertificateList::class.java)
            realm.copyToRealm(list2)
            realm.commitTransaction()
        } catch (e: Exception) {
            realm.cancelTransaction()
        }
    }

    private fun updateCertificatePining(list: List<CertificateInfo>) {
        val keyStoreWithCertList = getKeyStoreWithCertList(list)
        val sslSocketFactory = createSocketFactory(keyStoreWithCertList)
        // After this, every later okClient call uses the trust built from the list.
        setField(OkHttpClient::class.java, okClient, "sslSocketFactory", sslSocketFactory)
        certPinned = true
    }

    /**
     * Rotation runs before the header check, so even canned calls fetch the checksum. toBoolean is
     * true only for "true" in any case, and a missing header gives false.
     */
    override fun newCall(request: Request?): Call {
        if (enablePining) {
            certificateRotation()
        }
        val headerCert = request?.headers()?.get(HEADER_REFRESH_CERT)

        return if (headerCert.toBoolean()) {
            CannedCall(request)
        } else {
            okClient.newCall(request)
        }
    }

    /**
     * Never touches the network. enqueue does nothing, so its callback is never invoked, and
     * cancel only sets a flag.
     */
    private class CannedCall(private val request: Request?) : Call {
        private var executed: Boolean = false
        private var canceled: Boolean = false

        override fun cancel() {
            canceled = true
        }

        override fun enqueue(callback: Callback?) = Unit

        override fun request(): Request? = request

        override fun clone() = CannedCall(request)

        override fun isExecuted(): Boolean = executed

        override fun execute(): Response {
            executed = true

            // Each execute builds a new 200 response whose text/plain body is "{}".
            return Response.Builder()
                    .body(ResponseBody.create(MediaType.parse("text/plain"), "{}"))
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("OK")
                    .request(request)
                    .build()
        }

        override fun isCanceled(): Boolean = canceled
    }
}
