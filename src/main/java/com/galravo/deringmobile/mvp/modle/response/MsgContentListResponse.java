/*
 * Carries a list of messages with the total RecordCount and the unread count NoReadNum. Each
 * DataBean holds one message's id, text, time, group flag and read state. All fields are
 * package-private and are read through getters.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

public class MsgContentListResponse extends ZJBaseResponse{


    /**
     * ContentId : 04F8D0514513E5F50E444DC20D1A98FC
     * IsGroup : 1
     * MsgContent : 张三，提交了订单，审核
     * CreateDate : 2019-05-29 18:23
     * ReadStatus : 0
     */

    List<DataBean> Data;
    int RecordCount;
    int NoReadNum;//未读消息

    public List<DataBean> getData() {
        return Data;
    }

    public int getRecordCount() {
        return RecordCount;
    }

    public int getNoReadNum() {
        return NoReadNum;
    }

    public class DataBean {

        String ContentId;
        int IsGroup;//1显示rmb未读点，红色点
        String MsgContent;
        String CreateDate;
        int ReadStatus;//0为未读，1为已读


        public String getContentId() {
            return ContentId;
        }

        public int getIsGroup() {
            return IsGroup;
        }

        public String getMsgContent() {
            return MsgContent;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public int getReadStatus() {
            return ReadStatus;
        }

        /**
         * The only setter here. It lets the caller flip a message to read (1) in place without
         * refetching the list; NoReadNum on the response is not changed by this.
         */
        public void setReadStatus(int readStatus) {
            ReadStatus = readStatus;
        }
    }
}
