/*
 * Gson deserializer that builds a ByCardReport field by field from a JSON object. It reads the id
 * and card number directly and parses createdAt with DateUtils.ISO_PATTERN. Both Money amounts are
 * handed to the context, so any Money adapter registered with Gson applies.
 */
package ru.valrilix.moneytransfers.utils;

import java.lang.reflect.Type;
import java.util.Date;

import ru.valrilix.moneytransfers.model.ByCardReport;
import ru.valrilix.moneytransfers.model.Money;

public final class ByCardReportDeserializer implements com.google.gson.JsonDeserializer {
   @Override
   public final Object deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) {
      ByCardReport report = new ByCardReport();
      report.setTransactionId(com.github.salomonbrys.kotson.ElementKt.get(json, "transactionId").getAsLong());
      // The status is the name of the first key inside the status object, so {"status":{"A":{}}}
      // yields "A". Gson keeps keys in the order they were read, and an empty status object makes
      // first() throw NoSuchElementException.
      String status = (String)kotlin.collections.CollectionsKt.first((Iterable)com.github.salomonbrys.kotson.ElementKt.keys(((com.google.gson.JsonElement)com.github.salomonbrys.kotson.ElementKt.get(json, "status")).getAsJsonObject()));
      report.setStatus(status);
      Date createdAt = JsonExtensionsKt.parseDate(com.github.salomonbrys.kotson.ElementKt.get(json, "createdAt"), DateUtils.ISO_PATTERN);
      report.setCreatedAt(createdAt);
      String cardNumber = com.github.salomonbrys.kotson.ElementKt.get(json, "cardNumber").getAsString();
      report.setCardNumber(cardNumber);
      Object netSum = context.deserialize(com.github.salomonbrys.kotson.ElementKt.get(json, "netSum"), Money.class);
      report.setNetSum((Money)netSum);
      Object commissionSum = context.deserialize(com.github.salomonbrys.kotson.ElementKt.get(json, "commissionSum"), Money.class);
      report.setCommissionSum((Money)commissionSum);
      return report;
   }
}
