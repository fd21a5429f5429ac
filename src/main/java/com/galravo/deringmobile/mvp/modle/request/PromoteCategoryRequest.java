/*
 * Asks for promotion categories with service code 3510, using only the base fields and their
 * signature.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

/**
 * 获取促销分类request
 */

public class PromoteCategoryRequest extends BaseRequest {
    public PromoteCategoryRequest() {
        super(Util.getUserID(), 3510);
        // No extra fields exist, so the signature covers only what the base builder already holds.
        super.setKstr(MD5Util.getMD5(super.getBuilder().toString()));
    }

    public Map<String, Object> getBody() {
        return super.getMap();
    }
}
