/*
 * Builds a type 100 request. Unlike the other requests it passes 0 instead of Util.getUserID() as
 * ageId, and its signature covers only the common fields, so parentId, channelId and id are sent
 * but not signed.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;

import java.util.Map;

public class CategroyRequest extends BaseRequest {

    public int parentId;
    public int channelId;
    public int id;

    public CategroyRequest(int parentId,int channelId,int id){
        super(0, 100);
        this.parentId=parentId;
        this.channelId=channelId;
        this.id=id;
        StringBuilder sb=super.getBuilder();
        super.setKstr(MD5Util.getMD5(sb.toString()));
    }

    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("parentId", String.valueOf(parentId));
        map.put("channelId", String.valueOf(channelId));
        map.put("id", String.valueOf(id));
        return map;
    }
}
