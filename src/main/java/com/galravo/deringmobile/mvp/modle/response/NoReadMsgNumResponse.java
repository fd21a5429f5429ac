/*
 * Returns only the unread message count, wrapped as Data.NoReadNum.
 */
package com.galravo.deringmobile.mvp.modle.response;

public class NoReadMsgNumResponse extends ZJBaseResponse{

    /**
     * NoReadNum : 0
     */

    public DataResult Data;


    public class DataResult {
        public int NoReadNum;
    }
}
