/*
 * Pairs a Categroy list with recordCount; the count is a separate field and nothing keeps it equal
 * to the list's size.
 */
package com.galravo.deringmobile.mvp.modle.response;

import com.galravo.deringmobile.mvp.modle.enitry.Categroy;

import java.util.List;

public class CategroyResponse extends BaseResponse {

    int recordCount;

    List<Categroy> result;

    public int getRecordCount() {
        return recordCount;
    }

    public List<Categroy> getResult() {
        return result;
    }
}
