/*
 * Carries a login Token with its ExpireTime as a long in Data.
 */
package com.galravo.deringmobile.mvp.modle.response;

public class CustomerLogin extends ZJBaseResponse{

    public DataResult Data;

    public class DataResult{

        public String Token;
        public long ExpireTime;

    }
}
