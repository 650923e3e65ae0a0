/*
 * Card formatter that picks its mask for each input. Recipient cards get a six-character first
 * group, and other cards get the standard four-by-four mask.
 */
package ru.valrilix.moneytransfers.utils;

import kotlin.jvm.internal.Intrinsics;

public final class RecipientCardFormatter extends CreditCardFormatter {
    private static String recipientMask;
    public static final RecipientCardFormatter.ConstructorMarker DEFAULT_MARKER2 = new RecipientCardFormatter.ConstructorMarker((byte)0);

    @Override
    public final String preprocess(String originalString) {
        Intrinsics.checkParameterIsNotNull(originalString, "originalString");
        String newPattern;
        // The choice is made from the raw string on every call. pattern is instance state, so it
        // is overwritten each time and is assigned before super.preprocess runs.
        if(CardNumberChecker.INSTANCE.isRecipientCard(originalString)) {
            newPattern = recipientMask;
        } else {
            newPattern = CreditCardFormatter.mask;
        }
        pattern = newPattern;
        return super.preprocess(originalString);
    }

    static {
        recipientMask = "****** **** **** ****";
    }

    public static final class ConstructorMarker {
        private ConstructorMarker() {
        }

        public ConstructorMarker(byte marker) {
            this();
        }
    }
}
