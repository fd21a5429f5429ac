/*
 * A register screen implements this to supply the verification request body.
 */
package com.galravo.deringmobile.mvp.activity;

import com.galravo.deringmobile.interfaces.BaseInterface;
import com.galravo.deringmobile.mvp.modle.enitry.VerificationPostData;

public interface DRRegisterView extends BaseInterface {
    VerificationPostData getPostBean();
}
