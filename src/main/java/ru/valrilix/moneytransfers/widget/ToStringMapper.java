/*
 * RxJava mapper that turns a CharSequence into a String; CardRecipient uses it on text-change
 * events.
 */
package ru.valrilix.moneytransfers.widget;

import io.reactivex.functions.Function;

final class ToStringMapper<T, R> implements Function {
  public static final ToStringMapper instance = new ToStringMapper<>();
    public static final ToStringMapper INSTANCE = new ToStringMapper<>();

  @Override
  public final Object apply(Object value) {
    // Any value that is not a CharSequence throws ClassCastException here.
    return ((CharSequence) value).toString();
  }
}
