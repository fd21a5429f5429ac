/*
 * Lists orders with recordCount and result rows; each ResultData repeats a subset of the detail
 * response's fields, such as totals, client, status and notes, as public fields.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

public class ZJAndYZTOrderListResponse extends BaseResponse {
    public int recordCount;
    public List<ResultData> result;

    /**
     * Inner class, so each row instance is bound to an enclosing ZJAndYZTOrderListResponse.
     */
    public class ResultData {
        public int TotalQuantity;//产品数量，累加的产品的数量
        public float TotalGoodsSalePrice;
        public int AppId;
        public String ArrivalDate;//到货时间 -- 预计交货时间
        public String OrderId;
        public String OrderNo;//订单号码
        public String ClientId;//下单人Id
        public String ClientName;//客户名称
        public float TotalGoldWeight;//订单金重
        public float TotalGoodsSupplierPrice;//产品供货价
        public String CreateDate;//下单时间
        public int EnablesMark;//订单状态
        public String OrderNote;//订单备注
        public int StatusMark;
        public String StatusName;//订单状态说明

    }
}
