/*
 * Small stand-in for FlycoTabLayout's com.flyco.tablayout.listener.CustomTabEntity: one tab of a
 * CommonTabLayout, its title and the drawable ids of its selected and unselected icons (0 for no
 * icon).
 */
package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {

    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
