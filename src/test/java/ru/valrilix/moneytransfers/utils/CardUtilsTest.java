package ru.valrilix.moneytransfers.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valleria.init.TzdbInitializer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class CardUtilsTest {

    @Test
    public void luhnBrandAndProvider() {
        // The two numbers differ only in the last digit, so only one can pass the Luhn check.
        assertTrue(CardUtils.isLuhnValid("4276 9912 3456 5678"));
        assertFalse(CardUtils.isLuhnValid("4276 9912 3456 5679"));
        assertTrue(CardUtils.isVisaOrMastercard("5469 3800 1234 5673"));
        // A 6762 prefix is not Visa or Mastercard, while the same 18 digits without spaces count
        // as Maestro.
        assertFalse(CardUtils.isVisaOrMastercard("6762 3800 1234 5670 12"));
        assertTrue(CardUtils.isMaestroNumber("676238001234567013"));
        // Typing does not check Luhn: this number fails it above yet still gets a type. A 3530
        // prefix gets -1.
        assertEquals(27309, CardUtils.getCardType("4276991234565679"));
        assertEquals(27310, CardUtils.getCardType("5469380012345670"));
        assertEquals(-1, CardUtils.getCardType("3530111333300000"));
    }

    @Test
    public void expiryIsNotPastAndAtMostFifteenYearsAhead() {
        // LocalDate.now needs the time-zone data loaded first.
        TzdbInitializer.initialize(RuntimeEnvironment.getApplication());
        LocalDate now = LocalDate.now();
        // The current month is still valid. December fifteen years ahead passes, while January
        // sixteen years ahead and two months back do not, and month 13 never does.
        assertTrue(CardUtils.isValidExpireDate(now.getMonthValue() + "/" + now.getYear()));
        assertTrue(CardUtils.isValidExpireDate("12/" + (now.getYear() + 15)));
        assertFalse(CardUtils.isValidExpireDate("1/" + (now.getYear() + 16)));
        assertFalse(CardUtils.isValidExpireDate(now.minusMonths(2).getMonthValue() + "/" + now.minusMonths(2).getYear()));
        assertFalse(CardUtils.isValidExpireDate("13/2030"));
    }
}
