/*
 * Stand-in for SmartRefreshLayout, which no registry serves: only the members that the app calls.
 * A vertical layout that shows its list with the footer below it: a downward drag while the list is
 * at its top asks for a refresh, an upward drag while the list is at its end asks for more.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private final int touchSlop;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadMoreListener;
    private float downY;
    private boolean listAtTop;
    private boolean listAtEnd;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Sets the refresh listener.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Sets the load-more listener.
     */
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Ends the refresh. The stand-in shows no refresh indicator, so nothing is left to stop.
     */
    public void finishRefresh() {
    }

    /**
     * Ends the load. The stand-in shows no load indicator, so nothing is left to stop.
     */
    public void finishLoadmore() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View list = getChildAt(0);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            listAtTop = !list.canScrollVertically(-1);
            listAtEnd = !list.canScrollVertically(1);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && listAtTop && refreshListener != null) {
                refreshListener.onRefresh(this);
            } else if (dy < -touchSlop && listAtEnd && loadMoreListener != null) {
                loadMoreListener.onLoadmore(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
