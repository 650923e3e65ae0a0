package ru.valrilix.moneytransfers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import server.TransfersServer;

/**
 * The start: runs the stand-in server, then the app in a Robolectric sandbox the way Android runs
 * it (App, then the launcher activity), prints the screen it settles on with its visible texts and
 * writes a PNG of its window. Settings travel as system properties into the sandbox.
 */
public final class Start {

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Scenario {
        @Test
        public void launch() throws Exception {
            Activity activity = AppDriver.launch().settle();
            View window = activity.getWindow().getDecorView();
            System.out.println("On screen: " + activity.getClass().getName());
            System.out.print(AppDriver.texts(window));
            // A window that was never laid out measures 0 by 0, and createBitmap refuses a zero
            // size, so each side is at least one pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(bitmap));
            // The output path can be overridden with -Dstart.png; its folder has to exist already,
            // or the FileOutputStream fails.
            String png = System.getProperty("start.png", "target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Window written to " + png);
        }
    }

    public static void main(String[] args) throws Exception {
        // Every URL below is built from this port, so the server and the app always agree on it.
        int port = Integer.parseInt(System.getProperty("test.server.port", "47611"));
        TransfersServer server = TransfersServer.start(port);
        String base = "http://localhost:" + port + "/";
        // All three bases point at one server and differ only by path prefix. They are set before
        // runClasses so the sandbox can read them.
        System.setProperty("transfers.test.giveeUrl", base + "givee/");
        System.setProperty("transfers.test.mobileUrl", base + "mobile/");
        System.setProperty("transfers.test.edgeUrl", base + "edge/");
        System.setProperty("transfers.test.pinning", "false");
        // This only fills in a default, so a value given on the command line wins.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = JUnitCore.runClasses(Scenario.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        server.stop();
        // The exit code is 1 when any test failed, so a script can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
