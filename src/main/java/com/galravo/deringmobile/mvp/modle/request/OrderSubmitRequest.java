/*
 * Sends a new or added order with service code 300. The caller must already have turned the order
 * head and lines into JSON strings, which are passed through unchanged.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

/**
 * 新建订单或者添加订单
 * orderHead 总订单的内容 发送给服务器是json的字符串
 * orderInfo 总订单的内容 发送给服务器是json的字符串
 */

public class OrderSubmitRequest extends BaseRequest {
    private String orderHead;

    private String orderInfo;

    public OrderSubmitRequest(String orderHead,String orderInfo) {
        super(Util.getUserID(),300);
        this.orderHead = orderHead;
        this.orderInfo = orderInfo;
        // Only the base builder is hashed, so neither JSON payload affects the signature.
        super.setKstr(MD5Util.getMD5(super.getBuilder().toString()));
    }

    public Map<String,Object> getBody() {
        Map<String,Object> postMap = super.getMap();

        // The strings are put into the map as given, with no encoding added here.
        postMap.put("orderHead",orderHead);
        postMap.put("orderInfo",orderInfo);
        return postMap;
    }
}
