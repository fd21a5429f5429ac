/*
 * Read-only floats diabegin, diaend and diabl, filled reflectively because no setter or
 * constructor sets them.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class DiamondRate {
    private float diabegin;
    private float diaend;

    public float getDiabegin() {
        return diabegin;
    }

    public float getDiaend() {
        return diaend;
    }

    public float getDiabl() {
        return diabl;
    }

    private float diabl;
}
