/*
 * These tests run ConsumeTotalActivity against the local income-detail server. Each test launches
 * the screen through ScreenDriver with a user id, a query type and a title. It then waits for a
 * number of handled replies and checks the title, the header total and the bound rows. The await
 * counts add up across every screen in a test, because ScreenDriver counts log entries rather than
 * per-screen replies. Expected times come from daysAgo, because the server dates its records back
 * from today.
 */
package com.zenvator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.zenvator.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import incomeserver.IncomeDetailServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class ConsumeTotalActivityTest {
    private static final String USER = "10001";
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own server on the fixed default port, and stopServer frees that port
        // before the next test starts one.
        server = IncomeDetailServer.start(IncomeDetailServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static String daysAgo(int days, String time) {
        // Yields the ISO date that many days back, a space, then the time. For example, daysAgo(1,
        // "10:15:20") is yesterday's yyyy-MM-dd followed by 10:15:20, the same form as
        // settlement_time.
        return LocalDate.now().minusDays(days) + " " + time;
    }

    private static void assertRow(ScreenDriver screen, int position, String... texts) {
        // Both sides are joined with | so that a failure shows all four cells of the row at once.
        assertEquals(String.join("|", texts), String.join("|", screen.row(position)));
    }

    @Test
    public void titleExtraReplacesTheLayoutTitleAndAnEmptyOneKeepsIt() {
        ScreenDriver given = new ScreenDriver(USER, 2, "消费总存款明细");
        assertEquals("消费总存款明细", given.text(R.id.coto_text_title).getText().toString());
        // An empty title extra leaves the layout's own title, 明细, in place.
        ScreenDriver empty = new ScreenDriver(USER, 2, "");
        assertEquals("明细", empty.text(R.id.coto_text_title).getText().toString());
    }

    @Test
    public void consumeDepositsShowOrdersByMallAndTheirTotal() {
        ScreenDriver screen = new ScreenDriver(USER, 2, "").await(1);
        assertEquals(10, screen.rows());
        assertEquals("优衣库男装纯棉圆领T恤", screen.text(R.id.available_list_shop_name).getText().toString());
        // Mall 0 is labelled 淘宝购买 and any other value 天猫购买, as row 1 shows next.
        assertRow(screen, 0, "淘宝购买", "优衣库男装纯棉圆领T恤", "79.00", daysAgo(1, "10:15:20"));
        assertEquals("天猫购买", screen.row(1)[0]);
        assertEquals("1285.10", screen.header());
    }

    @Test
    public void accumulatedEarningsShowInterestWithoutShopName() {
        ScreenDriver screen = new ScreenDriver(USER, 0, "").await(1);
        assertEquals(9, screen.rows());
        // For accumulated earnings (query_type 0) the shop name is hidden, so row() reports an
        // empty second cell.
        assertRow(screen, 0, "收益钱包利息", "", "1.32", daysAgo(1, "02:00:00"));
        assertEquals("10.06", screen.header());
    }

    @Test
    public void availableBalanceShowsTotalInterest() {
        ScreenDriver screen = new ScreenDriver(USER, 3, "").await(1);
        assertEquals(9, screen.rows());
        assertRow(screen, 1, "可用余额明细", "", "1527.08", daysAgo(2, "02:00:00"));
        assertEquals("1528.40", screen.header());
    }

    @Test
    public void refusedOrFailedRequestsLeaveTheScreenAsItWas() {
        // No user id is saved, so the request is refused. The screen still logs one handled reply
        // and keeps an empty list with a 0.00 header.
        ScreenDriver nobody = new ScreenDriver(null, 2, "").await(1);
        assertEquals(0, nobody.rows());
        assertEquals("0.00", nobody.header());

        ScreenDriver screen = new ScreenDriver(USER, 0, "").await(2);
        ScreenDriver consume = new ScreenDriver(USER, 2, "").await(3);
        // With the server stopped, the next requests fail. Each failure logs one onError, while
        // the rows and total already shown stay.
        server.stop(0);
        screen.drag(300);
        screen.await(4);
        assertEquals(1, ShadowLog.getLogsForTag("onError").size());
        assertEquals(9, screen.rows());
        assertEquals("10.06", screen.header());

        consume.click(R.id.coto_bttext_filtrate);
        consume.click(R.id.add_popup_add);
        consume.await(5);
        consume.drag(-300);
        // The two onError entries come from the pull-down and the filter choice. The consume
        // list's tenth row still shows, so a failed filter load leaves the consume rows in place.
        assertEquals(2, ShadowLog.getLogsForTag("onError").size());
        assertRow(consume, 9, "天猫购买", "美的电热水壶", "89.00", daysAgo(22, "16:45:09"));
    }

    @Test
    public void aReplyForTheFilterLeftBehindIsNotShown() {
        ScreenDriver screen = new ScreenDriver(USER, 2, "").await(1);
        screen.click(R.id.coto_bttext_filtrate);
        // A consume request goes out before the filter choice, so two replies arrive. Only the
        // chosen filter's reply may be shown: nine rows and 10.06, as in the query_type 0 test.
        screen.activity.loadConsumeTotal(1);
        screen.popup().getContentView().findViewById(R.id.add_popup_add).performClick();
        screen.await(3);
        assertEquals(9, screen.rows());
        assertEquals("10.06", screen.header());
    }

    @Test
    public void filterShowsThePopupAndAChoiceLoadsItsList() {
        ScreenDriver screen = new ScreenDriver(USER, 2, "").await(1);
        screen.click(R.id.coto_bttext_filtrate);
        // The gray backdrop is part of the popup's content, so it is looked up there. It is kept
        // so it can be checked again after the popup closes.
        View gray = screen.popup().getContentView().findViewById(R.id.addrarning_gray_view);
        assertTrue(screen.popup().isShowing());
        assertEquals(View.VISIBLE, gray.getVisibility());
        // Choosing the week closes the popup and retitles the screen. It leaves five rows
        // totalling 6.46, against nine rows and 10.06 for all earnings.
        screen.click(R.id.add_popup_zhou);
        screen.await(2);
        assertFalse(screen.popup().isShowing());
        assertEquals("近一周收益", screen.text(R.id.coto_text_title).getText().toString());
        assertEquals(5, screen.rows());
        assertRow(screen, 0, "收益钱包利息", "", "1.32", daysAgo(1, "02:00:00"));
        assertEquals("6.46", screen.header());

        screen.click(R.id.coto_bttext_filtrate);
        // Tapping the backdrop dismisses the popup and sets the backdrop to GONE.
        screen.click(R.id.addrarning_gray_view);
        assertFalse(screen.popup().isShowing());
        assertEquals(View.GONE, gray.getVisibility());
    }

    @Test
    public void monthFilterShowsTheMonthsEarnings() {
        ScreenDriver screen = new ScreenDriver(USER, 2, "").await(1);
        screen.click(R.id.coto_bttext_filtrate);
        screen.click(R.id.add_popup_yue);
        screen.await(2);
        // The month range holds seven rows totalling 8.51, and its last row is still an interest
        // row.
        assertEquals(7, screen.rows());
        assertEquals("收益钱包利息", screen.row(6)[0]);
        assertEquals("8.51", screen.header());
    }

    @Test
    public void pullingDownReloadsTheCurrentList() {
        ScreenDriver screen = new ScreenDriver(USER, 0, "").await(1);
        // The current adapter is kept so the test can show that the refresh installs a new adapter
        // rather than refilling the old one.
        RecyclerView.Adapter shown = screen.list().getAdapter();
        screen.drag(300);
        screen.await(2);
        assertNotSame(shown, screen.list().getAdapter());
        assertEquals(9, screen.rows());
    }

    @Test
    public void pullingDownReloadsTheAvailableBalance() {
        ScreenDriver screen = new ScreenDriver(USER, 3, "").await(1);
        screen.drag(300);
        screen.await(2);
        // Two handled replies, the first load and the refresh, show that the pull-down sent a
        // request for the available balance too.
        assertEquals(2, ScreenDriver.answered());
    }

    @Test
    public void pullingUpAtTheEndAddsTheNextPageBelow() {
        ScreenDriver screen = new ScreenDriver(USER, 2, "").await(1);
        // A pull-up at the end of the ten rows appends the next page below them and keeps row 0 in
        // place: 10 rows plus 2 gives 12.
        screen.drag(-300);
        screen.await(2);
        assertEquals(12, screen.rows());
        assertEquals("优衣库男装纯棉圆领T恤", screen.row(0)[1]);
        assertEquals("罗技无线鼠标", screen.row(10)[1]);
    }

    @Test
    public void loadsFromTheTopAfterLoadingMoreAskForTheFirstPage() {
        ScreenDriver screen = new ScreenDriver(USER, 2, "").await(1);
        screen.drag(-300);
        screen.await(2);
        // After a load-more, a pull-down asks for page one again, so the list shrinks back to ten
        // rows instead of growing.
        screen.drag(300);
        screen.await(3);
        assertEquals(10, screen.rows());
        assertEquals("优衣库男装纯棉圆领T恤", screen.row(0)[1]);

        screen.drag(-300);
        screen.await(4);
        // A filter choice made after a load-more also starts from the first page, giving nine
        // rows.
        screen.click(R.id.coto_bttext_filtrate);
        screen.click(R.id.add_popup_add);
        screen.await(5);
        assertEquals(9, screen.rows());
    }

    @Test
    public void hideBoxMasksTheTotalAndUncheckingShowsIt() {
        ScreenDriver screen = new ScreenDriver(USER, 2, "").await(1);
        screen.click(R.id.coto_btimg_hide);
        // Hiding masks the total with a transformation method that header() applies, so the stored
        // text stays 1285.10.
        assertEquals("•••••••", screen.header());
        screen.click(R.id.coto_btimg_hide);
        assertEquals("1285.10", screen.header());
    }

    @Test
    public void backFinishesTheScreen() {
        ScreenDriver screen = new ScreenDriver(USER, 2, "");
        screen.click(R.id.coto_btimg_back);
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void unbindClearsTheBindingsOnce() {
        ScreenDriver screen = new ScreenDriver(USER, 2, "").await(1);
        ConsumeTotalActivity activity = screen.activity;
        // Binding the activity again yields an Unbinder. Unbinding it clears the bound fields and
        // the back button's click listener, and a second unbind must throw.
        Unbinder binding = ButterKnife.bind(activity);
        View back = activity.findViewById(R.id.coto_btimg_back);
        binding.unbind();
        assertNull(activity.cotoTextTitle);
        assertNull(activity.shouyiSmartRefresh);
        assertFalse(back.hasOnClickListeners());
        assertUnbindThrows(binding);

        // A row's ViewHolder is bound the same way. Its field is cleared by one unbind, and a
        // repeat unbind throws too.
        RecyclerView.ViewHolder holder = screen.list().findViewHolderForAdapterPosition(0);
        ConsumeTotalActivity.CotoAdapter.ViewHolder row = (ConsumeTotalActivity.CotoAdapter.ViewHolder) holder;
        Unbinder rowBinding = ButterKnife.bind(row, row.itemView);
        rowBinding.unbind();
        assertNull(row.availableListText);
        assertUnbindThrows(rowBinding);
    }

    private static void assertUnbindThrows(Unbinder binding) {
        // The check passes only if unbind throws IllegalStateException with that exact message;
        // any other exception propagates and fails the test.
        try {
            binding.unbind();
            throw new AssertionError("a second unbind passed");
        } catch (IllegalStateException e) {
            assertEquals("Bindings already cleared.", e.getMessage());
        }
    }
}
