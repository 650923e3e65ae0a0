package ru.valrilix.moneytransfers.widget;

import android.view.View;

import b.c.b.i;

/**
 * Passes clicks on the scan button to the given function with the clicked view.
 */
final class ScanClickListener implements View.OnClickListener {
  final b.c.a.b_2 listener;

  ScanClickListener(b.c.a.b_2 listener) {
    this.listener = listener;
  }

  @Override
  public final void onClick(View view) {
    b.c.a.b_2 callback = this.listener;
    i.a(view, "it");
    callback.a(view);
  }
}
