/*
 * Sends action 3118 for one record given by a string id, which goes only into the body under
 * PromotionMainId. The signing value is built from the base builder alone, so it does not depend
 * on the id.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class GetActivityDetailRequest extends BaseRequest {

    private String PromotionMainId;

    public GetActivityDetailRequest(String promotionMainId) {
        super(Util.getUserID(), 3118);
        PromotionMainId = promotionMainId;
        super.setKstr(MD5Util.getMD5(getBuilder()
                .toString()));
    }

    @Override
    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("PromotionMainId", PromotionMainId);
        return map;
    }
}
