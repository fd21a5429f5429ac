/*
 * Sends action 3117 to list entries for one position id, placed in the body under PositionId. The
 * id is not part of the signing text, which comes only from the base builder.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class GetActivityRequest extends BaseRequest {

    String PositionId;

    public GetActivityRequest(String positionId) {
        super(Util.getUserID(), 3117);
        PositionId = positionId;
        super.setKstr(MD5Util.getMD5(getBuilder()
                .toString()));
    }

    @Override
    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("PositionId", PositionId);
        return map;
    }
}
