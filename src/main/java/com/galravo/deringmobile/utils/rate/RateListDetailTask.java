/*
 * Wraps one list item's pricing request. start asks AppImpl for the brand's price-add data, keyed
 * by the item's PriceAddId. It then forwards the outcome to the RateResultListener together with
 * this same item, so the listener knows which entry to fill.
 */
package com.galravo.deringmobile.utils.rate;

import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.response.GetPriceAddListResponse;
import com.galravo.deringmobile.mvp.modle.response.GetSonCustomerPriceAddResponse;
import com.galravo.deringmobile.net.api.AppImpl;

public class RateListDetailTask {
    public GetPriceAddListResponse.DataResult dataResult;
    private String BrandId;
    private RateResultListener resultListener;

    public RateListDetailTask(GetPriceAddListResponse.DataResult dataResult, String brandId,
                              RateResultListener resultListener) {
        this.dataResult = dataResult;
        this.BrandId = brandId;
        this.resultListener = resultListener;
    }

    /**
     * Each call sends a new request. The item passed to success is this task's own dataResult, not
     * one taken from the response.
     */
    public void start() {
        AppImpl.getInstance().GetBrandPriceAddTask(BrandId,
                dataResult.PriceAddId, new CallBack<GetSonCustomerPriceAddResponse>() {
                    @Override
                    public void success(GetSonCustomerPriceAddResponse pojo) {
                        // With a null listener the response is dropped.
                        if (null != resultListener) {
                            resultListener.success(dataResult, pojo.Data);
                        }
                    }

                    @Override
                    public void error(String s) {
                        if (null != resultListener) {
                            resultListener.error(s);
                        }
                    }
                });
    }
}
