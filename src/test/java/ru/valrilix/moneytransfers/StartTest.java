package ru.valrilix.moneytransfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import ru.valrilix.moneytransfers.activity.DemoTourActivity;
import ru.valrilix.moneytransfers.activity.MainActivity;
import ru.valrilix.moneytransfers.fragment.HistoryFragment;
import ru.valrilix.moneytransfers.fragment.MainFragment;
import ru.valrilix.moneytransfers.fragment.SettingsFragment;
import ru.valrilix.moneytransfers.model.User;
import ru.valrilix.moneytransfers.repository.UserRepository;
import server.TransfersServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartEndsOnTheTour() {
        // With no stored user, the first launch settles on the tour.
        AppDriver driver = AppDriver.launch();
        assertEquals(DemoTourActivity.class, driver.settle().getClass());
    }

    @Test
    public void restartWithTheStoredUserOpensMainRefreshingAnExpiredTokenAndTheBarSwitchesTabs() throws Exception {
        // The port comes from test.server.port, so that property has to be set for this test to
        // run.
        TransfersServer server = TransfersServer.start(Integer.getInteger("test.server.port"));
        try {
            AppDriver.loggedIn(server, "79161234567");
            User user = UserRepository.loadUser().blockingFirst();
            user.setDueDate(0);
            UserRepository.saveUser(user).blockingFirst();

            AppDriver again = AppDriver.launch();
            assertEquals(MainActivity.class, again.settle().getClass());
            assertNotEquals(user.getToken(), UserRepository.loadUser().blockingFirst().getToken());

            // Each bar item swaps the fragment held in mainContent. The order is history, help and
            // back to transfer.
            again.click(R.id.menu_history);
            assertTrue(again.current.getFragmentManager().findFragmentById(R.id.mainContent) instanceof HistoryFragment);
            again.click(R.id.menu_help);
            assertTrue(again.current.getFragmentManager().findFragmentById(R.id.mainContent) instanceof SettingsFragment);
            again.click(R.id.menu_transfer);
            assertTrue(again.current.getFragmentManager().findFragmentById(R.id.mainContent) instanceof MainFragment);

            again.click(R.id.btnTransferByPhone);
            again.settle();
            again.type(R.id.etTransferSum, "100");
            again.click(R.id.btnProceed);
            again.settle();
            again.click(R.id.scanCardButton);
            Intent scan = Shadows.shadowOf(again.current).getNextStartedActivity();
            assertEquals(CardIOActivity.class.getName(), scan.getComponent().getClassName());
            // The card scanner is not run. Its result is fed straight into the activity as a
            // suppressed scan that carries a card number.
            Shadows.shadowOf(again.current).receiveResult(scan, CardIOActivity.RESULT_SCAN_SUPPRESSED,
                    new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("4276991234565678", 12, 2030, "123", null, null)));
            // Spaces are stripped because the field shows the number in groups.
            assertTrue(((TextView) again.current.findViewById(R.id.etCardNumber)).getText().toString().replace(" ", "").equals("4276991234565678"));
        } finally {
            server.stop();
        }
    }
}
