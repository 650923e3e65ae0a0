/*
 * Application start-up. The static block enables AppCompat vector loading from resources. onCreate
 * registers ActivityLifecycleHandler for all activities, then forces a Russian locale for both the
 * JVM default and the app's resources.
 */
package ru.valrilix.moneytransfers;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.app.AppCompatDelegate;
import android.util.DisplayMetrics;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public class App extends Application {

    public static final Companion Companion = new Companion((byte) 0);

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityLifecycleHandler.Companion companion =
                ActivityLifecycleHandler.Companion;

        Application application = (Application) this;
        Intrinsics.checkParameterIsNotNull(application, "app");
        application.registerActivityLifecycleCallbacks(
                (android.app.Application.ActivityLifecycleCallbacks) (new ActivityLifecycleHandler()));
        Resources resources = this.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        // Locale lowercases the language and uppercases the country, so this gives ru_RU.
        Locale locale = new Locale("RU", "ru");
        Locale.setDefault(locale);
        configuration.locale = locale;
        // Writing the locale into the current configuration and pushing it with
        // updateConfiguration makes resources looked up afterwards resolve against it.
        resources.updateConfiguration(configuration, displayMetrics);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }


}
