/*
 * Sends action 215 to page through the user's favorites.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.util.Map;

public class FavoriteListRequest extends BaseRequest {
    private int page;
    private int pageCount;

    public FavoriteListRequest(int page,int pageCount) {
        super(Util.getUserID(), 215);
        this.page=page;
        this.pageCount=pageCount;
        // Page and size both enter the signing text, so page 1 with 10 rows adds "|1|10", and the
        // same two values go into the body as decimal strings.
        super.setKstr(MD5Util.getMD5(getBuilder()
                .append("|"+page+"|"+pageCount)
                .toString()));
    }

    @Override
    public Map<String, Object> getBody() {
        Map<String, Object> map = super.getMap();
        map.put("page",String.valueOf(page));
        map.put("pageCount",String.valueOf(pageCount));
        return map;
    }

}
