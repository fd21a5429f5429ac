package com.galravo.deringmobile.mvp.modle.enitry;

import java.util.List;

/**
 * @info: 传参实体
 */
public class ParameterBean {

	/**
	 * 参数名称，即查询参数
	 */
	public String ParameterCode;
	/**
	 * 参数值，具体搜索信息
	 */
	public List<String> ParameterData;

}
