/*
 * Declares what a gallery promotion view must supply for a request: an id, a category, page
 * number, page size and a pagination object.
 */
package com.galravo.deringmobile.mvp.fragment;

import com.galravo.deringmobile.interfaces.BaseInterface;
import com.galravo.deringmobile.mvp.modle.request.GalleryPromotionRequest;

public interface GalleryPromotionView extends BaseInterface {

    int id();
    String category();
    int pageCount();
    int page();
    GalleryPromotionRequest.Pagination PaginationBean();
}
