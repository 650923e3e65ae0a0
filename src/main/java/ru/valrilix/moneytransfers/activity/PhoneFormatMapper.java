package ru.valrilix.moneytransfers.activity;

import rx.functions.Func1;

import ru.valrilix.moneytransfers.utils.PhoneFormatter;

final class PhoneFormatMapper<T, R> implements Func1 {
  public static final PhoneFormatMapper INSTANCE = new PhoneFormatMapper();

  @Override
  public final Object a(Object value) {
    String phone = (String) value;
    PhoneFormatter.Companion companion = PhoneFormatter.Companion;
    companion = PhoneFormatter.Companion;
    // Formats the raw text, then post-processes the result, which the subscriber casts to Boolean.
    return PhoneFormatter.Companion.postprocess(PhoneFormatter.Companion.format(phone));
  }
}
