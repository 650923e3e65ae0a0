/*
 * Adapts a Kotlin one-argument function to a View click listener by invoking it with the clicked
 * view.
 */
package ru.valrilix.moneytransfers.widget;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

final class ScanClickListener implements View.OnClickListener {
  final kotlin.jvm.functions.Function1 listener;

  ScanClickListener(kotlin.jvm.functions.Function1 listener) {
    this.listener = listener;
  }

  @Override
  public final void onClick(View view) {
    kotlin.jvm.functions.Function1 callback = this.listener;
    Intrinsics.checkExpressionValueIsNotNull(view, "it");
    callback.invoke(view);
  }
}
