/*
 * Sends action 202 to update the user's name and info text plus the isOut flag. Only the base
 * builder is hashed for the signing string, so the three values travel in the body without
 * entering the hash.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class EditeUserInfoRequest extends BaseRequest {
    public String userName;
    public String userInfo;
    public int isOut;

    public EditeUserInfoRequest(String userName, String userInfo, int isOut) {
        super(Util.getUserID(), 202);
        this.userName = userName;
        this.userInfo = userInfo;
        this.isOut = isOut;
        super.setKstr(MD5Util.getMD5(getBuilder()
                .toString()));
    }

    @Override
    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("userName", userName);
        map.put("userInfo", userInfo);
        // isOut is converted to its decimal string, the way the other numeric fields of these
        // requests are sent.
        map.put("isOut", String.valueOf(isOut));
        return map;
    }
}
