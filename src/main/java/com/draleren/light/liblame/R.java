package com.draleren.light.liblame;

/**
 * auto generate R
 */
public final class R {
    private R(){}
}
