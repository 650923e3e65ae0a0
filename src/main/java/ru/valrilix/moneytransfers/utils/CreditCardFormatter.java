/*
 * Hands a mask of four four-character groups and its mask character to DigitStringFormatter. The
 * static block fills both before any constructor runs. mask is package-visible so a subclass can
 * switch back to it.
 */
package ru.valrilix.moneytransfers.utils;

public class CreditCardFormatter extends DigitStringFormatter {
    static String mask;
    private static char maskChar;
    public static final ConstructorMarker DEFAULT_MARKER = new ConstructorMarker((byte)0);

    public CreditCardFormatter() {
        super(mask, maskChar);
    }

    static {
        mask = "**** **** **** ****";
        maskChar = 42;
    }

    public static final class ConstructorMarker {
        private ConstructorMarker() {
        }

        public ConstructorMarker(byte marker) {
            this();
        }
    }
}
