/*
 * Builds and caches the app's network clients and the repositories built on them, all held in
 * static fields shared across the process. initServices reads the chosen server config from
 * preferences, loads a bundled X.509 certificate and builds three clients. The first is a Retrofit
 * for the givee URL that sends Basic credentials made from login and token. The second is an
 * ApiClient for the mobile URL that applies the token through a request function. The third is a
 * Retrofit for the edge URL that sends the token as Bearer. Each get...Service method builds its
 * repository from those clients on the first call and returns the cached one afterwards, so
 * initServices must run before them; clearServices drops the cache.
 */
package ru.valrilix.moneytransfers.repository;

import android.content.Context;

import okhttp3.Interceptor;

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

public final class ApiClients {
    /**
     * getAuthService reads this public field and throws UninitializedPropertyAccessException while
     * it is null.
     */
    public static retrofit2.Retrofit authRetrofit;
    private static final String CERT_TYPE = "X.509";
    private static CardRepository cardService;
    private static FaqRepository faqRepository;
    public static ApiClients instance = null;
    /**
     * The three client fields are replaced on every initServices call, while cached repositories
     * keep the clients they were built with until clearServices nulls them.
     */
    private static retrofit2.Retrofit giveeRetrofit;
    private static HistoryRepository historyService;
    private static retrofit2.Retrofit edgeRetrofit;
    private static AuthCodeRepository authService;
    private static SharingLinkRepository edgeService;
    private static ApiClient qiwiApi;
    private static SupportRepository supportService;
    private static UserRepository userStorage;

    static {
        faqRepository = null;
        userStorage = null;
        // Creating the one instance at class load sets instance and builds the FAQ and user
        // repositories, so their getters return non-null from the first access.
        new ApiClients();
    }

    private ApiClients() {
        instance = this;
        faqRepository = new FaqRepository();
        userStorage = new UserRepository();
    }

    /**
     * Only the five lazily built repositories are dropped; the clients and the FAQ and user
     * repositories stay, so the getters rebuild from whatever clients the last initServices left.
     */
    public static void clearServices() {
        authService = null;
        historyService = null;
        cardService = null;
        supportService = null;
        edgeService = null;
    }

    /**
     * Parses one certificate from the raw resource and closes the stream in the finally block even
     * when parsing throws; any failure leaves through rethrow unwrapped, which is why no exception
     * is declared.
     */
    public static Certificate loadCertificate(Context context) {
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance(CERT_TYPE);
            InputStream certStream = context.getResources().openRawResource(R.raw.update_security_qiwi_com);
            Certificate certificate;
            try {
                certificate = certFactory.generateCertificate(certStream);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(certificate, "certFactory.generateCertificate(certStream)");
            } finally {
                certStream.close();
            }
            return certificate;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Each call rebuilds all three clients, but repositories already cached keep the old ones, so
     * a new login or token reaches them only after clearServices.
     */
    public static void initServices(Context context, String login, String token) throws MalformedURLException {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(login, "login");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(token, "token");
        // The config is found by the name saved in AppPreferences; all three clients use its one
        // pinning flag, so they are all pinned to the certificate or none is.
        ServerConfig config = ServerConfigRegistry.findByName(new AppPreferences(context).getServerConfigName());
        Certificate certificate = loadCertificate(context);
        retrofit2.Retrofit.Builder giveeBuilder = new retrofit2.Retrofit.Builder().baseUrl(config.getGiveeUrl());
        boolean enablePining = config.getEnablePining();
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(login, "login");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(token, "authToken");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(certificate, "certificate");
        // The credential is encodeBase64 applied to login, a colon and token: login u with token t
        // gives u:t before encoding.
        String credential = StringExtensionsKt.encodeBase64(login + ":" + token);
        // OkHttp runs application interceptors in the order added, so the auth step runs before
        // the logger sees the request.
        retrofit2.Retrofit.Builder giveeClientBuilder = giveeBuilder.client(NetworkConfig.buildPinnedClient(NetworkConfig.newClientBuilder()
                .addInterceptor((Interceptor) new InterceptorAdapter(NetworkConfig.authInterceptor(NetworkConfig.BASIC_AUTH_SCHEME, credential)))
                .addInterceptor((Interceptor) NetworkConfig.createLoggingInterceptor()), enablePining, certificate));
        // The shared Gson carries GsonProvider's custom deserializers, and the RxJava2 adapter
        // lets the created API interfaces return Rx types.
        retrofit2.Retrofit givee = giveeClientBuilder.addConverterFactory((retrofit2.Converter.Factory) retrofit2.converter.gson.GsonConverterFactory.create(GsonProvider.getGson()))
                .addCallAdapterFactory((retrofit2.CallAdapter.Factory) com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create()).build();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(givee, "Retrofit.Builder()\n     \u2026\n                .build()");
        giveeRetrofit = givee;
        ApiClient.Builder apiBuilder = new ApiClient.Builder();
        String mobileUrl = config.getMobileUrl();
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(mobileUrl, "url");
        apiBuilder.url = mobileUrl;
        boolean mobileEnablePining = config.getEnablePining();
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(certificate, "certificate");
        // This client gets only logging; the token reaches mobile requests through the tokenExtras
        // function installed as the builder's interceptor below.
        okhttp3.OkHttpClient okHttpClient = NetworkConfig.buildPinnedClient(NetworkConfig.newClientBuilder()
                .addInterceptor((Interceptor) NetworkConfig.createLoggingInterceptor()), mobileEnablePining, certificate);
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(okHttpClient, "okHttpClient");
        apiBuilder.client = okHttpClient;
        kotlin.jvm.functions.Function1<RequestBuilder, RequestBuilder> interceptor = NetworkConfig.tokenExtras(token);
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(interceptor, "interceptor");
        apiBuilder.setInterceptor(interceptor);
        qiwiApi = apiBuilder.build();
        retrofit2.Retrofit.Builder edgeBuilder = new retrofit2.Retrofit.Builder().baseUrl(config.getEdgeUrl());
        boolean edgeEnablePining = config.getEnablePining();
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(token, "authToken");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(certificate, "certificate");
        // The edge client sends the raw token with the Bearer scheme instead of the Basic login
        // pair used for givee.
        retrofit2.Retrofit.Builder edgeClientBuilder = edgeBuilder.client(NetworkConfig.buildPinnedClient(NetworkConfig.newClientBuilder()
                .addInterceptor((Interceptor) new InterceptorAdapter(NetworkConfig.authInterceptor(NetworkConfig.BEARER_AUTH_SCHEME, token)))
                .addInterceptor((Interceptor) NetworkConfig.createLoggingInterceptor()), edgeEnablePining, certificate));
        retrofit2.Retrofit edge = edgeClientBuilder.addConverterFactory((retrofit2.Converter.Factory) retrofit2.converter.gson.GsonConverterFactory.create(GsonProvider.getGson()))
                .addCallAdapterFactory((retrofit2.CallAdapter.Factory) com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create()).build();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(edge, "Retrofit.Builder()\n     \u2026\n                .build()");
        edgeRetrofit = edge;
    }

    /**
     * The certificate refresh has run: services built before it are rebuilt on their next use.
     */
    public static void onCertificateRefreshed() {
        clearServices();
    }

    public static AuthCodeRepository getAuthService() {
        // The first call creates the repository from authRetrofit and later calls return the same
        // one; if authRetrofit is null it throws before caching, so a later call tries again.
        if (authService == null) {
            retrofit2.Retrofit retrofit = authRetrofit;
            if (retrofit == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("authRetrofit");
            }
            AuthApi api = retrofit.create(AuthApi.class);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(api, "authRetrofit.create(AuthApi::class.java)");
            authService = new AuthCodeRepository(api);
        }
        AuthCodeRepository authCodeRepository = authService;
        if (authCodeRepository == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }
        return authCodeRepository;
    }

    public static HistoryRepository getHistoryService() {
        if (historyService == null) {
            retrofit2.Retrofit retrofit = giveeRetrofit;
            if (retrofit == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("giveeRetrofit");
            }
            HistoryApi api = retrofit.create(HistoryApi.class);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(api, "giveeRetrofit.create(HistoryApi::class.java)");
            historyService = new HistoryRepository(api);
        }
        HistoryRepository historyRepository = historyService;
        if (historyRepository == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }
        return historyRepository;
    }

    public static CardRepository getCardService() {
        // Needs both the ApiClient, for the card API, and edgeRetrofit, for an EdgeApi; if either
        // is unset it throws before caching and cardService stays null.
        if (cardService == null) {
            ApiClient apiClient = qiwiApi;
            if (apiClient == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("qiwiApi");
            }
            CardApi cardApi = apiClient.create(CardApi.class);
            retrofit2.Retrofit retrofit = edgeRetrofit;
            if (retrofit == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("edgeRetrofit");
            }
            EdgeApi edgeApi = retrofit.create(EdgeApi.class);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(edgeApi, "edgeRetrofit.create(EdgeApi::class.java)");
            cardService = new CardRepository(cardApi, edgeApi);
        }
        CardRepository cardRepository = cardService;
        if (cardRepository == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }
        return cardRepository;
    }

    public static SupportRepository getSupportService() {
        if (supportService == null) {
            ApiClient apiClient = qiwiApi;
            if (apiClient == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("qiwiApi");
            }
            SupportApi api = apiClient.create(SupportApi.class);
            supportService = new SupportRepository(api);
        }
        SupportRepository supportRepository = supportService;
        if (supportRepository == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }
        return supportRepository;
    }

    public static SharingLinkRepository getEdgeService() {
        if (edgeService == null) {
            retrofit2.Retrofit retrofit = edgeRetrofit;
            if (retrofit == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("edgeRetrofit");
            }
            EdgeApi api = retrofit.create(EdgeApi.class);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(api, "edgeRetrofit.create(EdgeApi::class.java)");
            edgeService = new SharingLinkRepository(api);
        }
        SharingLinkRepository sharingLinkRepository = edgeService;
        if (sharingLinkRepository == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }
        return sharingLinkRepository;
    }

    public static FaqRepository getFaqRepository() {
        return faqRepository;
    }

    public static UserRepository getUserStorage() {
        return userStorage;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged;
        // the RuntimeException return type only lets callers write throw rethrow(...) to end a
        // branch.
        throw (T) thrown;
    }
}
