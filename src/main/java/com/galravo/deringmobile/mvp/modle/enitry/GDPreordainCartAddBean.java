/*
 * Public mutable fields for a cart addition: ProductId, SkuId, CoverPicture and a ParameterCustom
 * list, with no constructor or accessors.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

import com.galravo.deringmobile.mvp.modle.response.GDProductDetailResponse;

import java.util.List;

public class GDPreordainCartAddBean {

    public String ProductId;
    public String SkuId;
    public String CoverPicture;
    public List<GDProductDetailResponse.ParameterDataBean> ParameterCustom;


}
