/*
 * Acknowledges a mark-as-read call. Its Data is typed as Object because the sample reply carries
 * null there.
 */
package com.galravo.deringmobile.mvp.modle.response;

public class MsgReadContentResponse extends ZJBaseResponse{


    /**
     * Data : null
     * Code : 0
     * Msg : 已读
     * Timestamp : 1567418860
     */

    Object Data;

    public Object getData() {
        return Data;
    }

}
