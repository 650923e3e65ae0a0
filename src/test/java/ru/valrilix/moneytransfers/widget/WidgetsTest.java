package ru.valrilix.moneytransfers.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import ru.valrilix.moneytransfers.adapter.HistoryAdapter;
import ru.valrilix.moneytransfers.model.Money;
import ru.valrilix.moneytransfers.model.TransferReport;
import ru.valrilix.moneytransfers.model.TransferStatus;
import ru.valrilix.moneytransfers.model.TransfersType;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own started activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void threeDSecureCompletesOnlyOnTheReturnUrlWithThePagesMdAndPaRes() throws Exception {
        // The listener must fire only when page HTML arrives after the return URL has started
        // loading.
        D3SView view = new D3SView(activity, Robolectric.buildAttributeSet().build());
        List<String> completed = new ArrayList<>();
        view.setAuthorizationListener(new D3SView.D3SSAuthorizationListener() {
            @Override
            public void onAuthorizationCompleted(String md, String paRes) {
                completed.add(md + "/" + paRes);
            }

            @Override
            public void onAuthorizationWebPageLoadingError(int errorCode, String description, String failingUrl) {
            }
        });
        view.setReturnUrl("http://bank.example/3ds/term");
        // Robolectric's shadow keeps the object passed to addJavascriptInterface, found here under
        // the view's own interface name.
        Object bridge = Shadows.shadowOf(view).getJavascriptInterface(D3SView.Companion.getJsInterfaceName());
        Method processHtml = bridge.getClass().getMethod("processHTML", String.class);
        // The bridge class need not be public, so the method is made accessible before invoke.
        processHtml.setAccessible(true);
        String page = "<form><input type=\"hidden\" name=\"MD\" value=\"md-1\"><input type=\"hidden\" name=\"PaRes\" value=\"ok\"></form>";

        // The same form on the bank's page must not complete authorization.
        Shadows.shadowOf(view).getWebViewClient().onPageStarted(view, "http://bank.example/acs", null);
        processHtml.invoke(bridge, page);
        assertEquals(0, completed.size());

        // On the return URL the MD and PaRes fields are read once, so "md-1" and "ok" give
        // "md-1/ok".
        Shadows.shadowOf(view).getWebViewClient().onPageStarted(view, "http://bank.example/3ds/term", null);
        processHtml.invoke(bridge, page);
        assertEquals(Arrays.asList("md-1/ok"), completed);
        assertEquals(true, view.getSettings().getDomStorageEnabled());
    }

    @Test
    public void aSeparatorTypedInFrontOfTheAmountKeepsItsDigits() {
        android.widget.EditText sum = new android.widget.EditText(activity);
        sum.addTextChangedListener(new ru.valrilix.moneytransfers.utils.DecimalInputWatcher());
        sum.setText("50.0");

        // The text becomes ".50.0". The watcher keeps all three digits and leaves "500" with no
        // separator.
        sum.getText().insert(0, ".");

        assertEquals("500", sum.getText().toString());
    }

    /**
     * Row reports are BY_PHONE with an empty Money, beside the id, time and status given.
     */
    private static TransferReport report(long id, long createdAt, TransferStatus status) {
        TransferReport report = new TransferReport();
        report.setTransactionId(id);
        report.setCreatedAt(createdAt);
        report.setStatus(status);
        report.setType(TransfersType.BY_PHONE);
        report.setSum(new Money());
        return report;
    }

    @Test
    public void historyRowsShowStatusTextAndColourUnderDayHeaders() {
        HistoryAdapter adapter = new HistoryAdapter();
        // Time-zone data must be loaded before day headers are worked out.
        com.valleria.init.TzdbInitializer.initialize(activity.getApplication());
        adapter.reports = Arrays.asList(report(1, System.currentTimeMillis(), TransferStatus.WAITING),
                report(2, 1496827696789L, TransferStatus.SUCCEEDED), report(3, 1496827000000L, TransferStatus.CANCELED));
        FrameLayout parent = new FrameLayout(activity);

        // 1496827696789 and 1496827000000 ms are about 11 minutes apart, both on 7 June 2017
        // (09:28 and 09:16 UTC), so they share a header id.
        assertEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
        RecyclerView.ViewHolder today = adapter.onCreateHeaderViewHolder(parent);
        // Position 0 is stamped with the current time, so its header reads as today.
        adapter.onBindHeaderViewHolder(today, 0);
        assertEquals("Сегодня", ((TextView) today.itemView).getText().toString());
        RecyclerView.ViewHolder day = adapter.onCreateHeaderViewHolder(parent);
        adapter.onBindHeaderViewHolder(day, 1);
        assertEquals("7 июня 2017", ((TextView) day.itemView).getText().toString());

        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
        // Position 2 is the CANCELED report. Its status shows both as text and as the colour
        // 0xFFFF5252 of the left compound drawable.
        adapter.onBindViewHolder(row, 2);
        TextView status = (TextView) row.itemView.findViewById(ru.valrilix.moneytransfers.R.id.transferStatus);
        assertEquals("Отменён", status.getText().toString());
        assertEquals(0xFFFF5252, ((GradientDrawable) status.getCompoundDrawables()[0]).getColor().getDefaultColor());

        // a refreshed list gets the headers of its own days
        adapter.reports = Arrays.asList(report(4, System.currentTimeMillis(), TransferStatus.WAITING), report(5, System.currentTimeMillis(), TransferStatus.WAITING));
        adapter.notifyDataSetChanged();
        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
    }

    @Test
    public void newCardFieldsAreCheckedOnBlurAndTheRecipientTakesTheMaestroMask() {
        android.support.v7.app.AppCompatActivity screen = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        // The theme is set before the card views are created, since views resolve theme attributes
        // when made.
        screen.setTheme(ru.valrilix.moneytransfers.R.style.AppTheme);
        UnknownCardView card = new UnknownCardView(screen, screen.getFragmentManager());
        CardRecipient recipient = new CardRecipient(screen, Robolectric.buildAttributeSet().build());
        android.widget.LinearLayout root = new android.widget.LinearLayout(screen);
        root.addView(card);
        root.addView(recipient);
        screen.setContentView(root);
        TextView recipientNumber = (TextView) recipient.findViewById(ru.valrilix.moneytransfers.R.id.etAlienCardNumber);
        TextView cardNumber = (TextView) card.findViewById(ru.valrilix.moneytransfers.R.id.etCardNumber);
        // Watcher counts are taken, then the views are detached and attached again. The counts
        // must not grow, so re-attaching adds no second TextWatcher.
        int watchers = Shadows.shadowOf(recipientNumber).getWatchers().size() + Shadows.shadowOf(cardNumber).getWatchers().size();
        root.removeAllViews();
        root.addView(card);
        root.addView(recipient);
        assertEquals(watchers, Shadows.shadowOf(recipientNumber).getWatchers().size() + Shadows.shadowOf(cardNumber).getWatchers().size());
        // The view is a proxy whose every method returns null. Calls on it do nothing, but one
        // returning a primitive would throw NullPointerException.
        ru.valrilix.moneytransfers.presenter.PhoneTransferPresenter presenter = new ru.valrilix.moneytransfers.presenter.PhoneTransferPresenter(
                (ru.valrilix.moneytransfers.view.ToPhoneCardSelectionView) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {ru.valrilix.moneytransfers.view.ToPhoneCardSelectionView.class}, (proxy, method, args) -> null),
                new ru.valrilix.moneytransfers.rx.LifecycleProvider());
        // Card and presenter are linked both ways before any field is checked.
        card.setPresenter(presenter);
        presenter.setOwnerCard(card);
        com.valleria.init.TzdbInitializer.initialize(screen.getApplication());

        // Each value is wrong: the number fails Luhn, month 13 does not exist and the CVV has two
        // digits. After losing focus, every field must show edit_text_error.
        blur(card, ru.valrilix.moneytransfers.R.id.etCardNumber, "4276 9912 3456 5679");
        blur(card, ru.valrilix.moneytransfers.R.id.etCardDate, "13/30");
        blur(card, ru.valrilix.moneytransfers.R.id.etCardUnknownCvv, "12");
        for (int id : new int[] {ru.valrilix.moneytransfers.R.id.etCardNumber, ru.valrilix.moneytransfers.R.id.etCardDate, ru.valrilix.moneytransfers.R.id.etCardUnknownCvv}) {
            assertEquals(ru.valrilix.moneytransfers.R.drawable.edit_text_error,
                    Shadows.shadowOf(card.findViewById(id).getBackground()).getCreatedFromResId());
        }

        // An 18-digit 676238 number must give the descriptor for that prefix, which differs from
        // the one for 427699.
        recipientNumber.setText("676238001234567013");
        assertEquals(CardRecipient.detectDescriptor("676238"), CardRecipient.getDescriptor(recipient));
        assertEquals(false, CardRecipient.detectDescriptor("676238").equals(CardRecipient.detectDescriptor("427699")));
    }

    @Test
    public void aSavedCardDetachedBeforeItsStyleLoadsIsNotRestyled() throws Exception {
        // The view is attached and detached at once. The main looper then runs for about 500 ms
        // (25 × 20 ms) so any delayed style load finishes, and the CVV field must keep neither
        // style background.
        android.support.v7.app.AppCompatActivity screen = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        screen.setTheme(ru.valrilix.moneytransfers.R.style.AppTheme);
        ru.valrilix.moneytransfers.model.Card saved = new ru.valrilix.moneytransfers.model.Card(7);
        saved.setMask("427699******5678");
        AttachedCardView card = new AttachedCardView(screen, saved);
        FrameLayout root = new FrameLayout(screen);
        screen.setContentView(root);
        root.addView(card);
        root.removeView(card);
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }

        int cvvBackground = Shadows.shadowOf(card.findViewById(ru.valrilix.moneytransfers.R.id.edCardCvv).getBackground()).getCreatedFromResId();
        assertEquals(false, cvvBackground == ru.valrilix.moneytransfers.R.drawable.edit_text_background
                || cvvBackground == ru.valrilix.moneytransfers.R.drawable.edit_text_background_white);
    }

    /**
     * Focus moves to etAlienCardNumber in the parent's parent, so the card view must sit in a
     * layout that also holds the recipient. idle then runs whatever the focus change posted.
     */
    private static void blur(android.view.View parent, int id, String text) {
        TextView field = (TextView) parent.findViewById(id);
        field.requestFocus();
        field.setText(text);
        ((android.view.View) parent.getParent()).findViewById(ru.valrilix.moneytransfers.R.id.etAlienCardNumber).requestFocus();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
