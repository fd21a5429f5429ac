/*
 * Reports one completed point task (the daily sign-in or another task's button), code 3124 (see
 * SignInScoreRequest): the task category id and the link mode and value. They travel in the body
 * and are not signed.
 */
package com.galravo.deringmobile.test.request;

import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

/**
 * 签到/完成积分任务request
 */
public class SignInBtnRequest extends BaseRequest {

    String CategoryId;
    int LinkUQMode;
    String LinkUQValue;

    public SignInBtnRequest(String CategoryId, int LinkUQMode, String LinkUQValue) {
        super(Util.getUserID(), 3124);
        this.CategoryId = CategoryId;
        this.LinkUQMode = LinkUQMode;
        this.LinkUQValue = LinkUQValue;
        super.setKstr(MD5Util.getMD5(super.getBuilder().toString()));
    }

    @Override
    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("CategoryId", CategoryId);
        map.put("LinkUQMode", String.valueOf(LinkUQMode));
        map.put("LinkUQValue", LinkUQValue);
        return map;
    }
}
