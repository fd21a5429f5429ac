/*
 * Returns the result of creating a preorder: one DataResult with the order id and number, the
 * totals, a split flag and the order numbers the order was split into.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

/**
 * 创建预订单
 */
public class GDPreordainOrderAddResponse extends ZJBaseResponse {

    public DataResult Data;

    public class DataResult{

        public String OrderId;                          // 预定单主键
        public String OrderNo;                          // 预订单号
        public int TotalQuantity;                       // 商品数量
        public int SplitMark;                           // 拆分标识
        public float TotalGoodsPrice;                   // 商品总额
        public List<String> SplitOrderNos;              // 拆分订单号
    }
}
