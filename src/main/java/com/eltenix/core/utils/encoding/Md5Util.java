/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits, or a fixed fallback
 * string if the digest or the encoding is unavailable.
 */
package com.eltenix.core.utils.encoding;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	public static String md5(String value) 
	{
		String md5 = "cfcd208495d565ef66e7dff9f98764da";
		try  
		{
			java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			digest.update(value.getBytes("UTF-8"));
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuilder hexString = new StringBuilder();
			for (int i=0; i<messageDigest.length; i++)
			{
				int high = messageDigest[i] >>> 4 & 0x0f;
				int flag = 0;
				// Runs twice per byte, high nibble first and then low, so byte 0xAF gives 'a' then
				// 'f'; the & 0x0f drops the sign bits that promoting a negative byte adds.
				do 
				{
					if (high >= 0 && high <= 9)
						hexString.append((char)('0' + high));
					else hexString.append((char)('a' + high - 10));

					high = messageDigest[i] & 0x0f;
				} while(flag++ <= 0);
			}
			md5 = hexString.toString();
		}

		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return md5;
	}
}
