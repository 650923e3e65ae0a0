/*
 * Gson deserializer that fills an ActivationMethod from either a "Card" or a "Wallet" object. A
 * card sets the number and the extras, which are decoded through the context so Gson's adapter for
 * ActivationMethodExtras applies. A wallet sets only the wallet number.
 */
package ru.valrilix.moneytransfers.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;
import ru.valrilix.moneytransfers.model.ActivationMethod;
import ru.valrilix.moneytransfers.model.ActivationMethodExtras;

public final class ActivationMethodDeserializer implements JsonDeserializer<ActivationMethod> {
    @Override
    public final ActivationMethod deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        Intrinsics.checkParameterIsNotNull(typeOfT, "typeOfT");
        Intrinsics.checkParameterIsNotNull(context, "context");
        ActivationMethod method = new ActivationMethod();

        // "Card" is checked first, so when both keys exist the wallet is ignored; with neither
        // key, an empty ActivationMethod is returned.
        if (json.getAsJsonObject().has("Card")) {
            JsonElement cardJson = com.github.salomonbrys.kotson.ElementKt.get(json, "Card");
            String cardNumber = com.github.salomonbrys.kotson.ElementKt.get(cardJson, "cardNumber").getAsString();
            Intrinsics.checkExpressionValueIsNotNull(cardNumber, "cardJson[\"cardNumber\"].asString");
            method.setCard(cardNumber);
            method.setExtras((ActivationMethodExtras) context.deserialize(com.github.salomonbrys.kotson.ElementKt.get(cardJson, "extras"), (Type) ActivationMethodExtras.class));
        } else if (json.getAsJsonObject().has("Wallet")) {
            // Example: {"Wallet":{"number":"123"}} sets walletNumber to "123" and leaves the card
            // and extras unset.
            method.setWalletNumber(com.github.salomonbrys.kotson.ElementKt.get(com.github.salomonbrys.kotson.ElementKt.get(json, "Wallet"), "number").getAsString());
        }
        return method;
    }
}
