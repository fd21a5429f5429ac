/*
 * Sends action 305 for one order, identified by both its numeric id and its order number.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class LogisticsRequest extends BaseRequest {

    private int ordId;
    private String ordNo;

    public LogisticsRequest(int ordId, String ordNo) {
        super(Util.getUserID(), 305);
        this.ordId = ordId;
        this.ordNo = ordNo;
        // Both values are hashed, id first and then number, so id 8 with number "N1" adds "|8|N1";
        // the body sends the id as a decimal string.
        super.setKstr(MD5Util.getMD5(getBuilder()
                .append("|" + ordId + "|" + ordNo)
                .toString()));
    }

    @Override
    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("ordId", String.valueOf(ordId));
        map.put("ordNo", ordNo);
        return map;
    }

}
