package ru.valrilix.moneytransfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.valrilix.moneytransfers.activity.RejectedPayActivity;
import ru.valrilix.moneytransfers.activity.Secure3DSActivity;
import ru.valrilix.moneytransfers.activity.SuccessfulToCardTransfer;
import ru.valrilix.moneytransfers.activity.SuccessfulToPhoneTransferActivity;
import ru.valrilix.moneytransfers.activity.SumInputToCardActivity;
import ru.valrilix.moneytransfers.activity.TransferDetailsActivity;
import ru.valrilix.moneytransfers.activity.TransferToCardSelectionActivity;
import ru.valrilix.moneytransfers.widget.D3SView;
import ru.valrilix.moneytransfers.activity.SumInputToPhoneActivity;
import ru.valrilix.moneytransfers.activity.TransferToPhoneCardSelectionActivity;
import server.TransfersServer;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    private TransfersServer server;
    private AppDriver app;

    @Before
    public void logIn() throws Exception {
        // Each test gets a new server and a new login, and the server is stopped afterwards, so
        // transfers from one test never show up in another.
        server = TransfersServer.start(Integer.getInteger("test.server.port"));
        app = AppDriver.loggedIn(server, "79161234567");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void historyListsWhatWasPaidAndAPhoneTransferIsSharedAndCancelled() {
        // This pays 200 to a phone and then 300 card to card. The history is expected newest
        // first, with the 300 at position 0 and the phone transfer at position 1.
        app.newCardToPhone("200", "12/30");
        app.click(R.id.btnProceed);
        app.settle();
        app.click(R.id.btnGoToMain);
        app.settle();
        cardToCard("300");
        app.click(R.id.btnClose);
        app.settle();

        app.click(R.id.menu_history);
        app.settle();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) app.current.findViewById(R.id.recyclerView);
        // The RecyclerView is measured and laid out to 480 by 1600 by hand. Without that, no view
        // holders are bound, so texts() finds nothing and findViewHolderForAdapterPosition returns
        // null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals(2, list.getAdapter().getItemCount());
        // The card transfer may be reported either as accepted or as done, so both leading texts
        // are allowed.
        assertTrue(AppDriver.texts(list).startsWith("300 ₽\nПринят\n") || AppDriver.texts(list).startsWith("300 ₽\nВыполнен\n"));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity details = app.settle();
        assertEquals(TransferDetailsActivity.class, details.getClass());
        assertTrue(AppDriver.texts(details.getWindow().getDecorView()).contains("Ожидает получателя"));

        details.findViewById(R.id.btnShareLink).performClick();
        app.settle();
        // app.external holds the chooser that was started. The shared text sits inside the intent
        // it wraps.
        assertTrue(((android.content.Intent) app.external.getParcelableExtra(android.content.Intent.EXTRA_INTENT))
                .getStringExtra(android.content.Intent.EXTRA_TEXT).contains("/claim/"));

        details.findViewById(R.id.btnCancel).performClick();
        app.settle();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertTrue(AppDriver.texts(details.getWindow().getDecorView()).contains("Перевод отменён"));

        // the stored history is shown when the request fails
        server.revokeTokens();
        // The list must now come from storage, and the stored copy has to include the cancellation
        // that was just made.
        details.onBackPressed();
        app.settle();
        // onResume is called by hand so the history reloads after going back.
        app.current.getFragmentManager().findFragmentById(R.id.mainContent).onResume();
        app.settle();
        list = (android.support.v7.widget.RecyclerView) app.current.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals(2, list.getAdapter().getItemCount());
        java.util.List<? extends ru.valrilix.moneytransfers.model.TransferReport> reports = ((ru.valrilix.moneytransfers.adapter.HistoryAdapter) list.getAdapter()).reports;
        assertEquals(ru.valrilix.moneytransfers.model.TransferStatus.CANCELED, reports.get(1).getTransferStatus());

        // the history is left while its loading indicator is still to be shown
        ru.valrilix.moneytransfers.fragment.HistoryFragment history = (ru.valrilix.moneytransfers.fragment.HistoryFragment)
                app.current.getFragmentManager().findFragmentById(R.id.mainContent);
        // The fragment is removed while its indicator is still pending. The test passes as long as
        // nothing throws after the view is gone.
        history.showLoadingIndicator();
        app.current.getFragmentManager().beginTransaction().remove(history).commit();
        app.current.getFragmentManager().executePendingTransactions();
        app.settle();
    }

    @Test
    public void toPhoneWithANewCardEndsOnTheServersLink() {
        app.click(R.id.btnTransferByPhone);
        assertEquals(SumInputToPhoneActivity.class, app.settle().getClass());
        app.type(R.id.etTransferSum, "15000");
        // A sum of 15000 plus its commission goes over the maximum, so proceed is disabled.
        assertFalse(app.current.findViewById(R.id.btnProceed).isEnabled());
        app.type(R.id.etTransferSum, "500");
        // 550 is 500 plus the minimum commission of 50, since 1.5% of 500 is only 7.5.
        assertTrue(((TextView) app.current.findViewById(R.id.btnProceed)).getText().toString().contains("550"));

        app.click(R.id.btnProceed);
        assertEquals(TransferToPhoneCardSelectionActivity.class, app.settle().getClass());
        app.type(R.id.etCardNumber, "4276 9912 3456 5678");
        app.type(R.id.etCardDate, "12/30");
        app.type(R.id.etCardUnknownCvv, "123");
        app.click(R.id.btnProceed);
        Activity success = app.settle();

        assertEquals(SuccessfulToPhoneTransferActivity.class, success.getClass());
        assertTrue(AppDriver.texts(success.getWindow().getDecorView()).contains("Ссылка действует до"));
        success.findViewById(R.id.shareLink).performClick();
        android.content.Intent chooser = org.robolectric.Shadows.shadowOf(success).getNextStartedActivity();
        String link = ((android.content.Intent) chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT)).getStringExtra(android.content.Intent.EXTRA_TEXT);
        // The link has to carry the server's own host and port.
        assertTrue(link, link.startsWith("http://127.0.0.1:" + server.port() + "/claim/"));
    }

    /**
     * This fills in the sender card and the recipient card, enters the amount, and returns the
     * screen it settles on after paying.
     */
    private Activity cardToCard(String amount) {
        app.click(R.id.btnTransferByCard);
        assertEquals(TransferToCardSelectionActivity.class, app.settle().getClass());
        app.type(R.id.etCardNumber, "4276 9912 3456 5678");
        app.type(R.id.etCardDate, "12/30");
        app.type(R.id.etCardUnknownCvv, "123");
        app.type(R.id.etAlienCardNumber, "5469 3800 1234 5673");
        app.click(R.id.btnProceed);
        assertEquals(SumInputToCardActivity.class, app.settle().getClass());
        app.type(R.id.etTransferSum, amount);
        app.click(R.id.btnProceed);
        return app.settle();
    }

    @Test
    public void cardToCardPaysAtOnceThroughThreeDSecureOrIsDeclined() throws Exception {
        // The server decides by amount: 500 is paid at once with a 30 ₽ commission, 1500 needs 3-D
        // Secure, and 9000 is declined.
        Activity success = cardToCard("500");
        assertEquals(SuccessfulToCardTransfer.class, success.getClass());
        assertTrue(AppDriver.texts(success.getWindow().getDecorView()).contains("30 ₽"));
        success.findViewById(R.id.btnClose).performClick();
        app.settle();

        Activity secure = cardToCard("1500");
        assertEquals(Secure3DSActivity.class, secure.getClass());
        String acs = secure.getIntent().getStringExtra("acs_url");
        String md = secure.getIntent().getStringExtra("md");
        String term = secure.getIntent().getStringExtra("post_back_url");
        // No page loads in the sandbox. The answer the ACS would post back is fetched directly and
        // handed to the view's parser.
        String page = post(term, "MD=" + md + "&PaRes=confirmed");
        assertTrue(acs.endsWith("/3ds/acs"));
        D3SView.Companion.parseAuthorizationResponse((D3SView) secure.findViewById(R.id.secureView), page);
        assertEquals(SuccessfulToCardTransfer.class, app.settle().getClass());
        app.click(R.id.btnClose);
        app.settle();

        Activity rejected = cardToCard("9000");
        assertEquals(RejectedPayActivity.class, rejected.getClass());
        assertTrue(AppDriver.texts(rejected.getWindow().getDecorView()).contains("Недостаточно средств"));
    }

    /**
     * This is a blocking call on the test thread. The body can only be read once.
     */
    private static String post(String url, String form) throws Exception {
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/x-www-form-urlencoded"), form)).build()).execute();
        return response.body().string();
    }
}
