/*
 * Sends action 262 to fetch comments of one type for one numeric id.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class EvaluationSelectRequest extends BaseRequest {
    private String commentType;
    private int valueId;

    public EvaluationSelectRequest(String commentType, int valueId) {
        super(Util.getUserID(), 262);
        this.commentType = commentType;
        this.valueId = valueId;
        // Only valueId joins the signing text, so valueId 42 adds "|42"; commentType is sent in
        // the body but left out of the hash.
        super.setKstr(MD5Util.getMD5(getBuilder()
                .append("|" + valueId)
                .toString()));
    }

    @Override
    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("commentType", commentType);
        map.put("valueId", String.valueOf(valueId));
        return map;
    }

}
