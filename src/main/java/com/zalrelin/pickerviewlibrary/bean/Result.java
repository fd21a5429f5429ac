/*
 * Wraps a list of Province objects, exposed read-only through a getter.
 */
package com.zalrelin.pickerviewlibrary.bean;

import java.util.List;

public class Result {

	List<Province> result;

	public List<Province> getResult() {
		return result;
	}

}
