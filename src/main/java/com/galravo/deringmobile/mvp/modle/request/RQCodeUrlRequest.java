/*
 * Asks for the download address of a payment QR code for one order, with service code 3311.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

/**
 * 获取支付二维码下载网址
 */

public class RQCodeUrlRequest extends BaseRequest {

    String orderNo;

    public RQCodeUrlRequest(String orderNo) {
        super(Util.getUserID(), 3311);
        this.orderNo = orderNo;
        super.setKstr(MD5Util.getMD5(super.getBuilder().toString()));
    }

    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        // The key is capitalized "OrderNo", unlike the field name. The number is left out of the
        // signature.
        map.put("OrderNo", orderNo);
        return map;
    }
}
