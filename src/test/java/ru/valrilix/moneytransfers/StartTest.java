package ru.valrilix.moneytransfers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ru.valrilix.moneytransfers.activity.DemoTourActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartEndsOnTheTour() {
        AppDriver driver = AppDriver.launch();
        assertEquals(DemoTourActivity.class, driver.settle().getClass());
    }
}
