/*
 * Wraps a single integer total in DataResult, with no list of records.
 */
package com.galravo.deringmobile.mvp.modle.response;

/**
 * 获取产品列表记录数(包含购物车)
 */
public class GDPreordainTotalRecordResponse extends ZJBaseResponse {

    public DataResult Data;

    public class DataResult{
        public int TotalRecord;
    }
}
