/*
 * Element type of the categoryList (product tags) of OrderGoods and SearchInfoResult. No code in
 * the tree reads or writes its members, so it declares none.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class OrderCategoryList {
}
