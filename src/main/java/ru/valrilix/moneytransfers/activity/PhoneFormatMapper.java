package ru.valrilix.moneytransfers.activity;

import rx.functions.Func1;

import ru.valrilix.moneytransfers.utils.PhoneFormatter;

final class PhoneFormatMapper<T, R> implements Func1 {
  public static final PhoneFormatMapper INSTANCE = new PhoneFormatMapper();

  @Override
  public final Object call(Object value) {
    String phone = (String) value;
    // Normalizes the raw text, then checks it; the subscriber casts the result to Boolean.
    return PhoneFormatter.Companion.isValidPhone(PhoneFormatter.Companion.normalize(phone));
  }
}
