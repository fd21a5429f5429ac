/*
 * Receives a list of SoptResult items with a nextStart value, or an error message.
 */
package com.galravo.deringmobile.mvp.presenter;

import com.galravo.deringmobile.mvp.modle.enitry.SoptResult;

import java.util.List;

public interface ISpotListView {
    void ISpotListSuccess(int nextStart, List<SoptResult> soptResults);

    void ISpotListError(String s);

}
