package com.zenvator.utils;

public class AppConfig {
    /**
     * The SharedPreferences key of the logged-in user's id.
     */
    public static final String KEY_USER_ID = "user_id";

    /**
     * The backend's address: the system property zenvator.server, by default this machine.
     */
    public static final String SERVER = System.getProperty("zenvator.server", "http://localhost:8089");

    /**
     * Earnings, available balance and consume-deposit details: a JSON POST.
     */
    public static final String URL_INCOME_DETAIL = SERVER + "/api/income/detail";
}
