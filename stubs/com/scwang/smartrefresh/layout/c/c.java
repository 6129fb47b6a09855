/*
 * Stand-in for SmartRefreshLayout's refresh listener, which no registry serves; the app calls it by
 * these short names.
 */
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.h;

public interface c {
    /**
     * The list was pulled down from its top.
     */
    void a_(h refreshlayout);
}
