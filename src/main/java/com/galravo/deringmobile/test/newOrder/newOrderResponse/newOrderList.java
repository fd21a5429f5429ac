/*
 * One page of orders from GetnewOrderList, where Data holds the rows that NewOrderListFragment
 * binds by index. RecordCount is the total across all pages, from which the fragment derives its
 * page count.
 */
package com.galravo.deringmobile.test.newOrder.newOrderResponse;

import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;

import java.util.List;

public class newOrderList extends ZJBaseResponse{
    public List<Data> Data;
    public int RecordCount;

    public class Data{
        /**
         * Decremented by the fragment on every tick while StatusMode is 1; a value of 0 hides the
         * row's clock.
         */
        public int CountDown;
        public String CreateDate;
        public String ExpirationTime;
        public String OrderId;
        public String OrderNo;
        public String ReceiverName;
        public String ReceiverPhone;
        public String SourceFrom;
        public int StatusMode;
        public String StatusName;
        public String TotalAmount;
        /**
         * A value above 3 shows the row's link to the order details.
         */
        public int TotalQuantity;
        public float TotalSalePrice;

    }

}
