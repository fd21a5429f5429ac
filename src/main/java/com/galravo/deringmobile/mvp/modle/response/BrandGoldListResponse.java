/*
 * Holds brand groups and RecordCount; each DataResult can nest further DataResult entries in
 * BrandGoldList, forming a tree whose depth is not limited here.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

public class BrandGoldListResponse extends ZJBaseResponse {

    public int RecordCount;
    public List<DataResult> Data;

    public class DataResult {

        public String BrandId;
        public String BrandName;
        public String ParentId;
        public int PriceAddModel;
        public int AccountNums;
        public List<DataResult> BrandGoldList;
        public boolean isOpen = true;   // 展开 闭合  判断
    }
}
