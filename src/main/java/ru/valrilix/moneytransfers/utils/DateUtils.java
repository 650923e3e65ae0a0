/*
 * Converts between java.util.Date and text using ThreeTen types. format renders an instant in the
 * system time zone with Russian month names. parse reads a zoned timestamp into epoch
 * milliseconds, and isToday compares calendar days in the system zone.
 */
package ru.valrilix.moneytransfers.utils;

import java.util.Date;
import java.util.Locale;

public final class DateUtils {
   public static DateUtils INSTANCE;
   public static final String ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
   public static final String DAY_MONTH_YEAR_PATTERN = "d MMMM yyyy";
   public static final String DAY_MONTH_TIME_PATTERN = "d MMMM (HH:mm)";
   /**
    * Set only by the constructor that the static block runs, so it is ready before any static
    * method is called.
    */
   private static Locale RU_LOCALE;

   static {
      new DateUtils();
   }

   private DateUtils() {
      INSTANCE = (DateUtils)this;
      Locale locale = new Locale("ru", "RU");
      RU_LOCALE = locale;
   }

   public static final String format(Date date, String pattern) {
      String formatted = org.threeten.bp.ZonedDateTime.ofInstant(org.threeten.bp.Instant.ofEpochMilli(date.getTime()), org.threeten.bp.ZoneId.systemDefault()).format(org.threeten.bp.format.DateTimeFormatter.ofPattern(pattern, RU_LOCALE));
      return formatted;
   }

   public static final Date parse(String timeString, String pattern) {
      org.threeten.bp.chrono.ChronoZonedDateTime dateTime = org.threeten.bp.ZonedDateTime.parse((CharSequence)timeString, org.threeten.bp.format.DateTimeFormatter.ofPattern(pattern));
      // convert the parsed moment to epoch milliseconds
      org.threeten.bp.Instant instant = org.threeten.bp.Instant.ofEpochSecond(dateTime.toEpochSecond(), dateTime.toLocalTime().getNano());
      // Multiplies the seconds by 1000 and adds the whole milliseconds of the nanosecond part, so
      // 5 s and 678000000 ns give 5678 ms; safeMultiply throws ArithmeticException on overflow.
      return new Date(org.threeten.bp.jdk8.Jdk8Methods.safeMultiply(instant.getEpochSecond(), 1000) + instant.getNano() / 1000000);
   }

   public static final boolean isToday(long millis) {
      return kotlin.jvm.internal.Intrinsics.areEqual(org.threeten.bp.ZonedDateTime.ofInstant(org.threeten.bp.Instant.ofEpochMilli(millis), org.threeten.bp.ZoneId.systemDefault()).toLocalDate(), org.threeten.bp.LocalDate.now());
   }
}
