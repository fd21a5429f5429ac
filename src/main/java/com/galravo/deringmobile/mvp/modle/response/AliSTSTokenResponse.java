/*
 * Carries four strings in Data; Expiration is kept as raw text, so any time comparison needs
 * parsing by the caller.
 */
package com.galravo.deringmobile.mvp.modle.response;

public class AliSTSTokenResponse extends ZJBaseResponse {

    public DataResult Data;

    public class DataResult {

        public String AccessKeyId;
        public String AccessKeySecret;
        public String Expiration;
        public String SecurityToken;
    }
}
