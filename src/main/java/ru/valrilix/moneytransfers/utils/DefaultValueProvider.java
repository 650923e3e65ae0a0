package ru.valrilix.moneytransfers.utils;

// Supplies a fixed default value to a preference delegate.
public final class DefaultValueProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   final Object value;

   public DefaultValueProvider(Object value) {
      // The zero passed here is the function arity; the lambda takes no arguments.
      super(0);
      this.value = value;
   }

   @Override
   public final Object invoke() {
      return this.value;
   }
}
