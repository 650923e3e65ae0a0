package ru.valrilix.moneytransfers.widget;

import io.b.d.e_2;

/**
 * Turns each CharSequence from a text change stream into a String snapshot.
 */
final class ToStringMapper<T, R> implements e_2 {
  public static final ToStringMapper instance = new ToStringMapper<>();

  @Override
  public final Object a(Object value) {
    return ((CharSequence) value).toString();
  }
}
