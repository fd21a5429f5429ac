/*
 * A search screen implements this to supply the page, the page count and the search criteria.
 */
package com.galravo.deringmobile.mvp.activity;

import com.galravo.deringmobile.interfaces.BaseInterface;
import com.galravo.deringmobile.mvp.modle.enitry.SearchInfo;

public interface DRSearchView extends BaseInterface {
    int page();
    int pageCount();
    SearchInfo getSearchInfo();
}
