/*
 * Screen where the user enters a transfer amount and an optional comment before choosing a card
 * for a transfer to a phone. onCreate sets up the toolbar and the loading and error views, creates
 * the presenter with this activity as its SumInputToPhoneView, and asks it to load provider info.
 * Text changes in the sum field go through TextChangeToStringMapper to presenter.onSumChanged, and
 * the view methods below are the callbacks the presenter receives to update the button, hints and
 * errors. The proceed button reads the amount, gets the commission from the presenter and opens
 * TransferToPhoneCardSelectionActivity with amount, comment and formatted commission. Views are
 * found once and kept in a cache keyed by id.
 */
package ru.valrilix.moneytransfers.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.view.View;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoEditText;
import com.devspark.robototextview.widget.RobotoTextView;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker;
import ru.valrilix.moneytransfers.analytics.ElteNixTracker;
import ru.valrilix.moneytransfers.dialog.LoadingDialog;
import ru.valrilix.moneytransfers.presenter.SumInputToPhonePresenter;
import ru.valrilix.moneytransfers.rx.ErrorViews;
import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.rx.RxTextViews;
import ru.valrilix.moneytransfers.utils.AppLauncher;
import ru.valrilix.moneytransfers.utils.ByPhoneConstants;
import ru.valrilix.moneytransfers.utils.DecimalInputWatcher;
import ru.valrilix.moneytransfers.utils.MoneyFormatKt;
import ru.valrilix.moneytransfers.utils.ViewExtensionsKt;
import ru.valrilix.moneytransfers.view.ErrorView;
import ru.valrilix.moneytransfers.view.LoadingView;
import ru.valrilix.moneytransfers.view.SumInputToPhoneView;
import ru.valrilix.moneytransfers.widget.VectorTextView;

/**
 * Экран ввода суммы для перевода на телефон.
 */
public final class SumInputToPhoneActivity extends AppCompatActivity implements SumInputToPhoneView {

    /**
     * Enforced by the LengthFilter on the comment field and used as the denominator of the
     * character counter.
     */
    private static final int MAX_COMMENT_LENGTH = 80;

    /**
     * Assigned once in the static initializer at the end of the class.
     */
    public static final Companion Companion;

    /**
     * errorView, loadingView and presenter are assigned only in onCreate, and the view callbacks
     * use them without null checks, so they rely on onCreate having run.
     */
    private ErrorView errorView;
    private LoadingView loadingView;
    private SumInputToPhonePresenter presenter;

    /**
     * Maps view id to its found View; created on first use by getCachedView.
     */
    private HashMap viewCache;

    /**
     * Static accessor the anonymous listeners in onCreate use to reach the presenter.
     */
    public static final SumInputToPhonePresenter getPresenter(SumInputToPhoneActivity activity) {
        SumInputToPhonePresenter sumInputToPhonePresenter = activity.presenter;
        return sumInputToPhonePresenter;
    }

    /**
     * Sent with an empty label, after the card selection screen has been started.
     */
    public static void trackTransferStart() {
        AnalyticsTracker.sendEvent(AnalyticsTracker.PAYMENT_PHONE, AnalyticsTracker.NEXT_SUM_PAYMENT,
                "");
    }

    public static final int getMaxCommentLength() {
        return MAX_COMMENT_LENGTH;
    }

    /**
     * On a cache miss it calls findViewById and stores the result; a null result is stored too but
     * still counts as a miss, so it is looked up again on the next call.
     */
    public final View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    /**
     * Dims the button and resets its label with an empty argument, clearing any total that
     * showTotalSum put there.
     */
    @Override
    public final void disableProceed() {
        RobotoButton robotoButton = (RobotoButton) getCachedView(R.id.btnProceed);
        ViewExtensionsKt.setEnabledAlpha(robotoButton, false);
        RobotoButton robotoButton2 = (RobotoButton) getCachedView(R.id.btnProceed);
        robotoButton2.setText(getString(R.string.input_sum_button_proceed, new Object[]{""}));
    }

    @Override
    public final void enableProceed() {
        // Only restores the enabled look; the label is left to showTotalSum.
        RobotoButton robotoButton = (RobotoButton) getCachedView(R.id.btnProceed);
        ViewExtensionsKt.setEnabledAlpha(robotoButton, true);
    }

    @Override
    public final void hideLoadingIndicator() {
        this.loadingView.hideLoadingIndicator();
    }

    /**
     * A forced logout leaves this screen for the splash screen.
     */
    @Override
    public final void logout() {
        AppLauncher.openSplashScreen(this);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before every getCachedView call, since findViewById needs the inflated layout.
        setContentView(R.layout.ac_sum_input_to_phone);
        setSupportActionBar((Toolbar) getCachedView(R.id.toolbar));
        ((Toolbar) getCachedView(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SumInputToPhoneActivity.this.onBackPressed();
            }
        });
        // getSupportActionBar can return null, so each use is guarded.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setSubtitle(getString(R.string.input_sum_to_pone_subtitle));
        }
        LoadingDialog.Companion companion = LoadingDialog.Companion;
        FragmentManager fragmentManager = getFragmentManager();
        this.loadingView = companion.createLoadingView(fragmentManager);
        FragmentManager fragmentManager2 = getFragmentManager();
        // Закрывает экран по вызову из errorView.
        final class FinishAction extends Lambda implements Function0 {
            FinishAction() {
                // Arity 0 matches Function0, whose invoke must return Unit.INSTANCE.
                super(0);
            }

            @Override
            public final Object invoke() {
                SumInputToPhoneActivity.this.finish();
                return Unit.INSTANCE;
            }
        }
        this.errorView = ErrorViews.errorView(fragmentManager2, new FinishAction());
        SumInputToPhoneView sumInputToPhoneView = this;
        LifecycleProvider.Companion companion2 = LifecycleProvider.Companion;
        FragmentManager fragmentManager3 = getFragmentManager();
        // Created before the listeners below are attached, because they call getPresenter and
        // dereference it.
        this.presenter = new SumInputToPhonePresenter(sumInputToPhoneView, companion2.get(fragmentManager3));
        SumInputToPhonePresenter sumInputToPhonePresenter = this.presenter;
        // Provider info is requested for the fixed PROVIDER_ID on every creation of the screen.
        sumInputToPhonePresenter.loadProviderInfo(ByPhoneConstants.PROVIDER_ID);
        ((RobotoEditText) getCachedView(R.id.etTransferSum)).addTextChangedListener(new DecimalInputWatcher());
        // Each text change event becomes the String of its editable and goes to onSumChanged.
        RxTextViews.textChangeEvents((RobotoEditText) getCachedView(R.id.etTransferSum))
                .map((Function) TextChangeToStringMapper.INSTANCE).subscribe((Consumer) new Consumer() {
            @Override
            public final void accept(Object obj) {
                String s = (String) obj;
                SumInputToPhonePresenter sumPresenter = SumInputToPhoneActivity.getPresenter(SumInputToPhoneActivity.this);
                sumPresenter.onSumChanged(s);
            }
        });
        ((RobotoEditText) getCachedView(R.id.etComment)).setFilters(
                new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(MAX_COMMENT_LENGTH)});
        // Each change of the comment updates the counter, for example 12 characters show as
        // "12/80".
        RxTextViews.textChanges((RobotoEditText) getCachedView(R.id.etComment))
                .map((Function) CharSequenceToStringMapper.INSTANCE).subscribe((Consumer) new Consumer() {
            @Override
            public final void accept(Object obj) {
                String s = (String) obj;
                ((RobotoTextView) SumInputToPhoneActivity.this.getCachedView(R.id.tvSymbolCount))
                        .setText((CharSequence) (s.length() + "/" + SumInputToPhoneActivity.getMaxCommentLength()));
            }
        });
        ((RobotoButton) getCachedView(R.id.btnProceed)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Double.parseDouble throws NumberFormatException for text it cannot parse, such
                // as an empty field.
                double parseDouble = Double.parseDouble(ViewExtensionsKt.getTextString(
                        (RobotoEditText) SumInputToPhoneActivity.this.getCachedView(R.id.etTransferSum)));
                // The amount travels as a double, but the commission travels as already formatted
                // text.
                String commission = MoneyFormatKt.formatAmount(
                        SumInputToPhoneActivity.getPresenter(SumInputToPhoneActivity.this).calculateCommission(parseDouble));
                Context context = SumInputToPhoneActivity.this;
                String comment = ViewExtensionsKt.getTextString(
                        (RobotoEditText) SumInputToPhoneActivity.this.getCachedView(R.id.etComment));
                // Extra keys come from the target activity's Companion so both sides use the same
                // names.
                Intent intent = new Intent(context, TransferToPhoneCardSelectionActivity.class);
                intent.putExtra(TransferToPhoneCardSelectionActivity.Companion.getKeyComment(), comment);
                intent.putExtra(TransferToPhoneCardSelectionActivity.Companion.getKeyAmount(), parseDouble);
                intent.putExtra(TransferToPhoneCardSelectionActivity.Companion.getKeyCommission(), commission);
                SumInputToPhoneActivity.this.startActivity(intent);
                SumInputToPhoneActivity.trackTransferStart();
            }
        });
        // Logged on every onCreate, including when the activity is recreated.
        ElteNixTracker.INSTANCE.logCustomEvent(ElteNixTracker.LINK, ElteNixTracker.HOW_MUCH);
    }

    @Override
    public final void showCommissionInfo(double d, double d2) {
        VectorTextView vectorTextView = (VectorTextView) getCachedView(R.id.tvCommissionInfo);
        // d and d2 are formatted and fill the hint's two placeholders in that order.
        vectorTextView.setText(getString(R.string.input_sum_hint_commission, new Object[]{MoneyFormatKt.formatAmount(d), MoneyFormatKt.formatAmount(d2)}));
    }

    @Override
    public final void showErrorMessage(String str, boolean z) {
        // The boolean is passed through to the error view unchanged.
        this.errorView.showErrorMessage(str, z);
    }

    @Override
    public final void showLoadingIndicator() {
        this.loadingView.showLoadingIndicator();
    }

    @Override
    public final void showMaxSumError(String str) {
        // Shown through ErrorViewHelper's default handler rather than through the errorView field.
        String string = getString(R.string.input_sum_error_max_sum, new Object[]{str});
        ErrorView.ErrorViewHelper.showErrorMessageDefault(this, string);
    }

    @Override
    public final void showMaxTransferAmount(double d) {
        RobotoTextView robotoTextView = (RobotoTextView) getCachedView(R.id.tvMaxTransferSum);
        // The limit is formatted with formatAmount before being put into the hint.
        robotoTextView.setText(getString(R.string.input_sum_hint_max_sum, new Object[]{MoneyFormatKt.formatAmount(d)}));
    }

    @Override
    public final void showNetworkError() {
        this.errorView.showNetworkError();
    }

    @Override
    public final void showTotalSum(double d) {
        String string = getString(R.string.currency);
        RobotoButton robotoButton = (RobotoButton) getCachedView(R.id.btnProceed);
        // The label argument is the formatted total, a space and the currency string, replacing
        // the empty argument set by disableProceed.
        robotoButton.setText(getString(R.string.input_sum_button_proceed, new Object[]{MoneyFormatKt.formatAmount(d) + " " + string}));
    }

    @Override
    public final void showUnexpectedError() {
        this.errorView.showUnexpectedError();
    }

    static {
        // Created once when the class loads; the byte constructor just delegates to the private
        // one.
        Companion = new Companion((byte) 0);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
