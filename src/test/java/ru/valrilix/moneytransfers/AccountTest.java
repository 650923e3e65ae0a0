package ru.valrilix.moneytransfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import ru.valrilix.moneytransfers.activity.AttachedCardListActivity;
import ru.valrilix.moneytransfers.activity.FaqActivity;
import ru.valrilix.moneytransfers.activity.LoginActivity;
import ru.valrilix.moneytransfers.activity.SuccessfulToCardTransfer;
import ru.valrilix.moneytransfers.activity.SupportActivity;
import ru.valrilix.moneytransfers.repository.UserRepository;
import server.TransfersServer;

/**
 * End-to-end flows against a local TransfersServer. Each test starts logged in on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private TransfersServer server;
    private AppDriver app;

    @Before
    public void logIn() throws Exception {
        // The port comes from the test.server.port system property.
        server = TransfersServer.start(Integer.getInteger("test.server.port"));
        app = AppDriver.loggedIn(server, "79161234567");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Robolectric does no real layout. Without measuring and laying out here, no view holders
     * exist and findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView list(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    @Test
    public void savedCardPaysToACardIsListedAndDetachedThenLogoutClearsTheUser() {
        // The card is remembered here, so the attached list later shows it by its last four
        // digits: 5678 shows as VISA *5678.
        app.newCardToPhone("100", "12/30");
        app.click(R.id.cbRememberCard);
        app.click(R.id.btnProceed);
        app.settle();
        app.click(R.id.btnGoToMain);
        app.settle();

        app.click(R.id.btnTransferByCard);
        app.settle();
        app.type(R.id.edCardCvv, "123");
        app.type(R.id.etAlienCardNumber, "5469 3800 1234 5673");
        app.click(R.id.btnProceed);
        app.settle();
        app.type(R.id.etTransferSum, "500");
        app.click(R.id.btnProceed);
        assertEquals(SuccessfulToCardTransfer.class, app.settle().getClass());
        app.click(R.id.btnClose);
        app.settle();

        app.click(R.id.menu_help);
        app.settle();
        // The stored phone is shown formatted: 79161234567 becomes +7 916 123-45-67.
        assertEquals("+7 916 123-45-67", ((TextView) app.current.findViewById(R.id.tvPhoneNumber)).getText().toString());
        app.click(R.id.tvAttachedCardItem);
        assertEquals(AttachedCardListActivity.class, app.settle().getClass());
        RecyclerView cards = list(app.current);
        assertEquals(1, cards.getAdapter().getItemCount());
        assertTrue(AppDriver.texts(cards).contains("VISA *5678"));
        RecyclerView.ViewHolder holder = cards.findViewHolderForAdapterPosition(0);
        // The item's menu button builds the popup, and the detach action is then fired on its menu
        // directly.
        holder.itemView.findViewById(R.id.ivMore).performClick();
        ((ru.valrilix.moneytransfers.adapter.CardAdapter.CardViewHolder) holder).popUpMenuOf()
                .getMenu().performIdentifierAction(R.id.menu_detach_card, 0);
        app.settle();
        // Laid out again so the list reflects the detach. With no cards left, the empty stub
        // shows.
        assertEquals(0, list(app.current).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, app.current.findViewById(R.id.tvEmptyStub).getVisibility());

        app.current.onBackPressed();
        app.settle();
        app.click(R.id.logout);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class, app.settle().getClass());
        // After logout no stored user remains.
        assertTrue(UserRepository.loadUser().toList().blockingGet().isEmpty());
    }

    @Test
    public void supportMessageReachesTheServerAndAnInvalidEmailKeepsSendDisabled() {
        // The support screen is opened straight from an intent with a transfer number. That number
        // must appear in the message the server receives.
        app.current = app.open(SupportActivity.Companion.createIntent(app.current, "597100001", "на карту"));
        app.settle();
        app.type(R.id.etMessage, "Где мои деньги?");
        // An address without a dot in its domain keeps Send disabled.
        app.type(R.id.etEmail, "ivan@mail");
        assertFalse(app.current.findViewById(R.id.btnSend).isEnabled());
        app.type(R.id.etEmail, "ivan@mail.ru");
        app.click(R.id.btnSend);
        app.settle();

        assertEquals(1, server.feedback().size());
        assertEquals("ivan@mail.ru", server.feedback().get(0).get("email"));
        // The phone comes from the logged-in user; the form has no phone field.
        assertEquals("79161234567", server.feedback().get(0).get("phone"));
        assertTrue(server.feedback().get(0).get("message").contains("Перевод № 597100001"));
    }

    @Test
    public void resultCode894OnAnXmlCallLogsTheUserOut() {
        // After the tokens are revoked, the next XML call gets result code 894, which must log the
        // user out.
        server.revokeTokens();
        app.click(R.id.menu_help);
        app.settle();
        // Opening the card list makes the XML call that fails.
        app.click(R.id.tvAttachedCardItem);

        assertEquals(LoginActivity.class, app.settle().getClass());
        assertTrue(UserRepository.loadUser().toList().blockingGet().isEmpty());
    }

    @Test
    public void faqItemsExpandAndCollapse() {
        app.click(R.id.menu_help);
        app.settle();
        app.click(R.id.tvFaq);
        assertEquals(FaqActivity.class, app.settle().getClass());
        RecyclerView faq = list(app.current);
        assertEquals(3, faq.getAdapter().getItemCount());
        View item = faq.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, item.findViewById(R.id.tvAnswer).getVisibility());
        item.findViewById(R.id.tvQuestion).performClick();
        // Laid out again after each click so the holder shows the new state.
        list(app.current);
        item = faq.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, item.findViewById(R.id.tvAnswer).getVisibility());
        item.findViewById(R.id.tvQuestion).performClick();
        list(app.current);
        assertEquals(View.GONE, faq.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvAnswer).getVisibility());
    }
}
