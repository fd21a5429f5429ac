/*
 * Small stand-in for Banner 1.x's com.youth.banner.listener.OnBannerListener: told the data
 * position (0-based index into the images list) of a tapped banner page.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
