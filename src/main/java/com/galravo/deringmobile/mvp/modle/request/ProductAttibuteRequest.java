/*
 * Asks for product attributes with service code 101. It sends a parent id and three navigation
 * strings that narrow the attribute level being asked for.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

/**
 * 获取产品属性request
 */

public class ProductAttibuteRequest extends BaseRequest {
    private int parentId;
    private String navType;
    private String parentNav;
    private String navValue;

    public ProductAttibuteRequest(int parentId, String navType, String parentNav, String navValue) {
        super(Util.getUserID(),101);
        this.parentId = parentId;
        this.navType = navType;
        this.parentNav = parentNav;
        this.navValue = navValue;
        // None of the four filter values is added to the builder, so only the base content is
        // signed.
        super.setKstr(MD5Util.getMD5(super.getBuilder().toString()));
    }

    public Map<String,Object> getBody() {
        Map<String,Object> map = super.getMap();

        // parentId is sent as a string. The three navigation strings go in as given.
        map.put("parentId",String.valueOf(parentId));
        map.put("navType",navType);
        map.put("parentNav",parentNav);
        map.put("navValue",navValue);

        return map;
    }
}
