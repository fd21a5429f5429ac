/*
 * Small stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.api.RefreshLayout.
 * The app only receives it as the argument of onRefresh/onLoadMore and calls nothing on it, so it
 * is a plain type that SmartRefreshLayout implements and passes to its listeners.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
