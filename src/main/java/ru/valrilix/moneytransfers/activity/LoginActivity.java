/*
 * Lets the user enter a phone number, get a confirmation code sent, and move to
 * ConfirmationLoginActivity. Each edit of the masked phone field cancels the presenter's resend
 * timer and enables proceed only when the normalized number fully matches the phone pattern. On
 * proceed, a code already held by the presenter (timeLeft set and code not blank) is reused
 * directly; otherwise LoginPresenter.requestCode runs with schedulers, a loading indicator and
 * lifecycle binding, and CodeSentConsumer handles the reply. When the confirmation screen returns
 * RESULT_OK, the presenter's code and timeLeft are restored and a ResendTimer restarts. onStop
 * cancels that timer.
 */
package ru.valrilix.moneytransfers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import com.devspark.robototextview.widget.RobotoEditText;
import com.devspark.robototextview.widget.RobotoTextView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import ru.tinkoff.decoro.watchers.MaskFormatWatcher;
import ru.tinkoff.decoro.MaskImpl;
import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.ViewIds;
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker;
import ru.valrilix.moneytransfers.dialog.LoadingDialog;
import ru.valrilix.moneytransfers.dialog.QuotationLinkDialog;
import ru.valrilix.moneytransfers.presenter.CodeSentConsumer;
import ru.valrilix.moneytransfers.presenter.LoginPresenter;
import ru.valrilix.moneytransfers.presenter.ResendTimer;
import ru.valrilix.moneytransfers.rx.ErrorHandlers;
import ru.valrilix.moneytransfers.rx.ErrorViews;
import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.rx.RxTextViews;
import io.reactivex.ObservableTransformer;
import ru.valrilix.moneytransfers.utils.AppLauncher;
import ru.valrilix.moneytransfers.utils.PhoneUtils;
import ru.valrilix.moneytransfers.utils.RxSchedulersKt;
import ru.valrilix.moneytransfers.utils.StringExtensionsKt;
import ru.valrilix.moneytransfers.utils.ViewExtensionsKt;
import ru.valrilix.moneytransfers.view.ErrorView;
import ru.valrilix.moneytransfers.view.LoadingView;
import ru.valrilix.moneytransfers.view.LoginView;

public final class LoginActivity extends AppCompatActivity implements LoginView {

    /**
     * Set in the static block through the byte-argument constructor; the class carries no members
     * of its own.
     */
    public static final LoginActivity.Companion Companion;
    /**
     * Request code for the confirmation screen; onActivityResult only handles results carrying
     * this same value (1).
     */
    private static int requestCode;
    private ErrorView errorView;
    private LoadingView loadingView;
    private LoginPresenter presenter;
    private HashMap viewCache;

    static {
        Companion = new LoginActivity.Companion((byte) 0);
        requestCode = 1;
    }

    // Looks views up once and keeps them by id
    public final View findCachedView(int cache) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(cache);
        if (view == null) {
            view = findViewById(cache);
            viewCache.put(cache, view);
        }
        return view;
    }

    public LoginActivity() {
    }

    @Override
    public final void disableProceed() {
        // Greys out and disables the proceed button via setEnabledAlpha; the text watcher calls
        // this when the number fails the pattern.
        ViewExtensionsKt.setEnabledAlpha((RobotoTextView) findCachedView(ViewIds.Id.btnProceed), false);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        DevSettingsActivity.DevSettingsCompanion companion = DevSettingsActivity.DevSettingsCompanion;
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final void enableProceed() {
        ViewExtensionsKt.setEnabledAlpha((RobotoTextView) findCachedView(ViewIds.Id.btnProceed), true);
    }

    @Override
    public final void hideLoadingIndicator() {
        loadingView.hideLoadingIndicator();
    }

    @Override
    public final void logout() {
        // Leaves the login flow by opening the splash screen.
        AppLauncher.openSplashScreen(this);
    }

    @Override
    public final void navigateToConfirm(String confirmCode, String phone, long offset) {
        // Passes code, phone and remaining time as extras and starts for a result, so
        // onActivityResult can take the state back when the user returns.
        Intent intent = new Intent(this, ConfirmationLoginActivity.class);
        ConfirmationLoginActivity.Companion companion = ConfirmationLoginActivity.Companion;
        intent = intent.putExtra(ConfirmationLoginActivity.getExtraCode(), confirmCode);
        companion = ConfirmationLoginActivity.Companion;
        // String.valueOf turns a null phone into the text "null" rather than leaving the extra
        // empty.
        intent = intent.putExtra(ConfirmationLoginActivity.getExtraPhone(), String.valueOf(phone));
        companion = ConfirmationLoginActivity.Companion;
        startActivityForResult(intent.putExtra(ConfirmationLoginActivity.getExtraTimeOffset(), offset), LoginActivity.requestCode);
        AnalyticsTracker.sendEvent(AnalyticsTracker.AUTHORIZATION, AnalyticsTracker.NEXT_NUMBER_PHONE);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are handled only when both OK and our request code; a RESULT_OK with a null
        // intent does nothing and does not reach the superclass.
        if (resultCode == AppCompatActivity.RESULT_OK && requestCode == LoginActivity.requestCode) {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                ConfirmationLoginActivity.Companion companion = ConfirmationLoginActivity.Companion;
                // Missing extras fall back to an empty code and to the presenter's not-set value
                // for the offset. Example: no offset returned means timeLeft becomes not-set, so
                // the next proceed click asks for a new code.
                String code = bundle.getString(ConfirmationLoginActivity.getExtraCode(), "");
                bundle = intent.getExtras();
                companion = ConfirmationLoginActivity.Companion;
                long offset = bundle.getLong(ConfirmationLoginActivity.getExtraTimeOffset(), LoginPresenter.getNotSetValue());
                LoginPresenter loginPresenter = presenter;
                // Written back so a later proceed click can reuse this code instead of requesting
                // another.
                loginPresenter.timeLeft = offset;
                loginPresenter.code = code;
                // Restart the resend countdown from the returned offset
                CountDownTimer timer = loginPresenter.countDownTimer;
                if (timer != null) {
                    timer.cancel();
                }
                long interval = LoginPresenter.getTickInterval();
                // CountDownTimer.start returns the timer itself, so the running instance is what
                // gets stored for later cancelling.
                loginPresenter.countDownTimer = new ResendTimer(loginPresenter, offset, offset, interval).start();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ac_login);
        setSupportActionBar((Toolbar) findCachedView(ViewIds.Id.toolbar));
        // Error and loading views exist before the presenter is built, so callbacks from it always
        // have a target.
        errorView = ErrorViews.errorView(getFragmentManager());
        loadingView = LoadingDialog.Companion.createLoadingView(getFragmentManager());
        presenter = new LoginPresenter(this, LifecycleProvider.Companion.get(getFragmentManager()));
        // The mask built from the phone tokens formats the field as the user types; the text
        // watcher below sees the masked text.
        MaskImpl formatter = MaskImpl.createTerminated(PhoneUtils.Companion.getPhoneMaskTokens());
        new MaskFormatWatcher(formatter).installOn((RobotoEditText) findCachedView(ViewIds.Id.etPhone));
        RxTextViews.textChanges((RobotoEditText) findCachedView(ViewIds.Id.etPhone)).subscribe(new Consumer() {

            @Override
            public final void accept(Object charSequence) {
                CharSequence charSequence1 = (CharSequence) charSequence;
                LoginPresenter loginPresenter = LoginActivity.getPresenter(LoginActivity.this);
                String rawPhone = charSequence1.toString();
                // Any edit of the number stops a running resend countdown.
                loginPresenter.cancelTimer();
                String phone;
                // A null normalization result becomes an empty string, so the pattern check below
                // always gets a non-null input.
                if (rawPhone == null || (phone = PhoneUtils.Companion.normalizeTrunkPrefix(rawPhone)) == null) {
                    phone = "";
                }
                // Proceed is only possible for a number that matches the phone pattern
                String phonePattern = PhoneUtils.Companion.getPhonePattern();
                // Kotlin's Regex.matches requires the whole string to match, not just a part of
                // it.
                if (new Regex(phonePattern).matches(phone)) {
                    loginPresenter.loginView.enableProceed();
                } else {
                    loginPresenter.loginView.disableProceed();
                }
            }
        });
        ((RobotoTextView) findCachedView(ViewIds.Id.btnProceed)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                LoginPresenter loginPresenter = LoginActivity.getPresenter(LoginActivity.this);
                // The number is read again from the field at click time and normalized the same
                // way as in the text watcher.
                final String rawPhoneNumber = ((RobotoEditText) LoginActivity.this.findCachedView(ViewIds.Id.etPhone)).getText().toString();
                String phone = PhoneUtils.Companion.normalizeTrunkPrefix(rawPhoneNumber);
                // A code that is still valid goes straight to confirmation
                if (loginPresenter.timeLeft != LoginPresenter.getNotSetValue()) {
                    CharSequence code = loginPresenter.code;
                    if (!(code == null || StringsKt.isBlank(code))) {
                        LoginView loginView = loginPresenter.loginView;
                        String confirmCode = loginPresenter.code;
                        loginView.navigateToConfirm(confirmCode, phone, loginPresenter.timeLeft);
                        return;
                    }
                }
                // The consumer receives the phone so the reply can be tied to the number that was
                // sent.
                Consumer onCodeSent = new CodeSentConsumer(loginPresenter, phone);
                // Order: schedulers, then a loading indicator over the login view, then lifecycle
                // binding; errors go to errorConsumer with the login view as ErrorView, which
                // forwards to errorView.
                RxSchedulersKt.applySchedulers(LoginPresenter.requestCode(phone))
                        .compose((ObservableTransformer) ErrorHandlers.loadingIndicatorTransformer((LoadingView) loginPresenter.loginView))
                        .compose((ObservableTransformer) loginPresenter.lifecycleProvider.bindLifecycle())
                        .subscribe(onCodeSent, ErrorHandlers.errorConsumer((ErrorView) loginPresenter.loginView));
            }
        });
        ((RobotoTextView) findCachedView(ViewIds.Id.btnQuotation)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // Logs the offer click before showing the quotation dialog over this activity.
                AnalyticsTracker.sendEvent(AnalyticsTracker.AUTHORIZATION, AnalyticsTracker.OFFERTA_CLICK);
                QuotationLinkDialog.Companion companion = QuotationLinkDialog.Companion;
                QuotationLinkDialog.Companion.show(LoginActivity.this, true);
            }
        });
    }

    @Override
    protected final void onStop() {
        super.onStop();
        // Stops the resend countdown while the screen is not visible.
        presenter.cancelTimer();
    }

    @Override
    public final void showErrorMessage(String errorText, boolean showRetry) {
        errorView.showErrorMessage(errorText, showRetry);
    }

    @Override
    public final void showLoadingIndicator() {
        loadingView.showLoadingIndicator();
    }

    @Override
    public final void showNetworkError() {
        errorView.showNetworkError();
    }

    @Override
    public final void showUnexpectedError() {
        errorView.showUnexpectedError();
    }

    /**
     * Static accessor through which the anonymous listeners reach the presenter.
     */
    public static final LoginPresenter getPresenter(LoginActivity activity) {
        return activity.presenter;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
