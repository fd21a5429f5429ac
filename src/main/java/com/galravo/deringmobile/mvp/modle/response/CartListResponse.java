/*
 * Carries cart lines plus summary totals; every getter returns its field directly, and getResult()
 * hands out the live list, so changes made by callers show up here. The totals are separate fields
 * and are never recomputed from result.
 */
package com.galravo.deringmobile.mvp.modle.response;

import com.galravo.deringmobile.mvp.modle.enitry.CartListResult;

import java.util.List;

public class CartListResponse extends BaseResponse{
    public int recordCount;//        购物车商品总共条数
    public int quantityCount;//      数量总数
    public double priceCount;//      报价总金额
    public String xkCountStr;//      品牌定义说明福利信息

    public List<CartListResult> result;

    public int getRecordCount() {
        return recordCount;
    }

    public int getQuantityCount() {
        return quantityCount;
    }

    public double getPriceCount() {
        return priceCount;
    }

    public List<CartListResult> getResult() {
        return result;
    }

    public String getXkCountStr() {
        return xkCountStr;
    }
}
