/*
 * Carries a list of learning items in Data together with a separate int RecordCount. Each item
 * bundles view counters, identifiers, titles, study time and display flags.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

public class GetLearningListResponse extends ZJBaseResponse {

    public List<DataResult> Data;
    /**
     * Sent alongside Data rather than derived from it, so it need not equal Data.size().
     */
    public int RecordCount;

    public class DataResult {
        /**
        * UV : 0
        * PV : 0
        * TitleStyle : {"cColor":"#068F07","cSize":"16px","cFamily":"楷体_GB2312","cBlob":"B galpm"}
        * StateMark : 1
        * SchoolFileId : 869FB5BC31E10F5AC60988986971FCBE
        * SchoolContentId : 518D3AD9696C76DA4B1D060D008E8F87
        * DownloadFileId : 518D3AD9696C76DA4B1D060D008E8F87
        * SchoolMainId : 30582DB5AFF76668CE0CA7285F63AD8D
        * SchoolMainNo : 696C76DA4B1D060D008E8F87
        * Title : e5ieged.
        * SubTitle : iid
        * Summary : 摘要
        * StudyTime : 2720
        * CreateDate : 2019-09-02 17:25
        * Tags : Etiam dictum
        * CoverPicture : /LocalFiles/
        * StudyMark : 14
        * TopMark : 1
        * ContentCategoryId : 295A7C1249B40593C704E87D7DA55F4C
        */
        public int UV;
        public int PV;
        public int StateMark;
        public String SchoolFileId;
        public String SchoolContentId;
        public String DownloadFileId;
        public String SchoolMainId;
        public String SchoolMainNo;
        public String Title;
        public String SubTitle;
        public String Summary;
        /**
         * In this list StudyTime is an int (the sample value is 2720), while the detail response
         * keeps it as a String.
         */
        public int StudyTime;
        public String CreateDate;
        public String Tags;
        public String CoverPicture;
        public int StudyMark;
        public int TopMark;
        public int ContentCategoryId;
        /**
         * TitleStyle arrives as JSON text, as the sample shows, and stays a String; any colour,
         * size or font inside it has to be parsed separately.
         */
        public String TitleStyle;

    }
}
