/*
 * Carries the full detail of one order: status, notes, totals, timestamps and a nested
 * ReceiverInfo. The outer class and both inner classes are Serializable, so the confirm screen can
 * receive the whole object through a Bundle and read it back with getSerializable.
 */
package com.galravo.deringmobile.test.newWxOrder.newWxOrderResponse;

import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;

import java.io.Serializable;

public class GetWXorderProductDetailPesponse extends ZJBaseResponse implements Serializable {
    /**
     * Named the same as its own type. Inside this class, Data therefore refers to the field in
     * expressions and to the inner class in type positions.
     */
    public Data Data;

    public class Data implements Serializable {

        public String OrderId;//		订单id
        public String OrderNo;//		订单编号
        public int StatusMode;
        public String StatusName;//		状态的解释
        public String SourceFrom;//		来源
        public String OrderNote;//		订单备注
        public String OrderMessage;//		订单留言
        /**
         * The confirm screen overwrites these receiver fields when the user picks a different
         * address.
         */
        public ReceiverInfo ReceiverInfo;
        public int TotalQuantity;//		数量
        /**
         * Displayed after Math.round. For example, 199.5 becomes 200 and 12.4 becomes 12.
         */
        public float TotalAmount;//		合计
        public String CreateDate;//		下单时间
        public String DeliveryTime;//		配送时间
        public String ReceiptTime;//		签收时间
        public String CancelDate;//		取消时间
        public String ConfirmTime;//		确认时间
        public String ExpirationTime;//		超时时间
        public int CountDown;//		倒计时

        public void setCountDown(int countDown) {
            CountDown = countDown;
        }
    }

    public class ReceiverInfo implements Serializable {

        public String ReceiverName;//		收货人
        public String ReceiverPhone;//		收货人电话
        public String ReceiverProvince;//		省
        public String ReceiverCity;//		市
        public String ReceiverRegion;//		县
        public String ReceiverDetailAddress;//		详细地址
    }
}
