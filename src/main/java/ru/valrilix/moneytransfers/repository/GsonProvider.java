package ru.valrilix.moneytransfers.repository;

import com.google.gson.TypeAdapterFactory;

import java.lang.reflect.Type;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import ru.valrilix.moneytransfers.model.Activation;
import ru.valrilix.moneytransfers.model.ActivationMethod;
import ru.valrilix.moneytransfers.model.ByCardReport;
import ru.valrilix.moneytransfers.model.ByPhoneReport;
import ru.valrilix.moneytransfers.utils.ActivationDeserializer;
import ru.valrilix.moneytransfers.utils.ActivationMethodDeserializer;
import ru.valrilix.moneytransfers.utils.ByCardReportDeserializer;
import ru.valrilix.moneytransfers.utils.ByPhoneReportDeserializer;

/**
 * Holds one shared Gson configured with the custom deserializers; every caller of getGson gets
 * this same object.
 */
public final class GsonProvider {
    public static GsonProvider instance = null;
    private static com.google.gson.Gson gson = null;

    static {
        new GsonProvider();
    }

    /**
     * Runs once from the static initializer, so gson is set before any getGson call can see it.
     */
    private GsonProvider() {
        instance = (GsonProvider) this;
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder().a((Type) ByPhoneReport.class, new ByPhoneReportDeserializer())
                .a((Type) Activation.class, new ActivationDeserializer())
                .a((Type) ActivationMethod.class, new ActivationMethodDeserializer())
                .a((Type) ByCardReport.class, new ByCardReportDeserializer());
        // Builder factories are reversed so the ones registered last win, then the hierarchy
        // factories follow unreversed.
        List<TypeAdapterFactory> factories = new ArrayList<>();
        factories.addAll(builder.e);
        Collections.reverse(factories);
        factories.addAll(builder.f);
        String datePattern = builder.h;
        int dateStyle = builder.i;
        int timeStyle = builder.j;
        if (datePattern == null || "".equals(datePattern.trim())) {
            com.google.a.a_2 dateTypeAdapter;
            // A style of 2 means no date adapter is added here, and Date values fall back to the
            // library's default handling.
            if (dateStyle != 2 && timeStyle != 2) {
                dateTypeAdapter = new com.google.a.a_2(dateStyle, timeStyle);
                factories.add(com.google.a.b.a.l.a(com.google.gson.reflect.TypeToken.a(Date.class), dateTypeAdapter));
                factories.add(com.google.a.b.a.l.a(com.google.gson.reflect.TypeToken.a(Timestamp.class), dateTypeAdapter));
                factories.add(com.google.a.b.a.l.a(com.google.gson.reflect.TypeToken.a(java.sql.Date.class), dateTypeAdapter));
            }
        } else {
            // A non-blank pattern takes priority over the numeric styles; the one adapter serves
            // Date, Timestamp and java.sql.Date alike.
            com.google.a.a_2 patternTypeAdapter = new com.google.a.a_2(datePattern);
            factories.add(com.google.a.b.a.l.a(com.google.gson.reflect.TypeToken.a(Date.class), patternTypeAdapter));
            factories.add(com.google.a.b.a.l.a(com.google.gson.reflect.TypeToken.a(Timestamp.class), patternTypeAdapter));
            factories.add(com.google.a.b.a.l.a(com.google.gson.reflect.TypeToken.a(java.sql.Date.class), patternTypeAdapter));
        }
        // The argument order must match the constructor exactly; swapping two flags of the same
        // type would still compile.
        gson = new com.google.gson.Gson(builder.a, builder.c, builder.d, builder.g, builder.k, builder.o, builder.m,
                builder.n_2, builder.p, builder.l, builder.b, factories);
    }

    public static com.google.gson.Gson getGson() {
        com.google.gson.Gson current = gson;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(current, "gson");
        return current;
    }
}
