/*
 * Stand-in for the app's three API hosts (OAuth and the XML endpoint, history, edge), which can't be
 * had here: a small working server on this machine with real state (users, SMS codes, tokens, saved
 * cards, transfers, sharing links, support messages). The SMS code it "sends" is logged and can be
 * read with smsCode(phone). Paths: /mobile/ (OAuth, XML, 3-D Secure), /givee/ (history), /edge/.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class TransfersServer {

    static final String CLIENT_CREDENTIALS = "CLIENT_ID:CLIENT_SECRET";
    static final long TOKEN_LIFETIME_SECONDS = 3600;
    static final long LINK_LIFETIME_MILLIS = 7L * 24 * 3600 * 1000;
    /** Payments from this amount on are confirmed through 3-D Secure. */
    static final double SECURE_FROM_AMOUNT = 1000;
    /** What a card the server has not seen before holds. */
    static final double NEW_CARD_BALANCE = 10000;
    static final int PHONE_LINK_PROVIDER = 26939;
    static final String[] RUSSIAN_BINS = {"427699", "427638", "546938", "548673", "676238", "415482", "220220"};

    static final class Tariff {
        final double percent;
        final double min;
        final double max;

        Tariff(double percent, double min, double max) {
            this.percent = percent;
            this.min = min;
            this.max = max;
        }

        double commission(double sum) {
            return Math.max(sum * percent / 100, min);
        }
    }

    static final class Card {
        int id;
        String number;
        double balance = NEW_CARD_BALANCE;
        boolean saved;
    }

    static final class Transfer {
        long txn;
        boolean givee;
        String status;
        long createdAt = System.currentTimeMillis();
        long expiresAt;
        double net;
        double commission;
        String recipientCard = "";
        String link;
        boolean paid;
        Card card;
    }

    static final class User {
        final String phone;
        final List<Card> cards = new ArrayList<>();
        final Map<Long, Transfer> transfers = new LinkedHashMap<>();

        User(String phone) {
            this.phone = phone;
        }
    }

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, Tariff> tariffs = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String[]> attempts = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, User> accessTokens = new HashMap<>();
    private final Map<String, Long> tokenExpiry = new HashMap<>();
    private final Map<String, User> refreshTokens = new HashMap<>();
    private final Map<String, Card> cardsByNumber = new HashMap<>();
    private final Map<String, Object[]> pendingSecure = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private int nextCardId = 1;

    private TransfersServer(int port) throws IOException {
        tariffs.put(PHONE_LINK_PROVIDER, new Tariff(1.5, 50, 15000));
        tariffs.put(27309, new Tariff(1, 30, 15000));
        tariffs.put(27310, new Tariff(1, 30, 15000));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static TransfersServer start(int port) throws IOException {
        return new TransfersServer(port);
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The SMS code last "sent" to the phone. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The support messages received, each with its email, phone and text. */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    /** Ends every session, as when tokens are revoked on the server. */
    public synchronized void revokeTokens() {
        accessTokens.clear();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.UTF_8);
        try {
            if (path.equals("/mobile/oauth/authorize")) {
                authorize(exchange, form(text));
            } else if (path.equals("/mobile/oauth/token")) {
                token(exchange, form(text));
            } else if (path.equals("/mobile/xml/xmlutf_newcrypt.jsp")) {
                xml(exchange, text);
            } else if (path.equals("/mobile/3ds/acs")) {
                acs(exchange, form(text));
            } else if (path.equals("/mobile/3ds/term")) {
                term(exchange, form(text));
            } else if (path.equals("/givee/transfers")) {
                history(exchange);
            } else if (path.startsWith("/edge/")) {
                edge(exchange, path.substring("/edge/".length()), text);
            } else {
                send(exchange, 404, "text/plain", "Not found");
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    // --- OAuth -----------------------------------------------------------------------------

    private void authorize(HttpExchange exchange, Map<String, String> form) throws IOException {
        if (!basicClient(exchange)) {
            jsonError(exchange, 401, "Неизвестное приложение");
            return;
        }
        String phone = form.getOrDefault("username", "");
        if (!phone.matches("7[0-9]{10}") || !"code".equals(form.get("response_type"))) {
            jsonError(exchange, 400, "Неверный номер телефона");
            return;
        }
        String sms = String.format(Locale.US, "%06d", random.nextInt(1000000));
        String code = UUID.randomUUID().toString();
        attempts.put(code, new String[] {phone, sms, String.valueOf(System.currentTimeMillis() + 600_000)});
        smsCodes.put(phone, sms);
        System.out.println("[server] SMS to " + phone + ": " + sms);
        send(exchange, 200, "application/json", "{\"code\":\"" + code + "\"}");
    }

    private void token(HttpExchange exchange, Map<String, String> form) throws IOException {
        if (!basicClient(exchange)) {
            jsonError(exchange, 401, "Неизвестное приложение");
            return;
        }
        User user;
        if ("refresh_token".equals(form.get("grant_type"))) {
            user = refreshTokens.remove(form.getOrDefault("refresh_token", ""));
            if (user == null) {
                jsonError(exchange, 401, "Сессия истекла");
                return;
            }
        } else {
            String[] attempt = attempts.get(form.getOrDefault("code", ""));
            if (attempt == null || Long.parseLong(attempt[2]) < System.currentTimeMillis()) {
                jsonError(exchange, 400, "Код устарел, запросите новый");
                return;
            }
            if (!attempt[1].equals(form.get("vcode"))) {
                jsonError(exchange, 400, "Неверный код");
                return;
            }
            attempts.remove(form.get("code"));
            user = users.computeIfAbsent(attempt[0], User::new);
        }
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, user);
        tokenExpiry.put(access, System.currentTimeMillis() + TOKEN_LIFETIME_SECONDS * 1000);
        refreshTokens.put(refresh, user);
        send(exchange, 200, "application/json", "{\"access_token\":\"" + access + "\",\"token_type\":\"bearer\",\"expires_in\":"
                + TOKEN_LIFETIME_SECONDS + ",\"refresh_token\":\"" + refresh + "\"}");
    }

    private boolean basicClient(HttpExchange exchange) {
        return ("Basic " + Base64.getEncoder().encodeToString(CLIENT_CREDENTIALS.getBytes(StandardCharsets.UTF_8)))
                .equals(exchange.getRequestHeaders().getFirst("Authorization"));
    }

    private User userByToken(String token) {
        Long expiry = tokenExpiry.get(token);
        return expiry == null || expiry < System.currentTimeMillis() ? null : accessTokens.get(token);
    }

    // --- XML endpoint ----------------------------------------------------------------------

    private void xml(HttpExchange exchange, String text) throws IOException {
        Element request;
        try {
            request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        } catch (Exception e) {
            send(exchange, 400, "text/plain", "Bad XML");
            return;
        }
        Map<String, String> extras = new HashMap<>();
        NodeList children = request.getElementsByTagName("extra");
        for (int i = 0; i < children.getLength(); i++) {
            Element extra = (Element) children.item(i);
            if (extra.getParentNode() == request) {
                extras.put(extra.getAttribute("name"), extra.getTextContent());
            }
        }
        String method = child(request, "request-type");
        User user = userByToken(extras.getOrDefault("token", ""));
        if (user == null) {
            xmlReply(exchange, 894, "Сессия истекла, войдите снова", "");
            return;
        }
        switch (method) {
            case "cards-get-list":
                xmlReply(exchange, 0, null, activeCards(user));
                break;
            case "cards-drop":
                String id = child(child(request, "item-list", true), "item");
                for (Card card : user.cards) {
                    if (String.valueOf(card.id).equals(id)) {
                        card.saved = false;
                    }
                }
                user.cards.removeIf(card -> !card.saved);
                xmlReply(exchange, 0, null, activeCards(user));
                break;
            case "get-card-type":
                String pan = extras.getOrDefault("pan", "").replaceAll("\\D", "");
                String country = "840";
                for (String bin : RUSSIAN_BINS) {
                    if (pan.startsWith(bin)) {
                        country = "643";
                    }
                }
                xmlReply(exchange, 0, null, "<extra name=\"subtype\">" + (pan.startsWith("4") ? "visa" : "mastercard")
                        + "</extra><extra name=\"country\">" + country + "</extra>");
                break;
            case "pay":
                pay(exchange, user, child(request, "auth", true), "1".equals(extras.get("save_card_link")));
                break;
            case "feedback-send":
                Map<String, String> message = new HashMap<>(extras);
                message.remove("token");
                feedback.add(message);
                xmlReply(exchange, 0, null, "");
                break;
            default:
                xmlReply(exchange, 1, "Неизвестный запрос " + method, "");
        }
    }

    private String activeCards(User user) {
        StringBuilder xml = new StringBuilder("<active>");
        for (Card card : user.cards) {
            String brand = card.number.startsWith("4") ? "VISA" : "MC";
            String mask = card.number.substring(0, 6) + "******" + card.number.substring(card.number.length() - 4);
            xml.append("<card id=\"").append(card.id).append("\" type=\"0\" mask=\"").append(mask).append("\" alias=\"")
                    .append(brand).append(" *").append(card.number.substring(card.number.length() - 4))
                    .append("\" tp=\"").append(brand).append("\" created=\"").append(card.id).append("\" name=\"\"/>");
        }
        return xml.append("</active>").toString();
    }

    private void pay(HttpExchange exchange, User user, Element auth, boolean saveCard) throws IOException {
        Element payment = child(auth, "payment", true);
        Element to = child(payment, "to", true);
        Element bankCard = child(payment, "bank-card", true);
        long txn = Long.parseLong(child(payment, "transaction-number"));
        int provider = Integer.parseInt(child(to, "service-id"));
        Tariff tariff = tariffs.get(provider);
        double amount;
        try {
            amount = Double.parseDouble(child(to, "amount"));
        } catch (NumberFormatException e) {
            amount = -1;
        }
        if (tariff == null || amount <= 0 || amount + tariff.commission(amount) > tariff.max) {
            paymentReply(exchange, 1, 0, txn, "Сумма или получатель не подходят", "");
            return;
        }
        Card card = payingCard(user, bankCard);
        if (card == null) {
            paymentReply(exchange, 1, 0, txn, "Карта не найдена", "");
            return;
        }
        double total = amount + tariff.commission(amount);
        if (card.balance < total) {
            paymentReply(exchange, 2, 0, txn, "Недостаточно средств на карте", "");
            return;
        }
        if (saveCard && !card.saved) {
            card.saved = true;
            card.id = nextCardId++;
            user.cards.add(card);
        }
        Transfer transfer = user.transfers.get(txn);
        if (transfer == null) {
            transfer = new Transfer();
            transfer.txn = txn;
            transfer.givee = provider == PHONE_LINK_PROVIDER;
            user.transfers.put(txn, transfer);
        }
        transfer.net = amount;
        transfer.commission = tariff.commission(amount);
        transfer.card = card;
        if (transfer.givee) {
            transfer.status = "Initial";
            transfer.expiresAt = System.currentTimeMillis() + LINK_LIFETIME_MILLIS;
        } else {
            transfer.recipientCard = child(to, "account-number");
            transfer.status = "Accepted";
        }
        if (amount >= SECURE_FROM_AMOUNT) {
            String md = UUID.randomUUID().toString();
            pendingSecure.put(md, new Object[] {user, transfer, total});
            String base = "http://127.0.0.1:" + port() + "/mobile/3ds/";
            paymentReply(exchange, 0, 3, txn, "", "<acs-url>" + base + "acs</acs-url><paReq>" + txn + "</paReq><term-url>" + base
                    + "term</term-url><redirect-post-parameters>" + md + "</redirect-post-parameters>");
            return;
        }
        complete(transfer, total);
        paymentReply(exchange, 0, 50, txn, "", "");
    }

    private Card payingCard(User user, Element bankCard) {
        String link = child(bankCard, "card-link");
        if (!link.isEmpty()) {
            for (Card card : user.cards) {
                if (String.valueOf(card.id).equals(link)) {
                    return card;
                }
            }
            return null;
        }
        String number = child(bankCard, "number").replaceAll("\\D", "");
        if (number.length() < 12 || child(bankCard, "cvv").length() != 3) {
            return null;
        }
        Card card = cardsByNumber.get(number);
        if (card == null) {
            card = new Card();
            card.number = number;
            cardsByNumber.put(number, card);
        }
        return card;
    }

    private static void complete(Transfer transfer, double total) {
        transfer.card.balance -= total;
        transfer.paid = true;
        if (!transfer.givee) {
            transfer.status = "Succeeded";
        }
    }

    private void paymentReply(HttpExchange exchange, int resultCode, int status, long txn, String message, String secure) throws IOException {
        xmlReply(exchange, 0, null, "<payments><payment result-code=\"" + resultCode + "\" status=\"" + status
                + "\" transaction-number=\"" + txn + "\" message=\"" + message + "\">" + secure + "</payment></payments>");
    }

    private void xmlReply(HttpExchange exchange, int code, String message, String content) throws IOException {
        send(exchange, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><response><result-code"
                + (message == null ? "" : " message=\"" + message + "\"") + ">" + code + "</result-code>" + content + "</response>");
    }

    // --- 3-D Secure ------------------------------------------------------------------------

    private void acs(HttpExchange exchange, Map<String, String> form) throws IOException {
        send(exchange, 200, "text/html; charset=utf-8", "<html><body><p>Подтвердите платёж " + form.get("PaReq")
                + "</p><form method=\"post\" action=\"" + form.get("TermUrl") + "\"><input type=\"hidden\" name=\"MD\" value=\""
                + form.get("MD") + "\"><input type=\"hidden\" name=\"PaRes\" value=\"confirmed\"><button>OK</button></form></body></html>");
    }

    private void term(HttpExchange exchange, Map<String, String> form) throws IOException {
        Object[] pending = pendingSecure.remove(form.getOrDefault("MD", ""));
        if (pending != null && "confirmed".equals(form.get("PaRes"))) {
            complete((Transfer) pending[1], (Double) pending[2]);
        } else if (pending != null && !((Transfer) pending[1]).givee) {
            ((Transfer) pending[1]).status = "Failed";
        }
        send(exchange, 200, "text/html; charset=utf-8", "<html><body><input type=\"hidden\" name=\"MD\" value=\""
                + form.get("MD") + "\"><input type=\"hidden\" name=\"PaRes\" value=\"" + form.get("PaRes") + "\"></body></html>");
    }

    // --- history ---------------------------------------------------------------------------

    private void history(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        User user = null;
        if (authorization != null && authorization.startsWith("Basic ")) {
            String[] credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
            user = userByToken(credentials.length == 2 ? credentials[1] : "");
            if (user != null && !user.phone.equals(credentials[0])) {
                user = null;
            }
        }
        if (user == null) {
            jsonError(exchange, 401, "Сессия истекла");
            return;
        }
        StringBuilder json = new StringBuilder("[");
        for (Transfer transfer : user.transfers.values()) {
            if (!transfer.paid && !"Expired".equals(transfer.status) && !"Failed".equals(transfer.status)) {
                continue;
            }
            if (json.length() > 1) {
                json.append(',');
            }
            String common = "\"transactionId\":" + transfer.txn + ",\"status\":{\"" + transfer.status + "\":{}},\"createdAt\":\""
                    + date(transfer.createdAt) + "\",\"netSum\":{\"amount\":" + transfer.net + ",\"currency\":643},"
                    + "\"commissionSum\":{\"amount\":" + transfer.commission + ",\"currency\":643}";
            if (transfer.givee) {
                json.append("{\"Givee\":{").append(common).append(",\"expiresAt\":\"").append(date(transfer.expiresAt))
                        .append("\",\"recipient\":{\"name\":\"\",\"number\":\"\"}}}");
            } else {
                String to = transfer.recipientCard;
                json.append("{\"Card2Card\":{").append(common).append(",\"cardNumber\":\"")
                        .append(to.substring(0, Math.min(4, to.length()))).append("********")
                        .append(to.substring(Math.max(0, to.length() - 4))).append("\"}}");
            }
        }
        send(exchange, 200, "application/json", json.append(']').toString());
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(new Date(millis));
    }

    // --- edge ------------------------------------------------------------------------------

    private void edge(HttpExchange exchange, String method, String text) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        User user = authorization != null && authorization.startsWith("Bearer ") ? userByToken(authorization.substring(7)) : null;
        if (user == null) {
            jsonError(exchange, 401, "Сессия истекла");
            return;
        }
        if (method.startsWith("provider/")) {
            Tariff tariff = tariffs.get(Integer.parseInt(method.substring("provider/".length())));
            if (tariff == null) {
                jsonError(exchange, 404, "Перевод этим способом недоступен");
                return;
            }
            send(exchange, 200, "application/json", "{\"currency\":643,\"commission\":{\"percent\":" + tariff.percent + ",\"min\":"
                    + tariff.min + "},\"amount\":{\"min\":1.0,\"max\":" + tariff.max + "}}");
            return;
        }
        long txn = Long.parseLong(jsonValue(text, "userPaymentId"));
        if (!user.phone.equals(jsonValue(text, "userId"))) {
            jsonError(exchange, 403, "Чужой перевод");
            return;
        }
        Transfer transfer = user.transfers.get(txn);
        if (method.equals("prelim")) {
            if (transfer == null) {
                transfer = new Transfer();
                transfer.txn = txn;
                transfer.givee = true;
                transfer.status = "Initial";
                transfer.expiresAt = System.currentTimeMillis() + LINK_LIFETIME_MILLIS;
                transfer.net = Double.parseDouble(jsonValue(text, "sumAmount").replaceAll("[^0-9.]", ""));
                user.transfers.put(txn, transfer);
            }
            if (transfer.link == null) {
                transfer.link = "http://127.0.0.1:" + port() + "/claim/" + UUID.randomUUID();
            }
            send(exchange, 200, "application/json", "{\"activationUrl\":\"" + transfer.link + "\",\"expiresAt\":" + transfer.expiresAt + "}");
        } else if (method.equals("deny")) {
            if (transfer == null || !transfer.givee || !"Initial".equals(transfer.status)) {
                jsonError(exchange, 400, "Перевод нельзя отменить");
                return;
            }
            transfer.status = "Expired";
            transfer.link = null;
            if (transfer.paid) {
                transfer.card.balance += transfer.net + transfer.commission;
            }
            send(exchange, 200, "application/json", "{}");
        } else {
            jsonError(exchange, 404, "Неизвестный запрос");
        }
    }

    // --- helpers ---------------------------------------------------------------------------

    private static String jsonValue(String json, String key) {
        Matcher matcher = Pattern.compile("\"" + key + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static Element child(Element parent, String name, boolean element) {
        for (Node node = parent == null ? null : parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && node.getNodeName().equals(name)) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String child(Element parent, String name) {
        Element element = child(parent, name, true);
        return element == null ? "" : element.getTextContent().trim();
    }

    private void jsonError(HttpExchange exchange, int status, String message) throws IOException {
        send(exchange, status, "application/json", "{\"error_code\":" + status + ",\"user_message\":\"" + message + "\"}");
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
