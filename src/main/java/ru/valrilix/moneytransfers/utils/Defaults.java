/*
 * Holds the constant ZERO, equal to 0, and a singleton INSTANCE.
 */
package ru.valrilix.moneytransfers.utils;

public final class Defaults {
   public static Defaults INSTANCE;
   public static final int ZERO = 0;

   static {
      new Defaults();
   }

   private Defaults() {
      INSTANCE = (Defaults)this;
   }
}
