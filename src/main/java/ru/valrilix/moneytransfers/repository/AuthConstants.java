package ru.valrilix.moneytransfers.repository;

/**
 * Form values shared by the code and token requests.
 */
public final class AuthConstants {
	private static String codeParameter = "code";

	private static String grantType = "urn:qiwi:oauth:grant-type:vcode";

	public static final String getCodeParameter() {
		return codeParameter;
	}

	public static final String getRefreshGrantType() {
		return "refresh_token";
	}

	public static final String getGrantType() {
		return grantType;
	}

}
