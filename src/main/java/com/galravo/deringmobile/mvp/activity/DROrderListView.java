/*
 * Methods an order-list screen provides: page number and size, order id and number, an order
 * option and the order search request data.
 */
package com.galravo.deringmobile.mvp.activity;

import com.galravo.deringmobile.interfaces.BaseInterface;
import com.galravo.deringmobile.mvp.modle.enitry.OrdOption;
import com.galravo.deringmobile.mvp.modle.enitry.OrderSearchInfo;

public
interface DROrderListView extends BaseInterface {
  int page();
  int ordId();
  int pageSize();
  String ordNo();
  OrdOption ordOption();
  OrderSearchInfo getPostOrderListData();
}
