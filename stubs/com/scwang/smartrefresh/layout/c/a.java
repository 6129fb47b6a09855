/*
 * Stand-in for SmartRefreshLayout's load-more listener, which no registry serves; the app calls it
 * by these short names.
 */
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.h;

public interface a {
    /**
     * The list was pulled up at its end.
     */
    void a(h refreshlayout);
}
