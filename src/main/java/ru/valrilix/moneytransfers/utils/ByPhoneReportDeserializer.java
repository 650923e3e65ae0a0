package ru.valrilix.moneytransfers.utils;

import java.lang.reflect.Type;
import java.util.Date;

import ru.valrilix.moneytransfers.model.Activation;
import ru.valrilix.moneytransfers.model.ByPhoneReport;
import ru.valrilix.moneytransfers.model.Money;
import ru.valrilix.moneytransfers.model.Recipient;

/**
 * Builds a phone transfer report; all fields except activation are required.
 */
public final class ByPhoneReportDeserializer implements com.google.a.k {
   @Override
   public final Object a(com.google.a.l json, Type typeOfT, com.google.a.j context) {
      ByPhoneReport report = new ByPhoneReport();
      report.setTransactionId(com.c.a.a.a_2.a(json, "transactionId").d());
      // Status is taken from the first key of the nested status object.
      String status = (String)b.a.f_2.b((Iterable)com.c.a.a.a_2.a(((com.google.a.l)com.c.a.a.a_2.a(json, "status")).g()));
      report.setStatus(status);
      Date createdAt = JsonExtensionsKt.parseDate(com.c.a.a.a_2.a(json, "createdAt"), DateUtils.ISO_PATTERN);
      report.setCreatedAt(createdAt);
      // expiresAt uses the same ISO pattern as createdAt.
      Date expiresAt = JsonExtensionsKt.parseDate(com.c.a.a.a_2.a(json, "expiresAt"), DateUtils.ISO_PATTERN);
      report.setExpiresAt(expiresAt);
      Object netSum = context.a(com.c.a.a.a_2.a(json, "netSum"), Money.class);
      report.setNetSum((Money)netSum);
      Object commissionSum = context.a(com.c.a.a.a_2.a(json, "commissionSum"), Money.class);
      report.setCommissionSum((Money)commissionSum);
      Object recipient = context.a(com.c.a.a.a_2.a(json, "recipient"), Recipient.class);
      report.setRecipient((Recipient)recipient);
      // activation is optional in the response
      if(json.g().a("activation")) {
         Object activation = context.a(com.c.a.a.a_2.a(json, "activation"), Activation.class);
         report.setActivation((Activation)activation);
      }

      return report;
   }
}
