/*
 * Sends action 304 to apply an option string to an order, together with a goods id.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class OrderEditRequest extends BaseRequest {

    private int ordId;
    private String ordNo;
    private String ordOption;
    private int ordergoodsId;

    public OrderEditRequest(int ordId, String ordNo,String ordOption,int ordergoodsId) {
        super(Util.getUserID(), 304);
        this.ordId = ordId;
        this.ordNo = ordNo;
        this.ordOption = ordOption;
        this.ordergoodsId = ordergoodsId;
        // Only ordId and ordNo are hashed, so 12 and "N5" add "|12|N5". ordOption and ordergoodsId
        // go into the body without being hashed, the goods id as a decimal string.
        super.setKstr(MD5Util.getMD5(getBuilder()
                .append("|" + ordId + "|" + ordNo)
                .toString()));
    }

    @Override
    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("ordId", String.valueOf(ordId));
        map.put("ordNo", ordNo);
        map.put("ordOption",ordOption);
        map.put("ordergoodsId",String.valueOf(ordergoodsId));
        return map;
    }

}
