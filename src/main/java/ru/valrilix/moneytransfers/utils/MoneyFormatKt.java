/*
 * Formats an amount with at most two decimals, a dot as the decimal point, and digits grouped by
 * three.
 */
package ru.valrilix.moneytransfers.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class MoneyFormatKt {
   public static final String formatAmount(double value) {
      DecimalFormat formatter = new DecimalFormat();
      DecimalFormatSymbols symbols = new DecimalFormatSymbols();
      // groups of thousands are separated by a non-breaking space
      symbols.setGroupingSeparator('\u00a0');
      symbols.setDecimalSeparator('.');
      formatter.setDecimalFormatSymbols(symbols);
      formatter.setGroupingSize(3);
      // Extra digits are rounded away, so 1234567.891 prints as 1 234 567.89 with non-breaking
      // spaces.
      formatter.setMaximumFractionDigits(2);
      String formatted = formatter.format(value);
      return formatted;
   }
}
