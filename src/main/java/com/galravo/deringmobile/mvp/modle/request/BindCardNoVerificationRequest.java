/*
 * Builds a type 3101 request that signs the common fields plus the card number and sends that
 * number as CardNo on top of the common map.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class BindCardNoVerificationRequest extends BaseRequest{

    private String CardNo;

    public BindCardNoVerificationRequest(String cardNo){
        super(Util.getUserID(),3101);
        this.CardNo=cardNo;
        StringBuilder sb=super.getBuilder();
        sb.append("|"+CardNo);
        super.setKstr(MD5Util.getMD5(sb.toString()));
    }

    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("CardNo", CardNo);
        return map;
    }
}
