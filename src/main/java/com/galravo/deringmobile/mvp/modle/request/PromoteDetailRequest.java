/*
 * Asks for the detail of one promotion, the step after the category list (3510) and the promotion
 * list (3511), so it uses the next service code, 3512. The promotion id is carried in an overridden
 * getMap and is not part of the signature.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

/**
 * 获取促销互动详情request
 */
public class PromoteDetailRequest extends BaseRequest {

    String PromoteId;

    public PromoteDetailRequest(String PromoteId) {
        super(Util.getUserID(), 3512);
        this.PromoteId = PromoteId;
        super.setKstr(MD5Util.getMD5(super.getBuilder().toString()));
    }

    @Override
    public Map<String, Object> getMap() {
        Map<String, Object> map = super.getMap();
        map.put("PromoteId", PromoteId);
        return map;
    }
}
