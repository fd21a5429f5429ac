/*
 * Asks for the promotions in one category with service code 3511. The category id is carried in an
 * overridden getMap.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

/**
 * 获取促销互动列表request
 */
public class PromoteListRequest extends BaseRequest {

    String PromoteCategoryId;

    public PromoteListRequest(String PromoteCategoryId){
        super(Util.getUserID(),3511);
        this.PromoteCategoryId = PromoteCategoryId;
        super.setKstr(MD5Util.getMD5(super.getBuilder().toString()));
    }

    /**
     * Every call to this class's getMap returns the base map with PromoteCategoryId added under
     * that exact key. The id is not part of the signature.
     */
    @Override
    public Map<String, Object> getMap() {
        Map<String,Object> map = super.getMap();
        map.put("PromoteCategoryId",PromoteCategoryId);
        return map;
    }

    public Map<String, Object> getBody() {
        return getMap();
    }
}
