/*
 * Lists the search conditions offered for preorder products: each DataResult names one parameter
 * and carries its selectable ParameterDataBean items.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

/**
 * 搜索条件
 */

public class GDPreordainSearchConditionResponse extends ZJBaseResponse{

    public List<DataResult> Data;

    public class DataResult {

        public String ParameterCode;                 // 参数编码
        public String ParameterName;                 // 参数名称
        public int CategoryMode;                     // 品类模板
                                                        // 0=通用 1=贵金属 2=非贵金属 3=裸石
        public int SystemMark;                       // 系统编码
        public String SortCode;                      // 排序码
        public List<ParameterDataBean> ParameterData;

    }

    /**
     * This inner class shares item field names with GDProductDetailResponse.ParameterDataBean but
     * is a different type, so the two are not interchangeable.
     */
    public class ParameterDataBean{

        public String ItemCode;
        public String ItemName;
        public String ItemSort;
    }
}
