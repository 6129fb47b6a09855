/*
 * Stand-in for SmartRefreshLayout's refresh-layout type, which no registry serves.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
