/*
 * Hosts the main screen with a bottom navigation bar. A Navigator over the fragment manager
 * switches content by menu id and is sent to the transfer item on every onCreate. Each bar
 * selection goes to the Navigator and is logged as a menu analytics event whose label comes from
 * the menu id. createIntent starts the activity in a fresh task with earlier activities cleared.
 */
package ru.valrilix.moneytransfers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import java.util.HashMap;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.ViewIds;
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker;
import ru.valrilix.moneytransfers.navigation.Navigator;

public final class MainActivity extends AppCompatActivity {

    /**
     * Created in onCreate and shared with the bottom bar listener; getFlow exposes it statically.
     */
    private Navigator flow;
    private HashMap viewCache;
    public static final MainActivity.Companion Companion = new MainActivity.Companion((byte) 0);

    public MainActivity() {
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        DevSettingsActivity.DevSettingsCompanion companion = DevSettingsActivity.DevSettingsCompanion;
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ac_main);
        flow = new Navigator(getFragmentManager());
        // Runs on each onCreate, including recreation, so the transfer tab is selected initially.
        flow.onMenuItemSelected(R.id.menu_transfer);
        int bottomBar = ViewIds.Id.bottomBar;
        // Same lazy view cache lookup as in the other activities, written inline for the bottom
        // bar.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(bottomBar);
        if (view == null) {
            view = findViewById(bottomBar);
            viewCache.put(bottomBar, view);
        }
        ((BottomNavigationView) view).setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public final boolean onNavigationItemSelected(MenuItem menuItem) {
                flow.onMenuItemSelected(menuItem.getItemId());
                logMenuSelection(menuItem.getItemId());
                // Returning true lets the bar mark the tapped item as selected.
                return true;
            }
        });
    }

    public static final Navigator getFlow(MainActivity activity) {
        return activity.flow;
    }

    /**
     * Maps the three known menu ids to analytics labels; any other id still sends a menu event,
     * with an empty label.
     */
    public static void logMenuSelection(int id) {
        String labelId;
        switch (id) {
            case R.id.menu_help:
                labelId = AnalyticsTracker.HELP;
                break;
            case R.id.menu_history:
                labelId = AnalyticsTracker.HISTORY;
                break;
            case R.id.menu_transfer:
                labelId = AnalyticsTracker.TRANSFER;
                break;
            default:
                labelId = "";
        }
        AnalyticsTracker.sendEvent(AnalyticsTracker.MENU, labelId);
    }


    public static Intent createIntent(Context context) {
        return Companion.createIntent(context);
    }

    public static final class Companion {


        public static Intent createIntent(Context context) {
            // FLAG_ACTIVITY_CLEAR_TASK together with FLAG_ACTIVITY_NEW_TASK clears the existing
            // task, so back from main does not return to earlier screens.
            return new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
