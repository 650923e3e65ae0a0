package ru.valrilix.moneytransfers.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;
import io.realm.Realm;
import java.util.List;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ru.valrilix.api.ApiException;
import ru.valrilix.moneytransfers.model.ActiveCard;
import ru.valrilix.moneytransfers.model.ProviderInfo;
import ru.valrilix.moneytransfers.model.TransferReport;
import ru.valrilix.moneytransfers.model.TransferStatus;
import ru.valrilix.moneytransfers.utils.OkHttpClientPining;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // The mock listens on the same port the app's URLs use, so the real clients reach it.
        server.start(Integer.getInteger("test.server.port"));
        // Services are cleared first so that clients built by an earlier test, with other
        // credentials, are not reused.
        ApiClients.clearServices();
        ApiClients.initServices(context, "79161234567", "tok");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void historyUsesBasicPhoneTokenAndItsJsonBecomesReports() throws Exception {
        // Each item is wrapped in a key naming its kind, Givee or Card2Card. The status is an
        // object keyed by its name.
        server.enqueue(new MockResponse().setBody("[{\"Givee\":{\"transactionId\":5,\"status\":{\"ActivationSucceeded\":{}},"
                + "\"createdAt\":\"2017-06-07T12:34:56.789+03:00\",\"expiresAt\":\"2017-06-08T12:34:56.789+03:00\","
                + "\"netSum\":{\"amount\":1000.0,\"currency\":643},\"commissionSum\":{\"amount\":50.0,\"currency\":643},"
                + "\"recipient\":{\"name\":\"\",\"number\":\"79031234567\"},\"activation\":{\"paymentId\":9,"
                + "\"date\":\"2017-06-07T13:00:00.000+03:00\",\"method\":{\"Wallet\":{\"number\":\"79031234567\"}}}}},"
                + "{\"Card2Card\":{\"transactionId\":6,\"status\":{\"Failed\":{}},\"createdAt\":\"2017-05-30T09:00:00.000+03:00\","
                + "\"cardNumber\":\"5469********1234\",\"netSum\":{\"amount\":500.0,\"currency\":643},"
                + "\"commissionSum\":{\"amount\":30.0,\"currency\":643}}}]"));

        List<TransferReport> reports = (List<TransferReport>) ApiClients.getHistoryService().api.transfers()
                .map(ToTransferReportsMapper.INSTANCE).blockingGet();

        assertEquals(2, reports.size());
        assertEquals(TransferStatus.RECEIVED, reports.get(0).getTransferStatus());
        assertEquals("79031234567", reports.get(0).getActivation().getMethod().getWalletNumber());
        assertEquals(1000.0, reports.get(0).getSum().getAmount(), 0.0);
        assertEquals(TransferStatus.FAILED, reports.get(1).getTransferStatus());
        RecordedRequest request = server.takeRequest();
        assertEquals("/givee/transfers", request.getPath());
        // Basic auth is the base64 of "phone:token". NO_WRAP keeps a trailing newline out of the
        // header.
        assertEquals("Basic " + Base64.encodeToString("79161234567:tok".getBytes(), Base64.NO_WRAP), request.getHeader("Authorization"));
        assertEquals("android", request.getHeader("deviceType"));
        assertEquals("ANDROID_TRANSFERS v1.1.0", request.getHeader("client-software"));
    }

    @Test
    public void edgeUsesBearerTokenAndTheAndroidIdWhenTheSerialIsBlank() throws Exception {
        String serial = android.os.Build.SERIAL;
        // With a blank SERIAL, the udid header falls back to ANDROID_ID. SERIAL is restored at the
        // end so later tests see the original value.
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.class, "SERIAL", "");
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4");
        server.enqueue(new MockResponse().setBody("{\"currency\":643,\"commission\":{\"percent\":1.5,\"min\":50.0},\"amount\":{\"min\":1.0,\"max\":15000.0}}"));

        ProviderInfo info = ApiClients.getCardService().edgeApi.providerInfo(26939).blockingGet();

        assertEquals(15000.0, info.getAmount().getMax(), 0.0);
        RecordedRequest request = server.takeRequest();
        assertEquals("/edge/provider/26939", request.getPath());
        assertEquals("Bearer tok", request.getHeader("Authorization"));
        assertEquals("a1b2c3d4", request.getHeader("udid"));
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.class, "SERIAL", serial);
    }

    @Test
    public void savedCardsComeThroughTheXmlClientAndAnErrorCodeFails() throws Exception {
        server.enqueue(new MockResponse().setBody("<response><result-code>0</result-code><active>"
                + "<card id=\"12\" type=\"0\" mask=\"427699******1234\" alias=\"Visa *1234\" tp=\"VISA\" created=\"x\" name=\"y\"/>"
                + "</active></response>"));
        // The second reply carries a non-zero result code. The XML client turns it into an
        // ApiException that keeps the code.
        server.enqueue(new MockResponse().setBody("<response><result-code message=\"Session expired\">894</result-code></response>"));

        ActiveCard cards = ApiClients.getCardService().cardApi.attachedCard().blockingFirst();

        assertEquals(12, cards.getCardList().get(0).getId());
        String body = server.takeRequest().getBody().readUtf8();
        // Token and request type travel inside the XML body, not in headers.
        assertTrue(body, body.contains("<extra name=\"token\">tok</extra>"));
        assertTrue(body, body.contains("<request-type>cards-get-list</request-type>"));
        try {
            ApiClients.getCardService().cardApi.attachedCard().blockingFirst();
            throw new AssertionError("no error");
        } catch (ApiException e) {
            assertEquals("894", e.response.getResultCodeMeta().code);
        }
    }

    @Test
    public void certificateRotationFetchesOnlyWhenTheChecksumChanges() throws Exception {
        // Certificate rotation keeps its checksum in Realm, so Realm has to be initialised first.
        Realm.init(context);
        String pem = new String(okio.Okio.buffer(okio.Okio.source(context.getResources()
                .openRawResource(ru.valrilix.moneytransfers.R.raw.update_security_qiwi_com))).readByteArray(), "UTF-8");
        OkHttpClientPining client = (OkHttpClientPining) NetworkConfig.buildPinnedClient(NetworkConfig.newClientBuilder(), true,
                ApiClients.loadCertificate(context));
        client.setEndpoint(server.url("/cert/").toString());
        // The responses are served in request order. The first call fetches the checksum, the
        // index and the PEM before the real request. The second call sees the same "sum-1" and
        // fetches only the checksum.
        server.enqueue(new MockResponse().setBody("sum-1"));
        server.enqueue(new MockResponse().setBody("<update><default-profile><file sha256=\"x\">server1.pem</file></default-profile></update>"));
        server.enqueue(new MockResponse().setBody(pem));
        server.enqueue(new MockResponse().setBody("first"));
        server.enqueue(new MockResponse().setBody("sum-1"));
        server.enqueue(new MockResponse().setBody("second"));

        assertEquals("first", client.newCall(new Request.Builder().url(server.url("/api")).build()).execute().body().string());
        assertEquals("second", client.newCall(new Request.Builder().url(server.url("/api")).build()).execute().body().string());

        // These paths show that the index and the PEM are not fetched again once the checksum is
        // unchanged.
        assertEquals("/cert/index.sha", server.takeRequest().getPath());
        assertEquals("/cert/index.xml", server.takeRequest().getPath());
        assertEquals("/cert/server1.pem", server.takeRequest().getPath());
        assertEquals("/api", server.takeRequest().getPath());
        assertEquals("/cert/index.sha", server.takeRequest().getPath());
        assertEquals("/api", server.takeRequest().getPath());
        assertEquals("sum-1", Realm.getDefaultInstance().where(ru.valrilix.moneytransfers.model.CertificateList.class).findFirst().getCheckSum());

        // a certificate refresh request is answered by the client itself
        server.enqueue(new MockResponse().setBody("sum-1"));
        assertEquals("{}", client.newCall(new Request.Builder().url(server.url("/refreshCert"))
                .header(OkHttpClientPining.HEADER_REFRESH_CERT, "true").build()).execute().body().string());
    }
}
