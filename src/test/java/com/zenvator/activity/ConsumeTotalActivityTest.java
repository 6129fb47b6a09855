package com.zenvator.activity;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.zenvator.R;

import incomeserver.IncomeDetailServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsumeTotalActivityTest {
    private static final String USER = "10001";
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = IncomeDetailServer.start(IncomeDetailServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void titleExtraReplacesTheLayoutTitleAndAnEmptyOneKeepsIt() {
        ScreenDriver given = new ScreenDriver(USER, 2, "消费总存款明细");
        assertEquals("消费总存款明细", given.text(R.id.coto_text_title).getText().toString());
        ScreenDriver empty = new ScreenDriver(USER, 2, "");
        assertEquals("明细", empty.text(R.id.coto_text_title).getText().toString());
    }

    @Test
    public void consumeDepositsShowOrdersAndTheirTotal() {
        ScreenDriver screen = new ScreenDriver(USER, 2, "消费总存款明细").await(1);
        assertEquals(10, screen.rows());
        String[] first = screen.row(0);
        assertEquals("淘宝购买", first[0]);
        assertEquals("优衣库男装纯棉圆领T恤", first[1]);
        assertEquals("79.00", first[2]);
        assertEquals("天猫购买", screen.row(1)[0]);
        assertEquals("1285.10", screen.header());
    }
}
