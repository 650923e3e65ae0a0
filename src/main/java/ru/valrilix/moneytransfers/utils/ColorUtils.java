/*
 * Thin wrappers over android.graphics.Color that return one 0–255 channel of a packed ARGB int;
 * for 0xFF336699, red is 51, green is 102 and blue is 153.
 */
package ru.valrilix.moneytransfers.utils;

import android.graphics.Color;

public final class ColorUtils {
   public static ColorUtils INSTANCE;

   static {
      new ColorUtils();
   }

   private ColorUtils() {
      INSTANCE = (ColorUtils)this;
   }

   public static final int red(int color) {
      return Color.red(color);
   }

   public static final int green(int color) {
      return Color.green(color);
   }

   public static final int blue(int color) {
      return Color.blue(color);
   }
}
