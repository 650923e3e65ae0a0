package ru.valrilix.moneytransfers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import device.AndroidKeyStoreProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import ru.valrilix.moneytransfers.activity.SplashActivity;

/**
 * Drives the app as Android would: starts the launcher activity and then each activity it starts,
 * letting the main looper and the background work run in between.
 */
public final class AppDriver {

    /**
     * This is the screen being driven; tests may replace it with open().
     */
    public Activity current;
    /** The last intent for another app (a chooser, a browser tab) that the app started. */
    public Intent external;
    /**
     * Activities under current, most recent last, so a finishing screen returns to the one that
     * started it.
     */
    private final java.util.List<Activity> back = new java.util.ArrayList<>();

    public static AppDriver launch() {
        // Installed before the first activity is built.
        AndroidKeyStoreProvider.install();
        // Running with -Dapp.log=true sends Robolectric and Timber logs to stdout.
        if (Boolean.getBoolean("app.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
            timber.log.Timber.plant(new timber.log.Timber.DebugTree());
        }
        AppDriver driver = new AppDriver();
        driver.current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return driver;
    }

    /** Runs the looper and background work until the screen settles, following started activities. */
    public Activity settle() {
        // Settling takes 100 quiet rounds with a 20 ms sleep each, about 2 s in all. Any
        // navigation resets the count.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Starts made through the application context are checked first, then those made by
            // the current activity.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            // An intent without a component is meant for another app. It is kept in external and
            // not opened.
            if (next != null && next.getComponent() == null) {
                external = next;
                continue;
            }
            if (next != null) {
                back.add(current);
                current = open(next);
                i = 0;
                continue;
            }
            // A finishing activity returns to the one below it, which receives the result as if it
            // came through onActivityResult.
            if (current.isFinishing() && !back.isEmpty()) {
                Activity finished = current;
                current = back.remove(back.size() - 1);
                if (shadowOf(finished).getResultIntent() != null) {
                    // The finished activity's intent serves as the request intent, so Robolectric
                    // can match the request code.
                    shadowOf(current).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                }
                i = 0;
                continue;
            }
            // Nothing changed this round, so background threads get time before the next idle.
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) {
        try {
            // Only explicit intents reach here, and the class comes from the component name.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() drives the activity through create, start, resume and visible.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the app, leaves the tour and logs in, ending on the main screen. */
    public static AppDriver loggedIn(server.TransfersServer server, String phone) {
        AppDriver driver = launch();
        driver.settle();
        driver.click(R.id.tvStart);
        driver.settle();
        driver.login(server, phone);
        return driver;
    }

    /** Logs in through the login screens with the SMS code the server sent, ending on the main screen. */
    public Activity login(server.TransfersServer server, String phone) {
        // The field takes the number without its first digit: 79161234567 is typed as 9161234567.
        type(R.id.etPhone, phone.substring(1));
        click(R.id.btnProceed);
        settle();
        // The code is taken from the server, not from the screen.
        type(R.id.etCode, server.smsCode(phone));
        click(R.id.btnConfirm);
        return settle();
    }

    /** From the main screen, enters a to-phone amount and a new card up to the card screen's Proceed. */
    public void newCardToPhone(String amount, String expiry) {
        click(R.id.btnTransferByPhone);
        settle();
        type(R.id.etTransferSum, amount);
        click(R.id.btnProceed);
        settle();
        // The card number ends in 5678, which later screens show as the card's suffix.
        type(R.id.etCardNumber, "4276 9912 3456 5678");
        type(R.id.etCardDate, expiry);
        type(R.id.etCardUnknownCvv, "123");
    }

    public void type(int id, String text) {
        ((TextView) current.findViewById(id)).setText(text);
        // Idling lets the main-thread work of text watchers run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void click(int id) {
        current.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts of the screen, in layout order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
