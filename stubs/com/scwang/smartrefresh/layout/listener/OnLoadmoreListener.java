/*
 * Stand-in for SmartRefreshLayout's load-more listener, which no registry serves.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    /**
     * The list was pulled up at its end.
     */
    void onLoadmore(RefreshLayout refreshlayout);
}
