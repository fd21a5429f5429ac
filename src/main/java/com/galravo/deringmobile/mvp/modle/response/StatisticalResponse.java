/*
 * Holds per-month statistics: each ResultData row gives a Month number, an order count and a float
 * order total. The list itself has no setter and is null until filled.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

public class StatisticalResponse extends BaseResponse {
    List<ResultData> data;

    public List<ResultData> getData() {
        return data;
    }

    static public class ResultData{
        public int Month;

        public int OrderNums;

        public float OrderPrice;


        public float getOrderPrice() {
            return OrderPrice;
        }

        public int getMonth() {
            return Month;
        }

        public int getOrderNums() {
            return OrderNums;
        }
    }
}
