/*
 * Wraps a list of ShopCartResponse.ResultBean entries with one isCheck flag, so the flag belongs
 * to the whole list rather than to each entry.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

import com.galravo.deringmobile.mvp.modle.response.ShopCartResponse;

import java.util.List;

public class CartBean {
    /**
     * Stored by reference, not copied; the no-arg constructor leaves it null.
     */
    List<ShopCartResponse.ResultBean> resultBeanList;

    public CartBean() {
    }

    public CartBean(List<ShopCartResponse.ResultBean> resultBeanList, boolean isCheck) {
        this.resultBeanList = resultBeanList;
        this.isCheck = isCheck;
    }

    public List<ShopCartResponse.ResultBean> getResultBeanList() {
        return resultBeanList;
    }

    public void setResultBeanList(List<ShopCartResponse.ResultBean> resultBeanList) {
        this.resultBeanList = resultBeanList;
    }

    boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
