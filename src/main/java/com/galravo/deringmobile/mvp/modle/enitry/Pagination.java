package com.galravo.deringmobile.mvp.modle.enitry;

/**
 * @info: 公共分页参数实体
 */
public class Pagination {

	/**
	 * 当前页数
	 */
	public int Page;
	/**
	 * 每页行数
	 */
	public int Rows;
	/**
	 * 排序字段
	 */
	public String Sidx;
	/**
	 * 排序类别 DESC 降序 ASC 升序
	 */
	public String Sord;

}
