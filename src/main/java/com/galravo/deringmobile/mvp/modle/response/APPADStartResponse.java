/*
 * Carries one start-up ad record in Data; DataResult is a non-static inner class, so creating one
 * with new needs an enclosing APPADStartResponse instance.
 */
package com.galravo.deringmobile.mvp.modle.response;

public class APPADStartResponse extends ZJBaseResponse {

    public DataResult Data;

    public class DataResult {

        public String ADLinkUrl;
        public String APPADStartId;
        public String CustomerId;
        public String Title;
        public String ProjectCode;
        public String FileUrl;
        public int SoundMark;
        public int CountdownSeconds;
        public int CategoryId;
        public int BrowseNums;

    }
}
