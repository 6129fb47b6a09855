/*
 * Stand-in for SmartRefreshLayout's refresh listener, which no registry serves.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    /**
     * The list was pulled down from its top.
     */
    void onRefresh(RefreshLayout refreshlayout);
}
