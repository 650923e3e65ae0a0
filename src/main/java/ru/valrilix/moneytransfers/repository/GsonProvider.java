/*
 * Builds one Gson when the class loads, with custom deserializers for four model types, and hands
 * it out through getGson. The Retrofit converters and the FAQ loader in this package share it, so
 * those types parse the same way everywhere.
 */
package ru.valrilix.moneytransfers.repository;

import java.lang.reflect.Type;

import ru.valrilix.moneytransfers.model.Activation;
import ru.valrilix.moneytransfers.model.ActivationMethod;
import ru.valrilix.moneytransfers.model.ByCardReport;
import ru.valrilix.moneytransfers.model.ByPhoneReport;
import ru.valrilix.moneytransfers.utils.ActivationDeserializer;
import ru.valrilix.moneytransfers.utils.ActivationMethodDeserializer;
import ru.valrilix.moneytransfers.utils.ByCardReportDeserializer;
import ru.valrilix.moneytransfers.utils.ByPhoneReportDeserializer;

public final class GsonProvider {
    public static GsonProvider instance = null;
    private static com.google.gson.Gson gson = null;

    static {
        new GsonProvider();
    }

    private GsonProvider() {
        instance = (GsonProvider) this;
        // registerTypeAdapter binds each deserializer to that exact class, not to its subclasses.
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder().registerTypeAdapter((Type) ByPhoneReport.class, new ByPhoneReportDeserializer())
                .registerTypeAdapter((Type) Activation.class, new ActivationDeserializer())
                .registerTypeAdapter((Type) ActivationMethod.class, new ActivationMethodDeserializer())
                .registerTypeAdapter((Type) ByCardReport.class, new ByCardReportDeserializer());
        gson = builder.create();
    }

    public static com.google.gson.Gson getGson() {
        com.google.gson.Gson current = gson;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(current, "gson");
        return current;
    }
}
