package com.zenvator.activity;

import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.zenvator.R;

import incomeserver.IncomeDetailServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The start: Robolectric hosts ConsumeTotalActivity as Android would, against the stub server.
 * Not a test (Surefire's patterns don't match it); run it by name, as the README shows:
 * mvn -q test -Dtest=ScreenStart -Dquery_type=2 -Dshouyi_title=消费总存款明细 -Duser_id=10001
 * -Dsteps takes view ids to click (the filter popup's too) and pull_down or pull_up, comma-separated;
 * -Dserver=off leaves the stub server stopped.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenStart {
    @Test
    public void start() throws Exception {
        HttpServer server = "off".equals(System.getProperty("server"))
                ? null : IncomeDetailServer.start(IncomeDetailServer.DEFAULT_PORT);
        ScreenDriver screen = new ScreenDriver(System.getProperty("user_id", "10001"),
                Integer.getInteger("query_type", 2), System.getProperty("shouyi_title", ""));
        screen.waitMillis = 3000;
        show(screen.await(1), "start");
        for (String step : System.getProperty("steps", "").split(",")) {
            if (step.isEmpty()) {
                continue;
            }
            if (step.startsWith("pull_")) {
                screen.drag(step.equals("pull_down") ? 300 : -300);
            } else {
                screen.click(screen.activity.getResources().getIdentifier(step, "id", "com.zenvator"));
            }
            show(screen.await(ScreenDriver.answered() + 1), step);
        }
        if (server != null) {
            server.stop(0);
        }
    }

    private static void show(ScreenDriver screen, String step) {
        System.out.println("== after " + step);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("onError")) {
            System.out.println("logged onError: " + item.msg);
        }
        System.out.println("replies and failures handled: " + ScreenDriver.answered());
        System.out.println("title: " + screen.text(R.id.coto_text_title).getText());
        System.out.println("header: " + screen.header());
        System.out.println("filter popup: " + (screen.popup() != null && screen.popup().isShowing() ? "shown" : "closed")
                + ", backdrop: " + (screen.popup() != null
                && screen.popup().getContentView().findViewById(R.id.addrarning_gray_view).getVisibility() == View.VISIBLE
                ? "visible" : "hidden"));
        System.out.println("rows: " + screen.rows());
        for (int i = 0; i < screen.rows(); i++) {
            System.out.println("  " + String.join(" | ", Arrays.asList(screen.row(i))));
        }
        System.out.println("finished: " + screen.activity.isFinishing());
    }
}
