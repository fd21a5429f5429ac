/*
 * Sends action 261 carrying a comment type and the comment text. Only the base builder is hashed,
 * so neither string enters the signing value; both are copied into the body as given.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class EvaluationRequest extends BaseRequest {
    String commentType;
    String commentData;

    public EvaluationRequest(String commentType, String commentData) {
        super(Util.getUserID(), 261);
        this.commentData = commentData;
        this.commentType = commentType;
        super.setKstr(MD5Util.getMD5(getBuilder()
                .toString()));
    }

    @Override
    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("commentType", commentType);
        map.put("commentData", commentData);
        return map;
    }
}
