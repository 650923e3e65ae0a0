/*
 * Shared RxJava function that turns each emitted CharSequence into a String.
 */
package ru.valrilix.moneytransfers.activity;

import rx.functions.Func1;

final class ToStringMapper<T, R> implements Func1 {
  public static final ToStringMapper INSTANCE = new ToStringMapper();

  @Override
  public final Object call(Object value) {
    return ((CharSequence) value).toString();
  }
}
