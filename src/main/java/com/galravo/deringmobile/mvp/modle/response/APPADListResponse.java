/*
 * Holds a list of banner ad entries; each entry satisfies the BannerView.BannerBaseBean contract
 * by handing its FileUrl out through imgUrl().
 */
package com.galravo.deringmobile.mvp.modle.response;

import com.galravo.deringmobile.weights.BannerView;

import java.util.List;

public class APPADListResponse extends ZJBaseResponse{

    public List<DataResult> Data;

    public class DataResult implements BannerView.BannerBaseBean {

        public String APPADId;
        public String Title;
        public String FileUrl;
        public String UrlLink;
        public String FileCoordinateJson;
        public String FileParameterJson;
        public String ProjectCode;
        public int CategoryId;
        public int BrowseNums;

        @Override
        public String imgUrl() {
            return FileUrl;
        }
    }
}
