/*
 * Two-button dialog callback with one method per choice.
 */
package com.galravo.deringmobile.interfaces;

public interface ToastDialog {
    void ok();

    void cancel();
}
