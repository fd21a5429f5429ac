/*
 * Asks for brand statistics for one year with service code 3405. The brand and year are carried by
 * an overridden getMap instead of a getBody.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

/**
 * 统计request
 */
public class StatisticalRequest extends BaseRequest {

    private int BrandId;
    private int Year;

    public StatisticalRequest(int BrandId,int Year){
        super(Util.getUserID(),3405);
        this.BrandId = BrandId;
        this.Year = Year;
        super.setKstr(MD5Util.getMD5(super.getBuilder().toString()));
    }

    /**
     * BrandId and Year are added to the base map as strings, as the form's field map takes them,
     * and neither is part of the signature.
     */
    @Override
    public Map<String, Object> getMap() {
        Map<String,Object> map = super.getMap();
        map.put("BrandId",String.valueOf(BrandId));
        map.put("Year",String.valueOf(Year));
        return map;
    }
}
