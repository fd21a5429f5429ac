/*
 * String counterpart of DiamondRate's three values, set by the constructor in diabegin, diaend,
 * diabl order and left public.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class DiamondRateBean {
    public String diabegin;
    public String diaend;

    public DiamondRateBean(String diabegin, String diaend, String diabl) {
        this.diabegin = diabegin;
        this.diaend = diaend;
        this.diabl = diabl;
    }

    public String diabl;
}
