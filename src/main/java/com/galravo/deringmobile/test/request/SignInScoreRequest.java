/*
 * Asks for the user's point total of the points mall. The operation code of the points calls is not
 * named anywhere in the tree; they take 3120 to 3124 here, after the 31xx codes in use. Only the
 * base fields are sent and signed.
 */
package com.galravo.deringmobile.test.request;

import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

/**
 * 获取积分request
 */
public class SignInScoreRequest extends BaseRequest {

    public SignInScoreRequest() {
        super(Util.getUserID(), 3120);
        super.setKstr(MD5Util.getMD5(super.getBuilder().toString()));
    }
}
