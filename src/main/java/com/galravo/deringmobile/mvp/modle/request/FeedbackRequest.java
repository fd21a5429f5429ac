/*
 * Sends action 1002 with the feedback text and a voice string, both copied into the body
 * unchanged. The signing value comes from the base builder alone and does not depend on either
 * string.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class FeedbackRequest extends BaseRequest {
    private String feedback;
    private String voice;

    public FeedbackRequest(String feedback, String voice) {
        super(Util.getUserID(), 1002);
        this.feedback = feedback;
        this.voice = voice;
        super.setKstr(MD5Util.getMD5(getBuilder()
                .toString()));
    }

    @Override
    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("feedback", feedback);
        map.put("voice", voice);
        return map;
    }
}
