/*
 * Reads the element's string value and parses it with DateUtils.parse, using the given pattern.
 */
package ru.valrilix.moneytransfers.utils;

import java.util.Date;

public final class JsonExtensionsKt {
   public static final Date parseDate(com.google.gson.JsonElement json, String pattern) {
      DateUtils dateUtils = DateUtils.INSTANCE;
      String text = json.getAsString();
      return dateUtils.parse(text, pattern);
   }
}
