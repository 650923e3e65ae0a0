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
import ru.valrilix.moneytransfers.activity.SuccessfulToPhoneTransferActivity;
import ru.valrilix.moneytransfers.activity.SumInputToPhoneActivity;
import ru.valrilix.moneytransfers.activity.TransferToPhoneCardSelectionActivity;
import server.TransfersServer;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    private TransfersServer server;
    private AppDriver app;

    @Before
    public void logIn() throws Exception {
        server = TransfersServer.start(Integer.getInteger("test.server.port"));
        app = AppDriver.launch();
        app.settle();
        app.click(R.id.tvStart);
        app.settle();
        app.login(server, "79161234567");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void toPhoneWithANewCardEndsOnTheServersLink() {
        app.click(R.id.btnTransferByPhone);
        assertEquals(SumInputToPhoneActivity.class, app.settle().getClass());
        app.type(R.id.etTransferSum, "15000");
        assertFalse(app.current.findViewById(R.id.btnProceed).isEnabled());
        app.type(R.id.etTransferSum, "500");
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
        assertTrue(link, link.startsWith("http://127.0.0.1:" + server.port() + "/claim/"));
    }
}
