/*
 * Lists promotion categories, each an id, a name and an int sort position, read-only through
 * getters.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

public class PromoteCategoryResponse extends BaseResponse {

    List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public class ResultBean {
        /**
         * An int sort key. The list keeps the order it was received in and is not sorted here.
         */
        int SortCode;
        String PromoteCategoryId;
        String PromoteCategoryName;

        public int getSortCode() {
            return SortCode;
        }

        public String getPromoteCategoryId() {
            return PromoteCategoryId;
        }

        public String getPromoteCategoryName() {
            return PromoteCategoryName;
        }
    }
}
