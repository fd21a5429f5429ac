/*
 * A single order rather than a list: Data holds the order's status, the quantity and price totals
 * and its time fields, and the nested ReceiverInfo holds the recipient's name, phone and address
 * split into province, city, region and detail. Unlike newOrderList.Data, TotalAmount here is a
 * float, not a String.
 */
package com.galravo.deringmobile.test.newOrder.newOrderResponse;

import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;

public class newOrderListAddress extends ZJBaseResponse {

    /**
     * One object, not a List, unlike the other order responses.
     */
    public Data Data;

    public class Data {
        public String CancelDate;
        public String ConfirmTime;
        public int CountDown;
        public String CreateDate;
        public String DeliveryTime;
        public String ExpirationTime;
        public String OrderId;
        public String OrderMessage;
        public String OrderNo;
        public String OrderNote;
        public String ReceiptTime;
        public ReceiverInfo ReceiverInfo;
        public String SourceFrom;
        public int StatusMode;
        public String StatusName;
        public float TotalAmount;
        public int TotalQuantity;
        public float TotalSalePrice;

    }

    public class ReceiverInfo {
        public String ReceiverCity;
        public String ReceiverDetailAddress;
        public String ReceiverName;
        public String ReceiverPhone;
        public String ReceiverProvince;
        public String ReceiverRegion;

    }
}
