/*
 * Builds a type 219 request: the constructor signs the common fields plus uType and id, while
 * addressData is sent by getBody but left out of the signature.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

/**
 * 编辑地址
 */
public class AddressEditRequest extends BaseRequest {

    String addressData = "";
    int uType;
    int id;

    public AddressEditRequest(String addressData, int uType, int id) {
        super(Util.getUserID(), 219);
        this.addressData = addressData;
        this.uType = uType;
        this.id = id;
        StringBuilder sb = super.getBuilder();
        // uType comes before id and both go in as decimal text, e.g. |1|57 for uType 1 and id 57.
        sb.append("|" + uType + "|" + id);
        super.setKstr(MD5Util.getMD5(sb.toString()));
    }

    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("addressData", addressData);
        map.put("uType", String.valueOf(uType));
        map.put("id", String.valueOf(id));
        return map;
    }
}
