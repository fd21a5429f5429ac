/*
 * Builds a type 1004 request with a content text and goods id: only the common fields are signed,
 * and getBody adds content as given and goodsId through String.valueOf.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class DetaileFeedbackRequest extends BaseRequest {
    String content;
    int goodsId;

    public DetaileFeedbackRequest(String content,int goodsId){
        super(Util.getUserID(),1004);
        this.content=content;
        this.goodsId=goodsId;
        StringBuilder sb=super.getBuilder();
        super.setKstr(MD5Util.getMD5(sb.toString()));
    }

    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("content", content);
        map.put("goodsId", String.valueOf(goodsId));
        return map;
    }
}
