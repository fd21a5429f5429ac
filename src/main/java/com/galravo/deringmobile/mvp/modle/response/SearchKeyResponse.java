/*
 * Wraps a plain list of search key strings under result.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

public class SearchKeyResponse extends BaseResponse {
    List<String> result;

    public List<String> getResult() {
        return result;
    }
}
