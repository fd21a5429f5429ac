/*
 * Requests action 3106 for one item identified by both a numeric id and a code. Both values are
 * appended to the signing text, so id 15 and code "A1" add "|15|A1".
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class EmptyDetailRequest extends BaseRequest {
    private int GoodsId;
    private String GoodsNo;

    public EmptyDetailRequest(int goodsId, String goodsNo) {
        super(Util.getUserID(), 3106);
        GoodsId = goodsId;
        GoodsNo = goodsNo;
        super.setKstr(MD5Util.getMD5(getBuilder()
                .append("|" + goodsId + "|" + goodsNo)
                .toString()));
    }

    @Override
    public Map<String, Object> getBody() {
        Map<String, Object> map = getMap();
        // GoodsId goes in as a string: the form map is sent as Map<String, String>.
        map.put("GoodsId", String.valueOf(GoodsId));
        map.put("GoodsNo", GoodsNo);
        return map;
    }
}
