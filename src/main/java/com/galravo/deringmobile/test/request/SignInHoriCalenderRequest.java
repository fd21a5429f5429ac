/*
 * Asks for the sign-in days of one month (year and month as numbers, e.g. 2024 and 3), code 3123
 * (see SignInScoreRequest). Both values travel in the body and are not signed.
 */
package com.galravo.deringmobile.test.request;

import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

/**
 * 获取签到日历request
 */
public class SignInHoriCalenderRequest extends BaseRequest {

    int year;
    int month;

    public SignInHoriCalenderRequest(int year, int month) {
        super(Util.getUserID(), 3123);
        this.year = year;
        this.month = month;
        super.setKstr(MD5Util.getMD5(super.getBuilder().toString()));
    }

    @Override
    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("year", String.valueOf(year));
        map.put("month", String.valueOf(month));
        return map;
    }
}
