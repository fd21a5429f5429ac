/*
 * Receives scroll position changes from an ObservableScrollView, together with an isFirst flag.
 */
package com.galravo.recordlibrary.i;

import com.galravo.recordlibrary.v.ObservableScrollView;

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy, boolean isFirst);
}
