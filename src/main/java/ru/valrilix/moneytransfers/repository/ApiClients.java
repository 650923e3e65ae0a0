package ru.valrilix.moneytransfers.repository;

import android.content.Context;

import c.t;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import ru.valrilix.api.ApiClient;
import ru.valrilix.api.request.RequestBuilder;
import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.model.ServerConfig;
import ru.valrilix.moneytransfers.utils.AppPreferences;
import ru.valrilix.moneytransfers.utils.ServerConfigRegistry;
import ru.valrilix.moneytransfers.utils.StringExtensionsKt;

/**
 * Holds process-wide network clients and lazily built services; initServices must run before any
 * getter except getFaqRepository and getUserStorage.
 */
public final class ApiClients {
    public static e.l authRetrofit;
    private static final String CERT_TYPE = "X.509";
    private static CardRepository cardService;
    private static FaqRepository faqRepository;
    public static ApiClients ins = null;
    private static e.l giveeRetrofit;
    private static HistoryRepository historyService;
    private static e.l edgeRetrofit;
    private static AuthCodeRepository authService;
    private static SharingLinkRepository edgeService;
    private static ApiClient qiwiApi;
    private static SupportRepository supportService;
    private static UserRepository userStorage;

    static {
        faqRepository = null;
        userStorage = null;
        new ApiClients();
    }

    private ApiClients() {
        ins = (ApiClients) this;
        faqRepository = new FaqRepository();
        userStorage = new UserRepository();
    }

    /**
     * Drops cached services so the next getters rebuild them from the current Retrofit instances,
     * for example after initServices with new credentials. Clients themselves stay.
     */
    public static void clearServices() {
        authService = null;
        historyService = null;
        cardService = null;
        supportService = null;
        edgeService = null;
    }

    /**
     * Loads the bundled X.509 certificate used for pinning; the stream is closed even if parsing
     * fails.
     */
    public static Certificate loadCertificate(Context context) {
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance(CERT_TYPE);
            InputStream certStream = context.getResources().openRawResource(R.raw.update_security_qiwi_com);
            Certificate certificate;
            try {
                certificate = certFactory.generateCertificate(certStream);
                b.c.b.i.a(certificate, "certFactory.generateCertificate(certStream)");
            } finally {
                certStream.close();
            }
            return certificate;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Rebuilds all three clients against the server named in preferences. Services cached earlier
     * keep the old clients until clearServices is called.
     */
    public static void initServices(Context context, String login, String token) throws MalformedURLException {
        b.c.b.i.b(context, "context");
        b.c.b.i.b(login, "login");
        b.c.b.i.b(token, "token");
        ServerConfigRegistry serverConfigRegistry = ServerConfigRegistry.INSTANCE;
        ServerConfig config = ServerConfigRegistry.findByName(new AppPreferences(context).getServerConfigName());
        Certificate certificate = loadCertificate(context);
        e.l.a_2 giveeBuilder = new e.l.a_2().a(config.getGiveeUrl());
        NetworkConfig networkConfig = NetworkConfig.INSTANCE;
        boolean enablePining = config.getEnablePining();
        b.c.b.i.b(login, "login");
        b.c.b.i.b(token, "authToken");
        b.c.b.i.b(certificate, "certificate");
        // The givee client uses basic auth over "login:token" in base64; for example login "u" and
        // token "t" encode "u:t".
        String credential = StringExtensionsKt.encodeBase64(login + ":" + token);
        e.l.a_2 giveeClientBuilder = giveeBuilder.a(NetworkConfig.buildPinnedClient(NetworkConfig.newClientBuilder()
                .a((t) new InterceptorAdapter(NetworkConfig.basicAuthInterceptor(NetworkConfig.BASIC_AUTH_SCHEME, credential)))
                .a((t) NetworkConfig.createLoggingInterceptor()), enablePining, certificate));
        GsonProvider gsonProvider = GsonProvider.instance;
        e.l givee = giveeClientBuilder.a((e.d_2.a_2) e.a.a.a_2.a(GsonProvider.getGson()))
                .a((e.c_2.a_2) com.d.a.a.a.g.a()).a();
        b.c.b.i.a(givee, "Retrofit.Builder()\n     \u2026\n                .build()");
        giveeRetrofit = givee;
        ApiClient.Builder apiBuilder = new ApiClient.Builder();
        String mobileUrl = config.getMobileUrl();
        b.c.b.i.b(mobileUrl, "url");
        apiBuilder.url = mobileUrl;
        NetworkConfig mobileNetworkConfig = NetworkConfig.INSTANCE;
        boolean mobileEnablePining = config.getEnablePining();
        b.c.b.i.b(certificate, "certificate");
        // The mobile client carries no auth interceptor here; the token is added per request
        // through the interceptor function.
        c.w okHttpClient = NetworkConfig.buildPinnedClient(NetworkConfig.newClientBuilder()
                .a((t) NetworkConfig.createLoggingInterceptor()), mobileEnablePining, certificate);
        b.c.b.i.b(okHttpClient, "okHttpClient");
        apiBuilder.okHttpClient = okHttpClient;
        NetworkConfig interceptorNetworkConfig = NetworkConfig.INSTANCE;
        b.c.a.b_2<RequestBuilder, RequestBuilder> interceptor = NetworkConfig.authorizedRequestFunction(token);
        b.c.b.i.b(interceptor, "interceptor");
        apiBuilder.interceptor = interceptor;
        qiwiApi = apiBuilder.build();
        e.l.a_2 edgeBuilder = new e.l.a_2().a(config.getEdgeUrl());
        NetworkConfig edgeNetworkConfig = NetworkConfig.INSTANCE;
        boolean edgeEnablePining = config.getEnablePining();
        b.c.b.i.b(token, "authToken");
        b.c.b.i.b(certificate, "certificate");
        // The edge client sends the raw token with the bearer scheme instead of basic auth.
        e.l.a_2 edgeClientBuilder = edgeBuilder.a(NetworkConfig.buildPinnedClient(NetworkConfig.newClientBuilder()
                .a((t) new InterceptorAdapter(NetworkConfig.basicAuthInterceptor(NetworkConfig.BEARER_AUTH_SCHEME, token)))
                .a((t) NetworkConfig.createLoggingInterceptor()), edgeEnablePining, certificate));
        GsonProvider edgeGsonProvider = GsonProvider.instance;
        e.l edge = edgeClientBuilder.a((e.d_2.a_2) e.a.a.a_2.a(GsonProvider.getGson()))
                .a((e.c_2.a_2) com.d.a.a.a.g.a()).a();
        b.c.b.i.a(edge, "Retrofit.Builder()\n     \u2026\n                .build()");
        edgeRetrofit = edge;
    }

    public static AuthCodeRepository getAuthService() {
        if (authService == null) {
            // authRetrofit is set nowhere in this class; it must be assigned from outside before
            // the first call or this getter fails.
            e.l retrofit = authRetrofit;
            if (retrofit == null) {
                b.c.b.i.a("authRetrofit");
            }
            AuthApi api = retrofit.a(AuthApi.class);
            b.c.b.i.a(api, "authRetrofit.create(AuthApi::class.java)");
            authService = new AuthCodeRepository(api);
        }
        AuthCodeRepository authCodeRepository = authService;
        if (authCodeRepository == null) {
            b.c.b.i.a();
        }
        return authCodeRepository;
    }

    public static HistoryRepository getHistoryService() {
        if (historyService == null) {
            e.l retrofit = giveeRetrofit;
            if (retrofit == null) {
                b.c.b.i.a("giveeRetrofit");
            }
            HistoryApi api = retrofit.a(HistoryApi.class);
            b.c.b.i.a(api, "giveeRetrofit.create(HistoryApi::class.java)");
            historyService = new HistoryRepository(api);
        }
        HistoryRepository historyRepository = historyService;
        if (historyRepository == null) {
            b.c.b.i.a();
        }
        return historyRepository;
    }

    public static CardRepository getCardService() {
        if (cardService == null) {
            // The card service needs both clients, so initServices must have set both qiwiApi and
            // edgeRetrofit.
            Object companion = CardRepository.Companion;
            ApiClient apiClient = qiwiApi;
            if (apiClient == null) {
                b.c.b.i.a("qiwiApi");
            }
            CardApi cardApi = apiClient.create(CardApi.class);
            e.l retrofit = edgeRetrofit;
            if (retrofit == null) {
                b.c.b.i.a("edgeRetrofit");
            }
            EdgeApi edgeApi = retrofit.a(EdgeApi.class);
            b.c.b.i.a(edgeApi, "edgeRetrofit.create(EdgeApi::class.java)");
            cardService = new CardRepository(cardApi, edgeApi);
        }
        CardRepository cardRepository = cardService;
        if (cardRepository == null) {
            b.c.b.i.a();
        }
        return cardRepository;
    }

    public static SupportRepository getSupportService() {
        if (supportService == null) {
            ApiClient apiClient = qiwiApi;
            if (apiClient == null) {
                b.c.b.i.a("qiwiApi");
            }
            SupportApi api = apiClient.create(SupportApi.class);
            supportService = new SupportRepository(api);
        }
        SupportRepository supportRepository = supportService;
        if (supportRepository == null) {
            b.c.b.i.a();
        }
        return supportRepository;
    }

    public static SharingLinkRepository getEdgeService() {
        if (edgeService == null) {
            e.l retrofit = edgeRetrofit;
            if (retrofit == null) {
                b.c.b.i.a("edgeRetrofit");
            }
            EdgeApi api = retrofit.a(EdgeApi.class);
            b.c.b.i.a(api, "edgeRetrofit.create(EdgeApi::class.java)");
            edgeService = new SharingLinkRepository(api);
        }
        SharingLinkRepository sharingLinkRepository = edgeService;
        if (sharingLinkRepository == null) {
            b.c.b.i.a();
        }
        return sharingLinkRepository;
    }

    /**
     * Created eagerly at class load, so it is available without initServices.
     */
    public static FaqRepository getFaqRepository() {
        return faqRepository;
    }

    public static UserRepository getUserStorage() {
        return userStorage;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
