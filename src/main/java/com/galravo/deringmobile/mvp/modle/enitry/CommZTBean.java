/*
 * Immutable pair of floats, small and big, set once by the constructor and read through getters.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class CommZTBean {
    public CommZTBean(float small, float big) {
        this.small = small;
        this.big = big;
    }

    private float small, big;

    public float getSmall() {
        return small;
    }

    public float getBig() {
        return big;
    }
}
