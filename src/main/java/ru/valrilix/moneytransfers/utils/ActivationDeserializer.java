/*
 * Gson deserializer that builds an Activation from a JSON object. paymentId is read as a long, and
 * the date is parsed with DateUtils.ISO_PATTERN into epoch milliseconds. An optional method is
 * handed back to Gson's context.
 */
package ru.valrilix.moneytransfers.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;
import ru.valrilix.moneytransfers.model.Activation;
import ru.valrilix.moneytransfers.model.ActivationMethod;

public final class ActivationDeserializer implements JsonDeserializer<Activation> {
    @Override
    public final Activation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        Intrinsics.checkParameterIsNotNull(typeOfT, "typeOfT");
        Intrinsics.checkParameterIsNotNull(context, "context");
        Activation activation = new Activation();

        activation.setPaymentId(com.github.salomonbrys.kotson.ElementKt.get(json, "paymentId").getAsLong());
        activation.setDate(JsonExtensionsKt.parseDate(com.github.salomonbrys.kotson.ElementKt.get(json, "date"), DateUtils.ISO_PATTERN).getTime());
        // getAsJsonObject throws IllegalStateException when the element is not a JSON object.
        if (json.getAsJsonObject().has("method")) {
            // Delegating to the context lets whatever adapter Gson holds for ActivationMethod
            // decode it; without the key the method keeps Activation's default.
            activation.setMethod((ActivationMethod) context.deserialize(com.github.salomonbrys.kotson.ElementKt.get(json, "method"), (Type) ActivationMethod.class));
        }
        return activation;
    }
}
