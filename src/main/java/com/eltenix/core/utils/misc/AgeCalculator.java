package com.eltenix.core.utils.misc;

import java.util.Calendar;
import java.util.Date;

public class AgeCalculator {

    public static int calculateAge(Date date){
        Calendar today = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTime(date);

        int yearDifference = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        // Compares day of year, e.g. years 2024 minus 2019 is 5, but today day 150 against birth
        // day 200 gives 4.
        int dayDifference = today.get(Calendar.DAY_OF_YEAR) - birthDay.get(Calendar.DAY_OF_YEAR);

        if(dayDifference < 0) {
            yearDifference--;
        }

        Integer age = yearDifference;

        return Integer.parseInt(age.toString());
    }
}
