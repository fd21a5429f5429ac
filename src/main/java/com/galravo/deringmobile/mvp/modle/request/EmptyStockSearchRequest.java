/*
 * Sends action 3107 to search by a single code, which is both appended to the signing text as "|"
 * plus the code and sent in the body under the key GoodsNo.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class EmptyStockSearchRequest extends BaseRequest {

    private String GoodsNo;

    public EmptyStockSearchRequest(String goodsNo) {
        super(Util.getUserID(), 3107);
        GoodsNo = goodsNo;
        super.setKstr(MD5Util.getMD5(getBuilder()
                .append("|" + goodsNo)
                .toString()));
    }

    @Override
    public Map<String, Object> getBody() {
        Map<String, Object> map = getMap();
        map.put("GoodsNo", GoodsNo);
        return map;
    }
}
