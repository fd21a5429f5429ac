/*
 * Fills in extra pricing details for every item of a list, one network task per item, with at most
 * two requests running. init queues one task per item and starts two. Each task's success or error
 * callback calls take, which starts the next queued task, so two chains run until the queue
 * drains. Whenever take finds the queue empty and no request running, it passes the whole list, updated in place, to the
 * listener.
 */
package com.galravo.deringmobile.utils.rate;

import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.modle.response.GetPriceAddListResponse;
import com.galravo.deringmobile.mvp.modle.response.GetSonCustomerPriceAddResponse;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class RateListDetailManager {
    /**
     * Pending tasks. A task leaves the queue when it is started, not when its request completes.
     */
    private LinkedBlockingQueue<RateListDetailTask> queue = new LinkedBlockingQueue<>();
    private final AtomicInteger running = new AtomicInteger();
    private List<GetPriceAddListResponse.DataResult> dataResults;
    private ResultListener<List<GetPriceAddListResponse.DataResult>> resultListener;

    public void init(List<GetPriceAddListResponse.DataResult> dataResults, String BrandId,
                     ResultListener<List<GetPriceAddListResponse.DataResult>>
                             resultListener) {
        this.dataResults = dataResults;
        this.resultListener = resultListener;
        String brandId = BrandId;
        // A null list queues nothing and starts nothing, so the listener is never called. An empty
        // list instead reaches the listener from both take calls below.
        if (null != dataResults) {
            for (GetPriceAddListResponse.DataResult result :
                    dataResults) {
                RateListDetailTask task =
                        new RateListDetailTask(result, brandId,
                                customerPriceAddResponseCallBack);
                add(task);
            }
            // start two requests at once
            take();
            take();
        }

    }

    private void add(RateListDetailTask task) {
        try {
            queue.put(task);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private RateListDetailTask take() {
        RateListDetailTask task = null;
        try {
            // Checking the size first keeps take from blocking the calling thread, since
            // queue.take waits when the queue is empty.
            if (queue.size() > 0) {
                task = queue.take();
                if (null != task) {
                    running.incrementAndGet();
                    task.start();
                }
            } else {
                if (null != resultListener && running.get() == 0) {
                    resultListener.onResult(dataResults);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return task;
    }


    /**
     * True once every task has been started; their requests may still be running.
     */
    public boolean isFinish() {
        return queue.isEmpty();
    }


    private RateResultListener customerPriceAddResponseCallBack =
            new RateResultListener() {
                @Override
                public void success(GetPriceAddListResponse.DataResult result,
                                    GetSonCustomerPriceAddResponse.DataResult Data) {
                    if (null != result && null != Data) {
                        result.DefaultModel = Data.AddPriceModel;
                        result.GoldPriceCategory = Data.GoldPriceCategory;
                        // Category 1 takes unit A and category 2 takes unit B; any other category
                        // sets the unit to 0.
                        if (Data.GoldPriceCategory == 1) {
                            result.GoldPriceUnit = Data.GoldPriceUnitA;
                        } else if (Data.GoldPriceCategory == 2) {
                            result.GoldPriceUnit = Data.GoldPriceUnitB;
                        } else {
                            result.GoldPriceUnit = 0;
                        }
                        result.DefaultCateogry = Data.AddPriceCategory;
                    }
                    // Reached even when result or Data is null, and also from error, so one failed
                    // item never stalls its chain.
                    running.decrementAndGet();
                    take();
                }

                @Override
                public void error(String s) {
                    running.decrementAndGet();
                    take();
                }
            };
}
