package ru.valrilix.moneytransfers.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.a.d_2;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.devspark.robototextview.widget.RobotoTextView;

import rx.Observable;

import java.util.HashMap;

import ru.valrilix.moneytransfers.IdResources;
import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.rx.SchedulerProvider;
import ru.valrilix.moneytransfers.utils.PhoneNumbers;
import ru.valrilix.moneytransfers.utils.ViewUtils;
import ru.valrilix.moneytransfers.widget.QiwiMaskedEditText;

public final class PhoneInputActivity extends d_2 {
  private HashMap viewCache;

  /**
   * A null result from findViewById is also cached, so a missing id is looked up again on every
   * call.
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
    this.a((Toolbar) this.findCachedView(IdResources.Ids.toolbar));
    android.support.v7.a.a_2 actionBar = this.c();
    if (actionBar != null) {
      actionBar.a(true);
    }

    // Each text change becomes a String, then is run through the phone formatter to get the
    // enabled state for the proceed button.
    Observable observable = com.e.a.d.a_2.a((QiwiMaskedEditText) findCachedView(IdResources.Ids.etPhone))
            .d((rx.functions.Func1) ToStringMapper.INSTANCE)
            .d((rx.functions.Func1) PhoneFormatMapper.INSTANCE);
    SchedulerProvider schedulerProvider = SchedulerProvider.INSTANCE;
    // Button state is updated on the main thread, since views may only be touched there.
    observable.a(SchedulerProvider.mainThread())
            .a((rx.functions.Action1) new rx.functions.Action1() {
              @Override
              public final void a(Object value) {
                Boolean enabled = (Boolean) value;
                ViewUtils.setEnabled((RobotoTextView) findCachedView(IdResources.Ids.btnProceed), enabled.booleanValue());
              }
            });
    ((RobotoTextView) this.findCachedView(IdResources.Ids.btnProceed)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
      public final void onClick(View view) {
        SumInputToPhoneActivity.Companion companion = SumInputToPhoneActivity.Companion;
        PhoneInputActivity activity = PhoneInputActivity.this;
        QiwiMaskedEditText phoneInput = (QiwiMaskedEditText) findCachedView(IdResources.Ids.etPhone);
        // The number is normalized before being passed on; the second argument is passed as an
        // empty string.
        activity.startActivity(SumInputToPhoneActivity.Companion.createIntent(
                (Context) PhoneInputActivity.this, PhoneNumbers.normalize(ViewUtils.getText(phoneInput)),
                "", SumInputToPhoneActivity.getDefaultMode()));
      }
    }));
  }

  public final boolean onOptionsItemSelected(MenuItem item) {
    Intrinsics.checkParameterIsNotNull(item, "item");
    if (item.getItemId() != android.R.id.home) {
      return super.onOptionsItemSelected(item);
    }
    onBackPressed();
    return true;
  }
}
