/*
 * Runs a phone-entry screen with a toolbar whose up button acts as back. Each edit of the masked
 * phone field is turned into a String, normalized and validated. The result sets the enabled look
 * of the proceed button on the main thread. Tapping proceed opens the sum-entry screen.
 */
package ru.valrilix.moneytransfers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.jakewharton.rxbinding.widget.RxTextView;
import kotlin.jvm.internal.Intrinsics;

import com.devspark.robototextview.widget.RobotoTextView;

import rx.Observable;

import java.util.HashMap;

import ru.valrilix.moneytransfers.IdResources;
import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.rx.SchedulerProvider;
import ru.valrilix.moneytransfers.utils.ViewExtensionsKt;
import ru.valrilix.moneytransfers.widget.QiwiMaskedEditText;

public final class PhoneInputActivity extends AppCompatActivity {
  private HashMap viewCache;

  /**
   * Looks up views by id through a lazily created map. A null result from findViewById is stored
   * as well, but because get then returns null again, that id is searched anew on the next call.
   */
  public final View findCachedView(int viewId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View cachedView = (View) this.viewCache.get(viewId);
    if (cachedView == null) {
      cachedView = this.findViewById(viewId);
      this.viewCache.put(viewId, cachedView);
    }

    return cachedView;
  }

  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.ac_input_phone);
    this.setSupportActionBar((Toolbar) this.findCachedView(IdResources.Ids.toolbar));
    ActionBar actionBar = this.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // textChanges emits the field's current text on subscription and on each change. Mapping runs
    // CharSequence to String, then String to a Boolean validity flag.
    Observable observable = RxTextView.textChanges((QiwiMaskedEditText) findCachedView(IdResources.Ids.etPhone))
            .map((rx.functions.Func1) ToStringMapper.INSTANCE)
            .map((rx.functions.Func1) PhoneFormatMapper.INSTANCE);
    // View state may only be changed on the UI thread, so results are delivered there before
    // setEnabledAlpha runs; false dims the button.
    observable.observeOn(SchedulerProvider.mainThread())
            .subscribe((rx.functions.Action1) new rx.functions.Action1() {
              @Override
              public final void call(Object value) {
                Boolean enabled = (Boolean) value;
                ViewExtensionsKt.setEnabledAlpha((RobotoTextView) findCachedView(IdResources.Ids.btnProceed), enabled.booleanValue());
              }
            });
    ((RobotoTextView) this.findCachedView(IdResources.Ids.btnProceed)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
      public final void onClick(View view) {
        PhoneInputActivity activity = PhoneInputActivity.this;
        // The sum screen reads no extras: it is started as it is.
        activity.startActivity(new Intent(activity, SumInputToPhoneActivity.class));
      }
    }));
  }

  public final boolean onOptionsItemSelected(MenuItem item) {
    Intrinsics.checkParameterIsNotNull(item, "item");
    // Only the home item is handled here; it is consumed after calling onBackPressed.
    if (item.getItemId() != android.R.id.home) {
      return super.onOptionsItemSelected(item);
    }
    onBackPressed();
    return true;
  }
}
