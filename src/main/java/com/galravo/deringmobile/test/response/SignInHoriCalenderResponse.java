/*
 * Reply of the sign-in days of a month (SignInHoriCalenderRequest): the common envelope and one
 * ResultBean per day, its day of the month (ThisDay, 0 for the blank cells the calendar adds) and
 * the points got that day (10 marks a signed-in day).
 */
package com.galravo.deringmobile.test.response;

import com.galravo.deringmobile.mvp.modle.response.BaseResponse;

import java.util.List;

public class SignInHoriCalenderResponse extends BaseResponse {
    public List<ResultBean> result;

    public static class ResultBean {
        public int ThisDay;
        public int Point;

        public ResultBean(int ThisDay, int Point) {
            this.ThisDay = ThisDay;
            this.Point = Point;
        }
    }
}
