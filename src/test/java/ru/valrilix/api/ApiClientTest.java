package ru.valrilix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.reactivex.Observable;
import java.util.List;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import ru.valrilix.api.annotation.QiwiBody;
import ru.valrilix.api.annotation.QiwiExtra;
import ru.valrilix.api.annotation.QiwiExtras;
import ru.valrilix.api.annotation.QiwiMethod;

/**
 * Runs a service interface through ApiClient against a local MockWebServer and checks the XML sent
 * and the XML parsed.
 */
public class ApiClientTest {

    /**
     * Every call is a POST to one path. The method name travels as request-type inside the XML
     * body.
     */
    interface CardService {
        /**
         * Fixed extras and parameter extras are both sent as extra elements named after their key.
         */
        @QiwiMethod("cards-drop")
        @QiwiExtras({"force_full_format : 1"})
        Observable<Active> drop(@QiwiExtra("pan") String pan, @QiwiBody Item body);
    }

    @Root(name = "item")
    public static class Item {
        @Element(name = "id")
        public String id;
    }

    @Root(name = "active")
    public static class Active {
        /**
         * Because required is false, an active element without cards still parses.
         */
        @ElementList(inline = true, required = false, entry = "card")
        public List<Card> cards;
    }

    @Root(name = "card")
    public static class Card {
        @Attribute(name = "id")
        public String id;
    }

    private final MockWebServer server = new MockWebServer();
    private CardService service;

    @Before
    public void setUp() throws Exception {
        server.start();
        ApiClient.Builder builder = new ApiClient.Builder();
        builder.url = server.url("/").toString();
        builder.client = new OkHttpClient();
        // The interceptor's query parameter is sent as an extra in the XML body; the token
        // assertion checks this.
        builder.setInterceptor(request -> request.addQueryParam("token", "secret"));
        service = builder.build().create(CardService.class);
    }

    private static Item item() {
        Item item = new Item();
        item.id = "12";
        return item;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void postsAnnotatedRequestAndParsesDeclaredType() throws Exception {
        // A result-code of 0 marks success, and the payload sits beside it under response.
        server.enqueue(new MockResponse().setBody("<response><result-code>0</result-code>"
                + "<active><card id=\"7\"/><card id=\"9\"/></active></response>"));
        Active active = service.drop("4276 0000", item()).blockingFirst();

        assertEquals(2, active.cards.size());
        assertEquals("9", active.cards.get(1).id);
        RecordedRequest request = server.takeRequest();
        // The path stays the same whatever the method name is.
        assertEquals("/xml/xmlutf_newcrypt.jsp", request.getPath());
        assertEquals("POST", request.getMethod());
        String xml = request.getBody().readUtf8();
        assertTrue(xml, xml.contains("<request v=\"3\">"));
        assertTrue(xml, xml.contains("<extra name=\"force_full_format\">1</extra>"));
        assertTrue(xml, xml.contains("<extra name=\"pan\">4276 0000</extra>"));
        assertTrue(xml, xml.contains("<extra name=\"token\">secret</extra>"));
        // request-type must come directly before the body element.
        assertTrue(xml, xml.contains("<request-type>cards-drop</request-type><item>"));
        assertTrue(xml, xml.contains("<id>12</id>"));
    }

    @Test
    public void nonZeroResultCodeFailsWithApiException() {
        // A non-zero code fails the stream with ApiException, which carries the code and the
        // message attribute.
        server.enqueue(new MockResponse().setBody(
                "<response><result-code message=\"Token expired\">894</result-code></response>"));
        try {
            service.drop("1", item()).blockingFirst();
            // This is not an ApiException, so the test fails if no error comes.
            throw new AssertionError("no error");
        } catch (ApiException e) {
            assertEquals("894", e.response.getResultCodeMeta().code);
            assertEquals("Token expired", e.response.getResultCodeMeta().message);
        }
    }
}
