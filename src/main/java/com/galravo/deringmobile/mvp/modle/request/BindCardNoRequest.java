/*
 * Builds a type 3100 card binding request: only CardNo is appended to the signing string, while
 * VoiceUrl, taken from the call argument, is sent by getBody without being signed.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class BindCardNoRequest extends BaseRequest {

    String VoiceUrl;
    String CardNo;


    public BindCardNoRequest(String call,String cardNo){
        super(Util.getUserID(),3100);
        this.VoiceUrl=call;
        this.CardNo=cardNo;
        StringBuilder sb = super.getBuilder();
        sb.append("|" + CardNo);
        super.setKstr(MD5Util.getMD5(sb.toString()));
    }

    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("VoiceUrl", VoiceUrl);
        map.put("CardNo", CardNo);
        return map;
    }
}
