/*
 * Carries the detail of one learning item under a single Data object: titles, numbering, study
 * times, a collection flag and two content variants.
 */
package com.galravo.deringmobile.mvp.modle.response;

public class GetLearningContentResponse extends ZJBaseResponse {

    public DataResult Data ;

    /**
     * A non-static inner class, so building one by hand needs an enclosing response, for example
     * response.new DataResult().
     */
    public class DataResult{

        /**
         * StateMark : 1
         * Title : 标题
         * SubTitle : 副标题
         * SchoolContentNo : 自定义编号
         * SchoolMainNo : 编号后2位
         * SchoolMainId : 资源ID
         * StudyTime : 时间
         * CollectMark : 0
         * ContentWide : xxxx;
         * ContentNarrow : xxx;
         * CompletionStudyTime : 将学
         * RemainingStudyTime : 剩余学习
         * StudyMark://0表示未开始学习，1表示学习中，2表示已学习
         */

        public int StateMark;
        public String Title;
        public String SubTitle;
        public String SchoolContentNo;
        public String SchoolMainNo;
        public String SchoolMainId;
        public String StudyTime;
        /**
         * CollectMark is a String here, while StateMark and StudyMark are ints, so it must be
         * compared as text.
         */
        public String CollectMark;
        public String ContentWide;
        public String ContentNarrow;
        public String CompletionStudyTime;
        public String RemainingStudyTime;
        public int StudyMark;
    }
}
