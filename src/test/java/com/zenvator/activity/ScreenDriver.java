package com.zenvator.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvator.R;
import com.zenvator.utils.AppConfig;
import com.zenvator.utils.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Drives ConsumeTotalActivity as a user does, for the tests and the start: it launches the screen,
 * clicks and drags its views, waits for the server's replies and reads what the screen shows.
 */
class ScreenDriver {
    final ConsumeTotalActivity activity;
    long waitMillis = 10000;

    ScreenDriver(String userId, int queryType, String title) {
        if (userId != null) {
            RuntimeEnvironment.getApplication().getSharedPreferences(SpUtils.FILE_NAME, 0).edit()
                    .putString(AppConfig.KEY_USER_ID, userId).commit();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsumeTotalActivity.class)
                .putExtra("query_type", queryType)
                .putExtra("shouyi_title", title);
        activity = Robolectric.buildActivity(ConsumeTotalActivity.class, intent).setup().get();
    }

    /** Replies and failures handled so far: the screen logs each one. */
    static int answered() {
        return ShadowLog.getLogsForTag("消费总存款返回数据").size() + ShadowLog.getLogsForTag("onError").size();
    }

    /** Runs the main thread until the screen has handled this many replies in all, then lays it out. */
    ScreenDriver await(int replies) {
        long deadline = System.currentTimeMillis() + waitMillis;
        while (answered() < replies && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return this;
    }

    TextView text(int id) {
        return activity.findViewById(id);
    }

    /** What the header shows: the total, or dots while it is hidden. */
    String header() {
        TextView price = text(R.id.coto_text_price);
        return price.getTransformationMethod() == null ? price.getText().toString()
                : price.getTransformationMethod().getTransformation(price.getText(), price).toString();
    }

    RecyclerView list() {
        return activity.findViewById(R.id.coto_recycle_detail);
    }

    int rows() {
        RecyclerView.Adapter adapter = list().getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The four texts of a row as the list binds it: label, shop name (or "" when hidden), price, time. */
    String[] row(int position) {
        RecyclerView list = list();
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        View item = holder.itemView;
        TextView shop = item.findViewById(R.id.available_list_shop_name);
        return new String[]{
                ((TextView) item.findViewById(R.id.available_list_text)).getText().toString(),
                shop.getVisibility() == View.VISIBLE ? shop.getText().toString() : "",
                ((TextView) item.findViewById(R.id.available_list_price)).getText().toString(),
                ((TextView) item.findViewById(R.id.available_list_time)).getText().toString()};
    }

    PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Clicks a view of the screen, or of the filter popup while it shows. */
    void click(int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            view = popup().getContentView().findViewById(id);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its top and drags it down (dy > 0), or to its end and drags it up. */
    void drag(int dy) {
        if (rows() > 0) {
            list().scrollToPosition(dy > 0 ? 0 : rows() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View layout = activity.findViewById(R.id.shouyi_smart_refresh);
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2f, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
