/*
 * Element type of the child lists in the spot-product filters (SpotProductListActivity,
 * KSKFilterView). No code in the tree reads or writes its members, so it declares none.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class XHBean {
}
