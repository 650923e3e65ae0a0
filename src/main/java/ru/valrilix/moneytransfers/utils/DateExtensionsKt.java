/*
 * Thin wrappers: format delegates to DateUtils.format, and toDate wraps epoch milliseconds in a
 * Date.
 */
package ru.valrilix.moneytransfers.utils;

import java.util.Date;

public final class DateExtensionsKt {
   public static final String format(Date date, String pattern) {
      return DateUtils.INSTANCE.format(date, pattern);
   }

   public static final Date toDate(long millis) {
      return new Date(millis);
   }
}
