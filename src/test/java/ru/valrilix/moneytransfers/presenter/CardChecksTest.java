package ru.valrilix.moneytransfers.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import ru.valrilix.moneytransfers.AppDriver;
import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.activity.TransferToPhoneCardSelectionActivity;
import ru.valrilix.moneytransfers.model.CredentialsFromCard;
import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.view.RecipientCardView;
import ru.valrilix.moneytransfers.view.TransferToCardView;
import server.TransfersServer;

@RunWith(RobolectricTestRunner.class)
public class CardChecksTest {

    /**
     * This records view method names in call order, and the assertions compare against that order.
     */
    private final List<String> calls = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private <T> T view(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Show and hide loading calls are left out, so the assertions do not depend on
            // progress display.
            if (!method.getName().contains("Loading")) {
                calls.add(method.getName());
            }
            // null is fine for void methods. A view method that returns a primitive would throw a
            // NullPointerException when its result is unboxed.
            return null;
        });
    }

    @Test
    public void sameCardExpiredDateAndForeignRecipientStopTheTransferAndAnExpiredCardStopsAPhonePayment() throws Exception {
        TransfersServer server = TransfersServer.start(Integer.getInteger("test.server.port"));
        try {
            AppDriver app = AppDriver.loggedIn(server, "79161234567");
            // The presenter calls the server, so a logged-in app is needed first.
            CardTransferPresenter presenter = new CardTransferPresenter(view(TransferToCardView.class), view(RecipientCardView.class), new LifecycleProvider());

            // When the sender and recipient cards are the same, the user gets the self-card dialog
            // and the credentials error.
            presenter.checkAndTransfer(new CredentialsFromCard("4276991234565678", "12/2030", "123", false), null, "4276991234565678");
            app.settle();
            assertEquals("[showSelfCardNotSendDialog, showErrorCredentials]", calls.toString());

            calls.clear();
            // An expired sender date must never reach the next step. The exact view calls here are
            // not fixed.
            presenter.checkAndTransfer(new CredentialsFromCard("4276991234565678", "01/2015", "123", false), null, "5469380012345673");
            app.settle();
            assertTrue(calls.toString(), !calls.contains("navigateToNextStep"));

            calls.clear();
            // This recipient number is refused with only the credentials error.
            presenter.checkAndTransfer(new CredentialsFromCard("4276991234565678", "12/2030", "123", false), null, "4111111111111111");
            app.settle();
            assertEquals("[showErrorCredentials]", calls.toString());

            calls.clear();
            // A valid pair first clears the error and then moves on.
            presenter.checkAndTransfer(new CredentialsFromCard("4276991234565678", "12/2030", "123", false), null, "5469380012345673");
            app.settle();
            assertEquals("[hideErrorCredentials, navigateToNextStep]", calls.toString());

            // The phone flow with the expired date 01/15 stays on card selection and marks the
            // date field with the error background.
            app.newCardToPhone("100", "01/15");
            app.click(R.id.btnProceed);
            assertEquals(TransferToPhoneCardSelectionActivity.class, app.settle().getClass());
            assertEquals(R.drawable.edit_text_error, Shadows.shadowOf(app.current.findViewById(R.id.etCardDate).getBackground()).getCreatedFromResId());
        } finally {
            server.stop();
        }
    }
}
