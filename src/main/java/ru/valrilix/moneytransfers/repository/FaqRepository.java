/*
 * Loads a bundled FAQ list for RxJava. FaqLoader acts as a Single source: it opens the asset
 * faq.json, reads it whole as UTF-8, parses it with the shared Gson into a list of FaqItem and
 * emits the list through onSuccess. The target type comes from FaqTypeToken and passes a wildcard
 * check before parsing. Read or parse failures are rethrown unchecked out of subscribe instead of
 * being passed to the emitter.
 */
package ru.valrilix.moneytransfers.repository;

import android.content.res.AssetManager;

import io.reactivex.SingleOnSubscribe;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.List;

import ru.valrilix.moneytransfers.model.FaqItem;

public final class FaqRepository {
    public static final class FaqLoader<T> implements SingleOnSubscribe<T> {
        final AssetManager assetManager;

        public FaqLoader(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public final void subscribe(io.reactivex.SingleEmitter<T> emitter) throws IOException {
            try {
                InputStream open = this.assetManager.open("faq.json");
                // okio's Buffer reads the stream to its end before decoding, so the whole file is
                // held in memory as one string.
                String json = new okio.Buffer().readFrom(open).readUtf8();
                open.close();
                com.google.gson.Gson gson = GsonProvider.getGson();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(json, "json");
                Type type = new FaqTypeToken().getType();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(type, "object : TypeToken<T>() {} .type");
                // A parameterized type whose arguments are all wildcards is reduced to its raw type
                if (type instanceof ParameterizedType) {
                    Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
                    // FaqTypeToken gives List<? extends FaqItem>, whose single argument is a
                    // wildcard bounded by FaqItem rather than Object, so this search finds nothing
                    // and the parameterized type reaches Gson unchanged.
                    boolean hasObjectWildcard = false;
                    int length = actualTypeArguments.length;
                    int index = 0;
                    while (index < length) {
                        Type argument = actualTypeArguments[index];
                        if (argument instanceof WildcardType
                                && kotlin.collections.ArraysKt.contains((Object[]) ((WildcardType) argument).getUpperBounds(), Object.class)) {
                            hasObjectWildcard = true;
                            break;
                        }
                        index++;
                    }
                    if (hasObjectWildcard) {
                        Type[] allTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
                        boolean allWildcards = true;
                        int argumentCount = allTypeArguments.length;
                        int argumentIndex = 0;
                        while (argumentIndex < argumentCount) {
                            if (!(allTypeArguments[argumentIndex] instanceof WildcardType)) {
                                allWildcards = false;
                                break;
                            }
                            argumentIndex++;
                        }
                        // For Map<?, String> the first argument has an Object bound but the second
                        // is no wildcard, so this throws IllegalArgumentException; Map<?, ?> would
                        // become the raw Map instead.
                        if (!allWildcards) {
                            StringBuilder sb = new StringBuilder("Either none or all type parameters can be wildcard in ");
                            sb.append(type);
                            throw new IllegalArgumentException(sb.toString());
                        }
                        type = ((ParameterizedType) type).getRawType();
                        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(type, "type.rawType");
                    }
                }
                Object faqItems = gson.fromJson(json, type);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(faqItems, "fromJson(json, typeToken<T>())");
                // The cast is unchecked; Gson builds the elements from the FaqItem bound of the
                // token.
                emitter.onSuccess((T) (List) faqItems);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        // Rethrows any throwable without declaring it
        private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
            throw (E) thrown;
        }

        /**
         * Subclassing TypeToken lets its generic superclass be read at runtime, which is how
         * getType returns List<? extends FaqItem> despite erasure.
         */
        public static final class FaqTypeToken extends com.google.gson.reflect.TypeToken<List<? extends FaqItem>> {
            FaqTypeToken() {
            }
        }
    }
}
