/*
 * Asks for the list of point tasks (sign-in, ordering ...) with the user's progress on each. Code
 * 3121 (see SignInScoreRequest); only the base fields are sent and signed.
 */
package com.galravo.deringmobile.test.request;

import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

/**
 * 获取积分任务列表request
 */
public class SignInScoreTaskRequest extends BaseRequest {

    public SignInScoreTaskRequest() {
        super(Util.getUserID(), 3121);
        super.setKstr(MD5Util.getMD5(super.getBuilder().toString()));
    }
}
