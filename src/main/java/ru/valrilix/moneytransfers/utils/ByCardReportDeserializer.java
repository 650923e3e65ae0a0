package ru.valrilix.moneytransfers.utils;

import java.lang.reflect.Type;
import java.util.Date;

import ru.valrilix.moneytransfers.model.ByCardReport;
import ru.valrilix.moneytransfers.model.Money;

/**
 * Builds a report from a JSON object; every field except status is read directly and is required
 * to be present.
 */
public final class ByCardReportDeserializer implements com.google.a.k {
   @Override
   public final Object a(com.google.a.l json, Type typeOfT, com.google.a.j context) {
      ByCardReport report = new ByCardReport();
      report.setTransactionId(com.c.a.a.a_2.a(json, "transactionId").d());
      // Status is taken from the first key of the nested status object.
      String status = (String)b.a.f_2.b((Iterable)com.c.a.a.a_2.a(((com.google.a.l)com.c.a.a.a_2.a(json, "status")).g()));
      report.setStatus(status);
      // createdAt must match the ISO pattern, including milliseconds and an offset.
      Date createdAt = JsonExtensionsKt.parseDate(com.c.a.a.a_2.a(json, "createdAt"), DateUtils.ISO_PATTERN);
      report.setCreatedAt(createdAt);
      String cardNumber = com.c.a.a.a_2.a(json, "cardNumber").b();
      report.setCardNumber(cardNumber);
      Object netSum = context.a(com.c.a.a.a_2.a(json, "netSum"), Money.class);
      report.setNetSum((Money)netSum);
      Object commissionSum = context.a(com.c.a.a.a_2.a(json, "commissionSum"), Money.class);
      report.setCommissionSum((Money)commissionSum);
      return report;
   }
}
