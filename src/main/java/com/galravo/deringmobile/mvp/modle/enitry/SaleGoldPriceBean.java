/*
 * Extends ZJBaseResponse with a Data payload carrying a single float price, AuPrice.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;

/**
 * @desc 回收金饰的时候，返回的金饰的价格，是一个实体类
 */
public class SaleGoldPriceBean extends ZJBaseResponse {
    public DataResult Data;

    public class DataResult {
        public float AuPrice;//回收的金饰的价格
    }
}
