package ru.valrilix.moneytransfers.utils;

// Supplies a fixed default value to a preference delegate.
public final class DefaultValueProvider extends b.c.b.j implements b.c.a.a_2 {
   final Object value;

   public DefaultValueProvider(Object value) {
      // The zero passed here is the function arity; the lambda takes no arguments.
      super(0);
      this.value = value;
   }

   @Override
   public final Object a() {
      return this.value;
   }
}
