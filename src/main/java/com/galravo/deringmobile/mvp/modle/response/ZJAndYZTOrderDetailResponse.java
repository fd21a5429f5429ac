/*
 * Describes one order in detail: ids, the client and person who placed it, totals, status marks
 * and a set of date fields, all public and read directly.
 */
package com.galravo.deringmobile.mvp.modle.response;

public class ZJAndYZTOrderDetailResponse extends BaseResponse {

    /**
     * Public field read directly; null when the reply has no order.
     */
    public ResultData result;

    public class ResultData {
        public String ArrivalDate;//到货时间 -- 预计交货时间
        public String OrderId;
        public String OrderNo;//订单号码
        public String ClientId;//下单人Id
        public String ClientName;//客户名称
        public String OrderPerson;//下单人
        public String DeliveryDate;
        public String DeleteDate;
        public int TotalQuantity;//产品数量，累加的产品的数量
        /**
         * Money and gold-weight totals are floats, so they are approximate and may need rounding
         * before display or comparison.
         */
        public float TotalGoodsSalePrice;
        public float TotalGoldWeight;//订单金重
        public int PickingMark;
        public float TotalGoodsSupplierPrice;//产品供货价
        public String CompleteDate;
        public int EnablesMark;//订单状态
        public String ComeFrom;
        public String PickingDate;
        public String Tags;//关联上家订单号
        public String CreateDate;//下单时间
        public int StatusMark;
        public int AppId;
        public String StatusName;//订单状态说明
        public String OrderNote;//订单备注
        public String ConfirmDate;
        public String Message;
        public String AppOrderNo;

    }

}
