/*
 * Small stand-in for FlycoTabLayout's com.flyco.tablayout.listener.OnTabSelectListener: told when
 * a tab is tapped. onTabSelect gets the position of a tab that was not the current one,
 * onTabReselect the position of the tab that already was.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
