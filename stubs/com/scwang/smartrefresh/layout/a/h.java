/*
 * Stand-in for SmartRefreshLayout's refresh-layout type, which no registry serves; the app calls
 * it by this short name.
 */
package com.scwang.smartrefresh.layout.a;

public interface h {
}
