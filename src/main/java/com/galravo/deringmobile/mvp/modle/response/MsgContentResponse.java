/*
 * Carries a single message: its id, sender and receiver ids, text, creation time and group flag,
 * all exposed read-only through getters.
 */
package com.galravo.deringmobile.mvp.modle.response;

public class MsgContentResponse extends ZJBaseResponse{


    /**
     * ContentId : 869FB5BC31E10F5AC60988986971FCBE
     * SendId : 869FB5BC31E10F5AC60988986971FCBE
     * ToId : 接收人ID
     * MsgContent : null
     * CreateDate : null
     * IsGroup : 1
     */

    DataResult Data;

    public DataResult getData() {
        return Data;
    }

    public class DataResult {
        String ContentId;
        String SendId;
        String ToId;
        /**
         * MsgContent and CreateDate can be null, as the sample payload shows, so check them before
         * use.
         */
        String MsgContent;
        String CreateDate;
        /**
         * An int flag; the list response's comment ties the value 1 to showing a red unread dot.
         */
        int IsGroup;

        public String getContentId() {
            return ContentId;
        }

        public int getIsGroup() {
            return IsGroup;
        }

        public String getSendId() {
            return SendId;
        }

        public String getToId() {
            return ToId;
        }

        public String getMsgContent() {
            return MsgContent;
        }

        public String getCreateDate() {
            return CreateDate;
        }
    }
}
