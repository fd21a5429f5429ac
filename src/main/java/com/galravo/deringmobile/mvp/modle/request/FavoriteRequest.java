/*
 * Sends action 216, which acts on one item in a channel, with uType sent alongside.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class FavoriteRequest extends BaseRequest {
    private String goodsId;
    private int channelId;
    private int uType;

    public FavoriteRequest(String goodsId, int channelId,int uType) {
        super(Util.getUserID(), 216);
        this.goodsId = goodsId;
        this.channelId = channelId;
        this.uType = uType;
        // The signing text uses only channelId and uType, so channel 3 and type 1 give "|3|1";
        // goodsId, although it is a string id, is sent in the body but not hashed.
        super.setKstr(MD5Util.getMD5(getBuilder()
                .append("|"+channelId+"|"+uType)
                .toString()));
    }

    @Override
    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("goodsId", goodsId);
        map.put("channelId",String.valueOf(channelId));
        map.put("uType",String.valueOf(uType));
        return map;
    }

}
