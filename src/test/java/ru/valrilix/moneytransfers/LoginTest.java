package ru.valrilix.moneytransfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import ru.valrilix.moneytransfers.activity.ConfirmationLoginActivity;
import ru.valrilix.moneytransfers.activity.LoginActivity;
import ru.valrilix.moneytransfers.activity.MainActivity;
import ru.valrilix.moneytransfers.model.User;
import ru.valrilix.moneytransfers.repository.UserRepository;
import ru.valrilix.moneytransfers.utils.AppPreferences;
import server.TransfersServer;

/**
 * Each test starts on the login screen after leaving the tour.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private TransfersServer server;
    private AppDriver app;

    @Before
    public void startOnLogin() throws Exception {
        server = TransfersServer.start(Integer.getInteger("test.server.port"));
        app = AppDriver.launch();
        app.settle();
        app.click(R.id.tvStart);
        assertEquals(LoginActivity.class, app.settle().getClass());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void codeFromTheServerLogsInAndStoresTheUser() {
        Activity main = app.login(server, "79161234567");

        assertEquals(MainActivity.class, main.getClass());
        User user = UserRepository.loadUser().blockingFirst();
        assertEquals("79161234567", user.getPhone());
        // Leaving the tour before login is recorded in preferences.
        assertTrue(new AppPreferences(main).isDemoTourWasShown());
    }

    @Test
    public void wrongCodeShowsTheServerMessageAndIncompletePhoneKeepsProceedDisabled() {
        // A partial phone keeps Proceed disabled.
        app.type(R.id.etPhone, "91612");
        assertFalse(app.current.findViewById(R.id.btnProceed).isEnabled());

        app.type(R.id.etPhone, "9161234567");
        app.click(R.id.btnProceed);
        assertEquals(ConfirmationLoginActivity.class, app.settle().getClass());
        // Picks a code that surely differs from the one sent: 000000, or 111111 when 000000 is the
        // real code.
        app.type(R.id.etCode, "000000".equals(server.smsCode("79161234567")) ? "111111" : "000000");
        app.click(R.id.btnConfirm);
        app.settle();

        // A wrong code keeps the confirmation screen open and shows the server's message in a
        // dialog.
        assertEquals(ConfirmationLoginActivity.class, app.current.getClass());
        assertTrue(AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Неверный код"));
    }
}
