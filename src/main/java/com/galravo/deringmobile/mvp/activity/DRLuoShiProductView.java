/*
 * Contract whose one method returns the CartAddData that the implementing screen builds.
 */
package com.galravo.deringmobile.mvp.activity;

import com.galravo.deringmobile.interfaces.BaseInterface;
import com.galravo.deringmobile.mvp.modle.enitry.CartAddData;

public interface DRLuoShiProductView extends BaseInterface {

    CartAddData addLuoShiData();

}
