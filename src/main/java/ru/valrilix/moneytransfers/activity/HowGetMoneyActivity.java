/*
 * Sets up a screen that has a toolbar acting as its action bar, with an up button that shows a
 * close icon. Selecting that button behaves like the back key. The toolbar view is fetched once
 * and kept in a per-activity map keyed by view id.
 */
package ru.valrilix.moneytransfers.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import ru.valrilix.moneytransfers.IdResources;
import ru.valrilix.moneytransfers.R;

public final class HowGetMoneyActivity extends AppCompatActivity {
  private HashMap viewCache;

  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_how_get_money);
    int toolbar = IdResources.Ids.toolbar;
    // The cache is created on first use, so repeated lookups of the same id skip findViewById.
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(toolbar);
    if (view == null) {
      view = findViewById(toolbar);
      viewCache.put(toolbar, view);
    }
    // The toolbar must be installed before getSupportActionBar() is called, otherwise no action bar exists to
    // configure.
    setSupportActionBar((Toolbar) view);
    android.support.v7.app.ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    android.support.v7.app.ActionBar actionBar2 = getSupportActionBar();
    if (actionBar2 != null) {
      actionBar2.setHomeAsUpIndicator(android.support.v4.app.ActivityCompat.getDrawable(this, R.drawable.ic_close));
    }
  }

  public final boolean onOptionsItemSelected(MenuItem item) {
    Intrinsics.checkParameterIsNotNull(item, "item");
    // Any item other than home goes to the default handling; home returns true because it is
    // consumed here.
    if (item.getItemId() != android.R.id.home) {
      return super.onOptionsItemSelected(item);
    }
    onBackPressed();
    return true;
  }
}
