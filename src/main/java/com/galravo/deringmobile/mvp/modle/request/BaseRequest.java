/*
 * Supplies the common parameters and signature shared by the request subclasses. A subclass
 * constructor passes an agent id and type code to super, takes getBuilder's pipe-joined common
 * fields, appends its own, and hands the MD5 to setKstr. getBody then starts from getMap and adds
 * the subclass fields. Static nowt holds the last server time reported to setKstr's callback, and
 * getBuilder copies it into reqNowt so the signed and sent timestamps agree.
 */
package com.galravo.deringmobile.mvp.modle.request;

import android.provider.Settings;

import com.google.gson.Gson;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;

import java.util.HashMap;
import java.util.Map;

import org.dalrifen.baselibrary.i.CallBack;

public  class BaseRequest {

    //参数字段常量
    public static final String U_ID = "uId";//用户ID
    public static final String AGE_ID = "ageId";//代理商ID
    public static final String AGE_U_ID = "ageUId";//代理商用户Id
    public static final String DEVICE = "device";//终端设备(0未知 1ios 2android 3wp 4web 5微信 10pc oa系统 11pc 钻峰 12 Webapi  13移动端)
    public static final String TYPE = "type";//业务类型
    public static final String UPT = "upt";//用户类型(0(默认)非运营商用户1线下运营商2线上运营商3赛罗 10 游客(默认))
    public static final String KEY_STRING = "kstr";//秘钥
    public static final String NOW_TIME = "nowt";//当前时间戳
    public static final String MACHINE = "machine";//机器型号
    public static final String VERID = "verId";//程序版本Id,即与Version的作用一致
    public static final String STAFFA_ID = "staffId";//员工ID 或业务员iD
    public static final String ADDPARAM = "addParam";//扩展字段(格式:key:value|key2:value2)


    /**
     * Static value shared by all requests as the seventh segment of the signing string; getMap
     * does not send it.
     */
    public static String key = "YOUR_SIGNING_KEY";//秘钥
    /**
     * Written by the serverTime callback and read by every request, hence static and volatile; it
     * starts at 0, so requests signed before any server time arrives use 0.
     */
    public static volatile long nowt = 0;
    /**
     * This request's copy of nowt; transient keeps it out of Gson output such as the constructor's
     * log line.
     */
    private transient long reqNowt = nowt;

    public int uId = 0;
    public int ageId = 0;
    public int ageUId = 0;
    public int device = 13;
    public int type = 0;
    public int upt = 0;
    public String kstr = "";
    public String machine = "";
    public int verId =Util.getAppInfo().getVersionCode();
    public int staffId = 0;
    public String addParam = "";


    private Map<String, Object> map = new HashMap<>();


    public BaseRequest(int ageId, int type) {
        this.ageId = ageId;
        this.type = type;
        machine = Settings.Secure.getString(MyApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);;
        verId=Util.getAppInfo().getVersionCode();
        LogUtil.LOG_V("[BaseRequest]->"+new Gson().toJson(this));
    }


    /**
     * Fixed order uId|ageId|ageUId|type|device|upt|key|nowt|machine (type before device), e.g.
     * 0|5|0|218|13|0|key|1000|m. It also snapshots nowt into reqNowt, so it must run before getMap
     * for the sent nowt to match the signed one.
     */
    public synchronized StringBuilder getBuilder() {
        StringBuilder sb = new StringBuilder();
        sb.append(uId + "|");
        sb.append(ageId + "|");
        sb.append(ageUId + "|");
        sb.append(type + "|");
        sb.append(device + "|");
        sb.append(upt + "|");
        sb.append(key + "|");
        reqNowt = nowt;
        sb.append(reqNowt + "|");
        sb.append(machine);
        return sb;
    }

    /**
     * Writes the common fields as strings into one reused HashMap, so repeated calls overwrite the
     * same keys and keep any keys a subclass added earlier.
     */
    public Map<String, Object> getMap() {
        map.put(U_ID, String.valueOf(uId));
        map.put(AGE_ID, String.valueOf(ageId));
        map.put(AGE_U_ID,String.valueOf(ageUId));
        map.put(DEVICE,String.valueOf(device));
        map.put(TYPE, String.valueOf(type));
        map.put(UPT, String.valueOf(upt));
        map.put(NOW_TIME, String.valueOf(reqNowt));
        map.put(KEY_STRING, getKstr());
        map.put(MACHINE, machine);
        map.put(VERID, String.valueOf(verId));
        map.put(STAFFA_ID, String.valueOf(staffId));
        map.put(ADDPARAM, addParam);
        return map;
    }

    public Map<String, Object> getBody() {
        return getMap();
    }


    public String getKstr() {
        return kstr;
    }

    /**
     * Besides storing the signature, asks ApiClient.serverTime for the current time; success
     * updates static nowt for later requests, not this one, and on error nowt keeps its old value.
     */
    public void setKstr(String kstr) {
        ApiClient.serverTime(new CallBack<Long>() {
            @Override
            public void success(Long result) {
                nowt = result;
            }

            @Override
            public void error(int errorNo, String strMsg) {

            }
        });
        this.kstr = kstr;
    }


}
