package ru.valrilix.moneytransfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import ru.valrilix.moneytransfers.activity.DevSettingsActivity;
import ru.valrilix.moneytransfers.activity.HowGetMoneyActivity;
import ru.valrilix.moneytransfers.activity.PhoneInputActivity;
import ru.valrilix.moneytransfers.activity.SelectContactActivity;
import ru.valrilix.moneytransfers.activity.SumInputToPhoneActivity;
import ru.valrilix.moneytransfers.utils.AppPreferences;

/** The screens that nothing in the app starts, opened from an intent. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    @Test
    public void aValidPhoneEnablesProceedWhichStartsTheSumScreen() {
        AppDriver driver = AppDriver.launch();
        driver.settle();
        driver.current = driver.open(new Intent(driver.current, PhoneInputActivity.class));
        driver.type(R.id.etPhone, "916123");
        // Input is formatted as it is typed: 916123 shows as +7 916 123.
        assertEquals("+7 916 123", ((TextView) driver.current.findViewById(R.id.etPhone)).getText().toString());
        assertFalse(driver.current.findViewById(R.id.btnProceed).isEnabled());
        // An 11-digit number starting with 8 counts as complete and enables Proceed.
        driver.type(R.id.etPhone, "89161234567");
        assertTrue(driver.current.findViewById(R.id.btnProceed).isEnabled());
        driver.click(R.id.btnProceed);
        // Only the started intent is checked; the sum screen itself is not opened.
        assertEquals(SumInputToPhoneActivity.class.getName(),
                Shadows.shadowOf(driver.current).getNextStartedActivity().getComponent().getClassName());
    }

    /** The device's contacts: the same number under two names. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Rows come in a fixed order whatever sort is asked for. The columns follow the caller's
         * projection, name then number.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Anna and Anna work hold the same number written differently, and the list must show
            // two entries for the three rows.
            cursor.addRow(new Object[] {"Anna", "8 (916) 123-45-67"});
            cursor.addRow(new Object[] {"Boris", "+7 903 000-00-01"});
            cursor.addRow(new Object[] {"Anna work", "89161234567"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void theContactListShowsTheDeviceContactsAndTheSearchFiltersThem() {
        // Registered before launch so the contacts query reaches this provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        AppDriver driver = AppDriver.launch();
        driver.settle();
        driver.current = driver.open(new Intent(driver.current, SelectContactActivity.class));
        driver.settle();
        RecyclerView list = (RecyclerView) driver.current.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        SearchView search = (SearchView) ((Toolbar) driver.current.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search).getActionView();
        // The query bor matches only Boris. His number shows as digits: +7 903 000-00-01 becomes
        // 79030000001.
        search.setQuery("bor", false);
        // settle() waits out the 300 ms query debounce.
        driver.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(AppDriver.texts(list).contains("79030000001"));
        search.setQuery("", false);
        driver.settle();
        assertEquals(2, list.getAdapter().getItemCount());

        driver.click(R.id.fabPhoneInput);
        assertEquals(PhoneInputActivity.class, driver.settle().getClass());
    }

    @Test
    public void devSettingsStoresTheChosenServerAndHowToGetMoneyClosesFromItsToolbar() {
        AppDriver driver = AppDriver.launch();
        driver.settle();
        String before = new AppPreferences(driver.current).getServerConfigName();
        driver.current = driver.open(new Intent(driver.current, DevSettingsActivity.class));
        RadioGroup servers = (RadioGroup) driver.current.findViewById(R.id.rgServerContainer);
        // Checks every button except the current server. A RadioGroup keeps only the last one
        // checked, and chosen is compared with that one.
        for (int i = 0; i < servers.getChildCount(); i++) {
            if (!servers.getChildAt(i).getTag().equals(before)) {
                ((RadioButton) servers.getChildAt(i)).setChecked(true);
            }
        }
        driver.click(R.id.btnSubmit);
        String chosen = new AppPreferences(driver.current).getServerConfigName();
        assertNotEquals(before, chosen);
        assertEquals(servers.findViewById(servers.getCheckedRadioButtonId()).getTag(), chosen);

        driver.current = driver.open(new Intent(driver.current, HowGetMoneyActivity.class));
        // The toolbar's home item finishes the screen.
        driver.current.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(driver.current.isFinishing());
    }
}
