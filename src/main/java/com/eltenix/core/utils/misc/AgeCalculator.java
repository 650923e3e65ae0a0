package com.eltenix.core.utils.misc;

import java.util.Calendar;
import java.util.Date;

public class AgeCalculator {

    public static int calculateAge(Date date){
        Calendar today = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTime(date);

        int yearDifference = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        // Compares month and day, e.g. years 2024 minus 2019 is 5, but today 30 May against a
        // birthday on 19 July gives 4.
        int dayDifference = (today.get(Calendar.MONTH) - birthDay.get(Calendar.MONTH)) * 31
                + today.get(Calendar.DAY_OF_MONTH) - birthDay.get(Calendar.DAY_OF_MONTH);

        if(dayDifference < 0) {
            yearDifference--;
        }

        return yearDifference;
    }
}
