/*
 * Carries one page of order summaries: a list of WXorder entries and a record count, on top of the
 * fields inherited from ZJBaseResponse. Each WXorder is a non-static inner class, so every
 * instance belongs to an enclosing response object. Its fields are package-private and read
 * through getters.
 */
package com.galravo.deringmobile.test.newWxOrder.newWxOrderResponse;

import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;

import java.util.List;

public class GetWXorderListResponse extends ZJBaseResponse {
    /**
     * The entries in the order they were supplied. Any JSON mapping has to match these capitalised
     * field names exactly.
     */
    public List<WXorder> Data;
    /**
     * Stored separately from Data. The constructor never checks it against Data.size(), so it can
     * describe more records than this page holds.
     */
    public int RecordCount;

    /**
     * Stores both arguments as given, without copying the list or checking it for null.
     */
    public GetWXorderListResponse(List<WXorder>  data, int recordCount) {
        Data = data;
        RecordCount = recordCount;
    }

    public List<WXorder> getData() {
        return Data;
    }

    public int getRecordCount() {
        return RecordCount;
    }


    public class WXorder {
       String OrderId;
       String OrderNo;
       /**
        * The numeric status code. StatusName carries the readable text for the same status.
        */
       int StatusMode;
       String StatusName;   //    状态的解释
       String SourceFrom;
       String ReceiverName;
       String ReceiverPhone;

       int TotalQuantity;//    总量
       /**
        * Kept as a String here, while the detail response holds the same total as a float.
        */
       String TotalAmount;   // 总金额
       String ExpirationTime;//    超时时间
       int CountDown;//      倒计时

        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String orderId) {
            OrderId = orderId;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String orderNo) {
            OrderNo = orderNo;
        }

        public int getStatusMode() {
            return StatusMode;
        }

        public void setStatusMode(int statusMode) {
            StatusMode = statusMode;
        }

        public String getStatusName() {
            return StatusName;
        }

        public void setStatusName(String statusName) {
            StatusName = statusName;
        }

        public String getSourceFrom() {
            return SourceFrom;
        }

        public void setSourceFrom(String sourceFrom) {
            SourceFrom = sourceFrom;
        }

        public String getReceiverName() {
            return ReceiverName;
        }

        public void setReceiverName(String receiverName) {
            ReceiverName = receiverName;
        }

        public String getReceiverPhone() {
            return ReceiverPhone;
        }

        public void setReceiverPhone(String receiverPhone) {
            ReceiverPhone = receiverPhone;
        }

        public int getTotalQuantity() {
            return TotalQuantity;
        }

        public void setTotalQuantity(int totalQuantity) {
            TotalQuantity = totalQuantity;
        }

        public String getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            TotalAmount = totalAmount;
        }

        public String getExpirationTime() {
            return ExpirationTime;
        }

        public int getCountDown() {
            return CountDown;
        }

        public void setCountDown(int countDown) {
            CountDown = countDown;
        }
    }
}
