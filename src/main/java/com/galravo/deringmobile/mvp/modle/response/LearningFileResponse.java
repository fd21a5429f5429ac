/*
 * Carries one learning file: its URL, name and extension, a watermark image and flag, and the same
 * study and collection fields as the content response.
 */
package com.galravo.deringmobile.mvp.modle.response;

public class LearningFileResponse extends ZJBaseResponse {

    /**
     * FileUrl : FileUrl
     * FileName : fileName
     * ExpandName : jpg
     * **/

    public DataResult Data;

    public class DataResult {
        public String FileUrl;
        public String FileName;
        public String ExpandName;
        public String WatermarkImg;
        public int WatermarkMark;
        public String CollectMark;
        public int StateMark;
        public String Title;
        public String SubTitle;
        public String SchoolFileNo;
        public String SchoolMainNo;
        public String SchoolMainId;
        public String StudyTime;
        /**
         * These two times are floats here, whereas the content response keeps them as Strings.
         */
        public float CompletionStudyTime;
        public float RemainingStudyTime;
        public int StudyMark;
    }
}
