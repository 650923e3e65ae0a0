/*
 * Offers standard form URL encoding and a stricter percent encoding that escapes bytes one by one.
 */
package com.eltenix.core.utils.encoding;

import com.eltenix.core.utils.log.CoreLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringEncoder {
	
	public static String urlEncode(String value, String encoding) throws UnsupportedEncodingException{
		return URLEncoder.encode(value, encoding);
	}
	
	public static String percentEncode(String value, String encoding) {
		String encodedString = value; 
		try {
			byte[] bytes = value.getBytes(encoding);
			StringBuilder encoded = new StringBuilder(bytes.length);

			// Each byte is escaped on its own, and only printable ASCII outside the listed
			// characters is kept; e.g. "a b%" gives "a%20b%25", and UTF-8 "é" gives "%C3%A9".
			for (int i = 0; i < bytes.length; i++) {
				int ch = 0x00FF & bytes[i];

				if (ch > 0x20 && ch < 0x7F && ch != 0x22 && ch != 0x25 && ch != 0x3c && 
						ch != 0x3e && ch != 0x20 && ch != 0x5b && ch != 0x5c && ch != 0x5d &&
						ch != 0x5e && ch != 0x60 && ch != 0x7b && ch != 0x7c && ch != 0x7d )
				{
					encoded.append((char) ch);
				} else {
					encoded.append(String.format("%%%02X", ch));
				}
			}
			encodedString = encoded.toString();
		} catch (UnsupportedEncodingException e) {
			CoreLog.error("ElteNix", "", e);
		}

		return encodedString;
	}
}
