/*
 * Gson deserializer that builds a ByPhoneReport from a JSON object. It reads the transaction id,
 * takes the status name, and parses createdAt and expiresAt with DateUtils.ISO_PATTERN. It hands
 * netSum, commissionSum, recipient and activation to the context, so registered adapters for those
 * types apply. Activation is the only field read conditionally.
 */
package ru.valrilix.moneytransfers.utils;

import java.lang.reflect.Type;
import java.util.Date;

import ru.valrilix.moneytransfers.model.Activation;
import ru.valrilix.moneytransfers.model.ByPhoneReport;
import ru.valrilix.moneytransfers.model.Money;
import ru.valrilix.moneytransfers.model.Recipient;

public final class ByPhoneReportDeserializer implements com.google.gson.JsonDeserializer {
   @Override
   public final Object deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) {
      ByPhoneReport report = new ByPhoneReport();
      report.setTransactionId(com.github.salomonbrys.kotson.ElementKt.get(json, "transactionId").getAsLong());
      // The status value is an object whose first key becomes the status string; an empty object
      // throws NoSuchElementException from first().
      String status = (String)kotlin.collections.CollectionsKt.first((Iterable)com.github.salomonbrys.kotson.ElementKt.keys(((com.google.gson.JsonElement)com.github.salomonbrys.kotson.ElementKt.get(json, "status")).getAsJsonObject()));
      report.setStatus(status);
      Date createdAt = JsonExtensionsKt.parseDate(com.github.salomonbrys.kotson.ElementKt.get(json, "createdAt"), DateUtils.ISO_PATTERN);
      report.setCreatedAt(createdAt);
      // Both timestamps must match ISO_PATTERN exactly, including three fraction digits, or the
      // parse throws.
      Date expiresAt = JsonExtensionsKt.parseDate(com.github.salomonbrys.kotson.ElementKt.get(json, "expiresAt"), DateUtils.ISO_PATTERN);
      report.setExpiresAt(expiresAt);
      Object netSum = context.deserialize(com.github.salomonbrys.kotson.ElementKt.get(json, "netSum"), Money.class);
      report.setNetSum((Money)netSum);
      Object commissionSum = context.deserialize(com.github.salomonbrys.kotson.ElementKt.get(json, "commissionSum"), Money.class);
      report.setCommissionSum((Money)commissionSum);
      Object recipient = context.deserialize(com.github.salomonbrys.kotson.ElementKt.get(json, "recipient"), Recipient.class);
      report.setRecipient((Recipient)recipient);
      // activation is optional in the response
      if(json.getAsJsonObject().has("activation")) {
         Object activation = context.deserialize(com.github.salomonbrys.kotson.ElementKt.get(json, "activation"), Activation.class);
         report.setActivation((Activation)activation);
      }

      return report;
   }
}
