/*
 * Downloads base data from the server into local database tables and reports progress to one
 * listener. run calls init, which stamps the sync time under LAST_DATA and then fetches product
 * attributes. Only when that request completes does gysTask fetch suppliers, so the two requests
 * run one after the other on RxJava background threads. Each task sets its static flag after
 * inserting its last row and calls isFinish, which fires onComplete once both flags are true.
 * isCanUpdate decides whether a sync is due, and clear empties the category, attribute and
 * supplier tables.
 */
package com.galravo.deringmobile.utils;

import com.google.gson.Gson;
import com.galravo.deringmobile.database.DBCategoryManager;
import com.galravo.deringmobile.database.DBGYSManager;
import com.galravo.deringmobile.database.DBProductAttibuteManager;
import com.galravo.deringmobile.mvp.modle.enitry.Categroy;
import com.galravo.deringmobile.mvp.modle.enitry.GYSBean;
import com.galravo.deringmobile.mvp.modle.enitry.ProductAttribute;
import com.galravo.deringmobile.mvp.modle.request.CategroyRequest;
import com.galravo.deringmobile.mvp.modle.request.GYSRequest;
import com.galravo.deringmobile.mvp.modle.request.ProductAttibuteRequest;
import com.galravo.deringmobile.mvp.modle.response.CategroyResponse;
import com.galravo.deringmobile.mvp.modle.response.GYSResponse;
import com.galravo.deringmobile.mvp.modle.response.ProductAttibuteResponse;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.net.api.ApiInterface;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class BaseDataUtils implements Runnable {
    /**
     * These completion flags are static and shared by all instances; productAttibuteTask and
     * gysTask set them and isFinish reads them.
     */
    public static boolean isfinish_1 = false;
    public static boolean isfinish_2 = false;
    public final static String LAST_DATA = "lastData";
    /**
     * Because the listener is static, each new instance replaces the listener that every running
     * task reports to.
     */
    public static BaseDataCallBackListener callBack;
    // 本地无数据或距上次同步已满一天时需要更新
    public static boolean isCanUpdate() {
       if(DBProductAttibuteManager.newInstance().isEmpty()){
            return true;
        }else{
            // A stored time of 0 or less means no sync was recorded, so when the tables are not
            // empty the method returns false.
            if(Util.readLong(LAST_DATA)>0){
                long lastTime= Util.readLong(LAST_DATA);
                long current =System.currentTimeMillis();
                // Integer division truncates to whole days: a sync 23.9 hours ago gives day 0 and
                // no update, while one 25 hours ago gives day 1.
                int day= (int) ((current - lastTime)/1000/60/60/24);
                StringBuffer stringBuffer=new StringBuffer();
                stringBuffer.append("\n");
                stringBuffer.append("lastTime = "+lastTime).append("\n");
                stringBuffer.append("current = "+current).append("\n");
                stringBuffer.append("day = "+day).append("\n");
                LogUtil.LOG_V("======stringBuffer====="+stringBuffer.toString());
                if(day>=1){
                    return true;
                }
            }
        }
        return false;
    }
    public BaseDataUtils(BaseDataCallBackListener callBackListener){
        this.callBack = callBackListener;
    }
    public void init(){
        // The time is saved before the download starts, so even a failed sync restarts the one-day
        // wait that isCanUpdate checks.
        Util.saveLong(LAST_DATA,System.currentTimeMillis());
        isfinish_1 = false;
        isfinish_2 = false;
        productAttibuteTask();
    }
    public static boolean isFinish() {
        // onComplete runs on the subscriber thread of whichever task sets the second flag, and
        // callBack must already be set by the constructor.
        if(isfinish_1&&isfinish_2){
            callBack.onComplete();
            return true;
        }
       return false;
    }

    public interface  BaseDataCallBackListener{
        void onComplete();
        void error(String error);
        void onLoading(String message);
    }
    public void categroyTask() {
        CategroyRequest request = new CategroyRequest(0,0,0);
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        // The double cast through a raw Map hands the request body to the API method as a String
        // map.
        Observable<CategroyResponse> observable = apiInterface.ApiCategroyResponse((Map<String, String>) (Map) request.getBody());
        observable.subscribeOn(Schedulers.io()).subscribeOn(Schedulers.newThread()).subscribe(new Observer() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(Object o) {
                if(o instanceof CategroyResponse){
                    CategroyResponse res = (CategroyResponse) o;
                    String status = res.getStatus();
                    if(status.equals("true")){
                        List<Categroy> infos = res.getResult();
                        if(infos.size()>0){
                            DBCategoryManager.newInstance().insertAllCategroy(infos);
                        }
                    }
                }
            }
        });
    }

    public void productAttibuteTask() {
        ProductAttibuteRequest request = new ProductAttibuteRequest(0,"","","");
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        Observable<ProductAttibuteResponse> observable = apiInterface.ApiProductAttibuteResponse((Map<String, String>) (Map) request.getBody());
        // onCompleted chains to gysTask, so suppliers are fetched only after the attribute stream
        // ends without error; onError reports the failure and stops the chain.
        observable.subscribeOn(Schedulers.newThread()).subscribe(new Observer() {
            @Override
            public void onCompleted() {
                gysTask();
            }

            @Override
            public void onError(Throwable e) {
                callBack.error("获取类别数据出错="+e.getMessage());
            }


            @Override
            public void onNext(Object o) {
                if(o instanceof ProductAttibuteResponse){
                    ProductAttibuteResponse res = (ProductAttibuteResponse) o;
                    if(res==null){
                        return;
                    }
                    String status = res.getStatus();
                    if(status.equals("true")){
                        List<ProductAttribute> list = res.getResult();
                        if(list!=null){
                            // Rows are inserted one at a time; every row except the last reports
                            // loading progress, and the last sets isfinish_1. For example, with 3
                            // rows onLoading fires twice and the flag is set after the third
                            // insert. An empty list sets isfinish_1 without reporting progress.
                            if(list.size()==0){
                                isfinish_1 = true;
                                isFinish();
                            }
                            for (int i = 0; i < list.size(); i++) {
                                DBProductAttibuteManager.newInstance().insertCategroy(list.get(i));
                                if(i==(list.size()-1)){
                                    isfinish_1 = true;
                                    isFinish();
                                }else{
                                    callBack.onLoading("加载类别...");

                                }
                            }
                        }
                    }else{
                        callBack.error("插入类别数据出错="+res.getStatus());
                    }
                }
            }
        });
    }

    public void gysTask() {
        GYSRequest request = new GYSRequest("",1,1000,"");
        ApiInterface apiInterface = ApiClient.createService(ApiInterface.class);
        Observable<GYSResponse> observable = apiInterface.ApiGYSResponse((Map<String, String>) (Map) request.getBody());
        observable.subscribeOn(Schedulers.newThread()).subscribeOn(Schedulers.io()).subscribe(new Observer() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                callBack.error("获取供应商数据出错="+e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                // Logs the whole response as JSON before its type is checked.
                LogUtil.LOG_V("==gys==","result="+new Gson().toJson(o));
                if(o instanceof GYSResponse){
                    GYSResponse res = (GYSResponse) o;
                    if(res==null){
                        return;
                    }
                    String status = res.getStatus();
                    if(status.equals("true")){
                        List<GYSBean> list = res.getResult();
                        // Each row is inserted once in the loop that drives progress and sets
                        // isfinish_2 on the last row. A null or empty list sets the flag at once.
                        if(list!=null&&list.size()>0){
                            for (int i = 0; i < list.size(); i++) {
                                DBGYSManager.newInstance().insertGYSBean(list.get(i));
                                if(i==(list.size()-1)){
                                    isfinish_2 = true;
                                    isFinish();
                                }else{
                                    callBack.onLoading("加载供应商...");
                                }
                            }
                        }else{
                            isfinish_2 = true;
                            isFinish();
                        }

                    }else{
                        callBack.error("插入供应商数据出错="+res.getStatus());
                    }
                }
            }
        });
    }

    /**
     * After this, isCanUpdate returns true because the attribute table is empty.
     */
    public static void clear(){
        DBCategoryManager.newInstance().clear();
        DBProductAttibuteManager.newInstance().clear();
        DBGYSManager.newInstance().clear();
    }

    /**
     * Lets the sync run as a Thread task; it only calls init.
     */
    @Override
    public void run() {
        init();
    }
}
