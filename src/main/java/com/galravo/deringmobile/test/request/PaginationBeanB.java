/*
 * Paging of the points record list, sent as the PageInfo JSON: page number, rows per page, sort
 * field and sort order. The fragments fill the public fields directly.
 */
package com.galravo.deringmobile.test.request;

/**
 * 分页参数
 */
public class PaginationBeanB {
    public int Page;
    public int Rows;
    public String Sidx;
    public String Sord;
}
