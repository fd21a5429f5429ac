/*
 * Asks for one page of the user's point records of one type (1 earned, 2 spent), code 3122 (see
 * SignInScoreRequest). PointType and the PageInfo JSON are carried in an overridden getMap and are
 * not part of the signature.
 */
package com.galravo.deringmobile.test.request;

import com.google.gson.Gson;
import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

/**
 * 获取积分记录request
 */
public class SignInScoreRecordRequest extends BaseRequest {

    int PointType;
    PaginationBeanB PageInfo;

    public SignInScoreRecordRequest(int PointType, PaginationBeanB PageInfo) {
        super(Util.getUserID(), 3122);
        this.PointType = PointType;
        this.PageInfo = PageInfo;
        super.setKstr(MD5Util.getMD5(super.getBuilder().toString()));
    }

    @Override
    public Map<String, Object> getMap() {
        Map<String, Object> map = super.getMap();
        map.put("PointType", String.valueOf(PointType));
        map.put("PageInfo", new Gson().toJson(PageInfo));
        return map;
    }
}
