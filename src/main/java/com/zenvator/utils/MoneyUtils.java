package com.zenvator.utils;

import java.util.Locale;

public class MoneyUtils {
    /**
     * An amount with two decimals, such as 12.50.
     */
    public static String format(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }
}
