/*
 * Reply of the point task list (SignInScoreTaskRequest): the common envelope and one ResultBean
 * per task, with its category id and name, Nums (1 = done today), the points it gives in all
 * (TotalPoint) and how many times (TotalNums).
 */
package com.galravo.deringmobile.test.response;

import com.galravo.deringmobile.mvp.modle.response.BaseResponse;

import java.util.List;

public class SignInScoreTaskResponse extends BaseResponse {
    public List<ResultBean> result;

    public static class ResultBean {
        public String PointCategoryId;
        public String PointCategoryName;
        public int Nums;
        public int TotalPoint;
        public int TotalNums;
    }
}
