package ru.valrilix.moneytransfers.utils;

import java.util.Date;
import java.util.Locale;

public final class DateUtils {
   public static DateUtils INSTANCE;
   /**
    * Example match: 2020-01-31T12:00:00.000+03:00.
    */
   public static final String ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
   public static final String DAY_MONTH_YEAR_PATTERN = "d MMMM yyyy";
   public static final String DAY_MONTH_TIME_PATTERN = "d MMMM (HH:mm)";
   private static Locale RU_LOCALE;

   static {
      new DateUtils();
   }

   private DateUtils() {
      INSTANCE = (DateUtils)this;
      // Month names are formatted in Russian, for example "5 января 2020".
      Locale locale = new Locale("ru", "RU");
      RU_LOCALE = locale;
   }

   /**
    * Formats in the device default time zone.
    */
   public static final String format(Date date, String pattern) {
      String formatted = org.b.a.o.a(org.b.a.e_2.b(date.getTime()), org.b.a.l.a()).a(org.b.a.b.b_2.a(pattern, RU_LOCALE));
      return formatted;
   }

   public static final Date parse(String timeString, String pattern) {
      org.b.a.a.e_2 dateTime = org.b.a.o.a((CharSequence)timeString, org.b.a.b.b_2.a(pattern));
      // convert the parsed moment to epoch milliseconds
      org.b.a.e_2 instant = org.b.a.e_2.a(dateTime.f(), dateTime.c().h_3);
      // Seconds times 1000 plus nanos divided by 1,000,000; for example 1 s and 500,000,000 ns
      // gives 1500 ms.
      return new Date(org.b.a.c.c_2.a(instant.e, 1000) + instant.f / 1000000);
   }

   /**
    * True when the local date of the given moment equals today in the default zone.
    */
   public static final boolean isToday(long millis) {
      return b.c.b.i.a(org.b.a.o.a(org.b.a.e_2.b(millis), org.b.a.l.a()).b.d, org.b.a.f_2.a());
   }
}
