/*
 * Mutable paging and sort settings, exposed as public fields without accessors.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class PaginationBean {
    //当前页数
    public int page;
    //每页行数
    public int rows;
    //排序字段
    public String sidx;
    //排序类别  DESC 降序  ASC 升序
    public String sord;
}
