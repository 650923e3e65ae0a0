package ru.valrilix.moneytransfers.repository;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ru.valrilix.api.request.RequestBuilder;
import ru.valrilix.moneytransfers.utils.DeviceId;
import ru.valrilix.moneytransfers.utils.OkHttpClientPining;

/**
 * HTTP client setup and the headers every request carries.
 */
public final class NetworkConfig {
	public static final String BASIC_AUTH_SCHEME = "Basic";
	static final String BEARER_AUTH_SCHEME = "Bearer";

	private static final String AUTHORIZATION_HEADER = "Authorization";

	private static final String CLIENT_SOFTWARE_HEADER = "client-software";

	private static final String UDID_HEADER = "udid";

	private static final String LANGUAGE_HEADER = "language";

	private static final String DEVICE_TYPE_HEADER = "deviceType";

	private static final String TOKEN_KEY = "token";

	private static final long TIMEOUT_SECONDS = 30L;
	public static final NetworkConfig INSTANCE;

	private NetworkConfig() {
	}

	/**
	 * Adds the token and the same client, language and device values that addDefaultHeaders sends
	 * as headers, here as request extras.
	 */
	public static kotlin.jvm.functions.Function1<RequestBuilder, RequestBuilder> tokenExtras(String token) {
		final class TokenExtrasFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
			TokenExtrasFunction() {
				super(1);
			}

			@Override
			public final Object invoke(Object o) {
				RequestBuilder requestBuilder = (RequestBuilder) o;
				RequestBuilder withToken = requestBuilder.addQueryParam(NetworkConfig.getTokenKey(), token);
				RequestBuilder withSoftware = withToken.addQueryParam(NetworkConfig.getClientSoftwareHeader(), "ANDROID_TRANSFERS v1.1.0");
				// Sends the locale's country code, for example "RU", not its language code.
				RequestBuilder withLanguage = withSoftware.addQueryParam(NetworkConfig.getLanguageHeader(), Locale.getDefault().getCountry());
				return withLanguage.addQueryParam(NetworkConfig.getUdidHeader(), DeviceId.getDeviceId());
			}
		}
		return (kotlin.jvm.functions.Function1) new TokenExtrasFunction();
	}

	/**
	 * Interceptor that adds default headers and an Authorization header of the form "scheme
	 * credentials", for example "Bearer abc".
	 */
	public static final kotlin.jvm.functions.Function1<Interceptor.Chain, Response> authInterceptor(String scheme, String credentials) {
		final class AuthInterceptorFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
			AuthInterceptorFunction() {
				super(1);
			}

			@Override
			public final Object invoke(Object o) {
				try {
					Interceptor.Chain chain = (Interceptor.Chain) o;
					Request.Builder requestBuilder = NetworkConfig.addDefaultHeaders(chain.request().newBuilder());
					Response response = chain.proceed(requestBuilder.addHeader(NetworkConfig.getAuthorizationHeader(), scheme + " " + credentials).build());
					return response;
				} catch (Throwable thrown) {
					// Lets checked I/O exceptions from the chain pass through the function
					// interface undeclared.
					throw sneakyThrow(thrown);
				}
			}
		}
		AuthInterceptorFunction run = new AuthInterceptorFunction();
		kotlin.jvm.functions.Function1 function = run;
		return function;
	}

	/**
	 * Connect, read and write timeouts are all 30 seconds.
	 */
	public static final OkHttpClient.Builder newClientBuilder() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder = builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
		builder = builder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
		builder = builder.writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
		return builder;
	}

	/**
	 * The pinning dispatcher is attached before the client is handed over, and the socket factory
	 * and pinner are set afterwards on that client.
	 */
	public static final OkHttpClient buildPinnedClient(OkHttpClient.Builder builder, boolean cert_check, Certificate cert) throws MalformedURLException {
		try {
			OkHttpClientPining.PinningConfig config = new OkHttpClientPining.PinningConfig();
			OkHttpClient build = builder.build();
			config.setClient(build);
			config.setEndpoint(" https://update-security.example/cert/");
			config.setPin("9wF5EnAxFoaD1zlVaoHkxFGhhe9ZNjpzGcF/sqHehtw=");
			config.setEnabled(cert_check);
			config.setCertificate(cert);
			OkHttpClientPining pining = new OkHttpClientPining();
			pining.setEndpoint(config.getEndpoint());
			OkHttpClient client = config.getClient();
			client = client.newBuilder().dispatcher(pining.dispatcher()).build();
			pining.okClient = client;
			pining.setEnablePining(config.getEnabled());
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with null creates an empty in-memory key store that holds only the given
			// certificate.
			keyStore.load(null, null);
			keyStore.setCertificateEntry(OkHttpClientPining.CERT_ALIAS, config.getCertificate());
			pining.setField(OkHttpClient.class, pining, "sslSocketFactory",
					OkHttpClientPining.Companion.createSocketFactory(keyStore));
			okhttp3.CertificatePinner.Builder pinnerBuilder = new okhttp3.CertificatePinner.Builder();
			// The pin applies only to the host parsed from the endpoint URL.
			String host = new URL(pining.getEndpoint()).getHost();
			String[] pins = new String[1];
			// The pin string is the hash type prefix, a slash, then the base64 hash.
			pins[0] = OkHttpClientPining.Companion.getHASH_SET_TYPE() + "/" + config.getPin();
			okhttp3.CertificatePinner pinner = pinnerBuilder.add(host, pins).build();
			pining.setField(OkHttpClient.class, pining, "certificatePinner", pinner);
			return (OkHttpClient) pining;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public static final Request.Builder addDefaultHeaders(Request.Builder builder) {
		// Sends the locale's country code in the language header.
		Request.Builder withLocale = builder.addHeader(DEVICE_TYPE_HEADER, "android").addHeader(LANGUAGE_HEADER, Locale.getDefault().getCountry());
		return withLocale.addHeader(UDID_HEADER, DeviceId.getDeviceId()).addHeader(CLIENT_SOFTWARE_HEADER, "ANDROID_TRANSFERS v1.1.0");
	}

	public static okhttp3.logging.HttpLoggingInterceptor createLoggingInterceptor() {
		okhttp3.logging.HttpLoggingInterceptor interceptor = new okhttp3.logging.HttpLoggingInterceptor();
		return interceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
	}

	public static final String getAuthorizationHeader() {
		return AUTHORIZATION_HEADER;
	}

	public static final String getTokenKey() {
		return TOKEN_KEY;
	}

	public static final String getClientSoftwareHeader() {
		return CLIENT_SOFTWARE_HEADER;
	}

	public static final String getLanguageHeader() {
		return LANGUAGE_HEADER;
	}

	public static final String getUdidHeader() {
		return UDID_HEADER;
	}

	// Rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	static {
		INSTANCE = new NetworkConfig();
	}
}
