package ru.valrilix.moneytransfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import ru.valrilix.moneytransfers.activity.DevSettingsActivity;
import ru.valrilix.moneytransfers.activity.HowGetMoneyActivity;
import ru.valrilix.moneytransfers.activity.PhoneInputActivity;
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
        assertEquals("+7 916 123", ((TextView) driver.current.findViewById(R.id.etPhone)).getText().toString());
        assertFalse(driver.current.findViewById(R.id.btnProceed).isEnabled());
        driver.type(R.id.etPhone, "89161234567");
        assertTrue(driver.current.findViewById(R.id.btnProceed).isEnabled());
        driver.click(R.id.btnProceed);
        assertEquals(SumInputToPhoneActivity.class.getName(),
                Shadows.shadowOf(driver.current).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void devSettingsStoresTheChosenServerAndHowToGetMoneyClosesFromItsToolbar() {
        AppDriver driver = AppDriver.launch();
        driver.settle();
        String before = new AppPreferences(driver.current).getServerConfigName();
        driver.current = driver.open(new Intent(driver.current, DevSettingsActivity.class));
        RadioGroup servers = (RadioGroup) driver.current.findViewById(R.id.rgServerContainer);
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
        driver.current.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(driver.current.isFinishing());
    }
}
