/*
 * Carries spot-detail results together with two lists of SpotDetaileMosaicSize, one for mosaicSize
 * and one for handSize. Fields are package-private with getters only, so each list is null until
 * filled from outside.
 */
package com.galravo.deringmobile.mvp.modle.response;

import com.galravo.deringmobile.mvp.modle.enitry.SpotDetaileMosaicSize;
import com.galravo.deringmobile.mvp.modle.enitry.SpotDetaileResult;

import java.util.List;

public class SpotDetailsResponse extends BaseResponse {
    List<SpotDetaileResult> result;

    List<SpotDetaileMosaicSize> mosaicSize;

    List<SpotDetaileMosaicSize> handSize;

    public  List<SpotDetaileResult> getResult() {
        return result;
    }

    public List<SpotDetaileMosaicSize> getMosaicSize() {
        return mosaicSize;
    }



    public List<SpotDetaileMosaicSize>  getHandSize() {
        return handSize;
    }


}
