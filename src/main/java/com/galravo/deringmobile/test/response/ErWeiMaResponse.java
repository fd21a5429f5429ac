/*
 * Reply of CommonService WXGenerateUrlLink: Data is the mini-program link that the "me" page turns
 * into a QR code.
 */
package com.galravo.deringmobile.test.response;

import com.galravo.deringmobile.mvp.modle.response.ZJBaseResponse;

public class ErWeiMaResponse extends ZJBaseResponse {

    public String Data;
}
