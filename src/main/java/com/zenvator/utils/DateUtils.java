package com.zenvator.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Time ranges for the earnings filters, as "yyyy-MM-dd HH:mm:ss" like the replies' settlement_time.
 */
public class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Seven days before now.
     */
    public static String getWeekStart() {
        return before(Calendar.DAY_OF_MONTH, 7);
    }

    public static String getWeekEnd() {
        return before(Calendar.DAY_OF_MONTH, 0);
    }

    /**
     * One month before now.
     */
    public static String getMonthStart() {
        return before(Calendar.MONTH, 1);
    }

    public static String getMonthEnd() {
        return before(Calendar.MONTH, 0);
    }

    private static String before(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, -amount);
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(calendar.getTime());
    }
}
