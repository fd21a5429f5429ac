/*
 * Holds a name string, exposed read-only through a getter.
 */
package com.zalrelin.pickerviewlibrary.bean;

public class Area {

	String name;

	public String getName() {
		return name;
	}
}
