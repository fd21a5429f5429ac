/*
 * Callback interface with one no-argument method, onTab, for implementers.
 */
package com.galravo.deringmobile.net.fresco.zoomable;

public interface SingleTab {
    public void onTab();
}
