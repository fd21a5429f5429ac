/*
 * Sends action 3111 with a list of cart ids and a delete mark. The signing string covers only the
 * base builder, so neither argument affects it.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.google.gson.Gson;
import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.List;
import java.util.Map;

public class EditShopCartRequest extends BaseRequest {
    private List<Integer> NewCartIds;
    private int DeleteMark;

    public EditShopCartRequest(List<Integer> newCartIds, int deleteMark) {
        super(Util.getUserID(), 3111);
        NewCartIds = newCartIds;
        DeleteMark = deleteMark;
        super.setKstr(MD5Util.getMD5(getBuilder()
                .toString()));
    }

    @Override
    public Map<String, Object> getBody() {
        Map<String, Object> map = getMap();
        // DeleteMark goes in as text (the Retrofit form of NewShopCartPresenter takes strings
        // only), while the id list is serialized by Gson into a JSON array string such as "[4,7]".
        map.put("DeleteMark", String.valueOf(DeleteMark));
        map.put("NewCartIds",new Gson().toJson(NewCartIds));
        return map;
    }
}
