/*
 * Keeps a server token and its expiry in key-value storage through Util, filling them by logging
 * in with the stored user's name and password through AppImpl. init always requests a fresh token.
 * isCheckToken compares the time since the last save with the stored expiry to tell when another
 * init is due, and clearToken resets all three keys.
 */
package com.galravo.deringmobile.net.api;

import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.response.CustomerLogin;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;

public class DZTokenManager {

    /**
     * Storage keys: TOKEN holds the token string, TOKEN_TIME the ExpireTime that isCheckToken
     * reads as seconds, and LAST_SAVE_TIME the save moment in milliseconds.
     */
    public static final String TOKEN = "dz_token";
    public static final String TOKEN_TIME = "dz_token_time";
    public static final String LAST_SAVE_TIME = "dz_last_save";

    private static DZTokenManager manager;

    private DZTokenManager() {

    }

    public static DZTokenManager getInstance() {
        if (manager == null) {
            manager = new DZTokenManager();
        }
        return manager;
    }

    /**
     * 获取token
     */
    private String getToken() {
        return Util.readString(TOKEN);
    }

    /**
     *  清空Token
     */
    public void clearToken() {
        Util.saveString(TOKEN, "");
        Util.saveLong(TOKEN_TIME, 0L);
        Util.saveLong(LAST_SAVE_TIME, 0L);
    }

    /**
     * 初始化 (每次重新获取token)
     */
    public void init(CallBack<String> back) {
        Util.readString(TOKEN);
        CustomerLoginTask(back);
    }

    /**
     * 获取token
     */
    private void CustomerLoginTask(CallBack<String> callBack) {
        String userName = DBUserInfoManager.getUserInfo().getUserName();
        String userPass = DBUserInfoManager.getUserInfo().getUserPass();
        AppImpl.getInstance().CustomerLoginTask(userName, userPass, new CallBack<CustomerLogin>() {
            @Override
            public void success(CustomerLogin s) {
                // All three keys are written together, so the expiry check measures from the
                // moment this token arrived.
                Util.saveString(TOKEN, s.Data.Token);
                Util.saveLong(TOKEN_TIME, s.Data.ExpireTime);
                Util.saveLong(LAST_SAVE_TIME, System.currentTimeMillis());

                if (callBack != null) {
                    callBack.success(s.Data.Token);
                }
            }

            @Override
            public void error(String msg) {
                if (callBack != null) {
                    callBack.error(msg);
                }
            }
        });
    }

    /**
     * 检测Token是否已过期(提前60秒)
     */
    public boolean isCheckToken() {
        // Example: an ExpireTime of 7200 saved 7150 seconds ago gives 7150 >= 7140, so true. After
        // clearToken both stored values are 0, and the elapsed time since the epoch exceeds -60,
        // so the result is also true.
        long time = System.currentTimeMillis() - Util.readLong(LAST_SAVE_TIME);
        return time / 1000 >= (Util.readLong(TOKEN_TIME) - 60);
    }

    /**
     * 获取Token到期时间
     */
    private void GetTokenExpireTimeTask(String token, CallBack<String> callBack) {
        AppImpl.getInstance().GetTokenExpireTimeTask(token, new CallBack<CustomerLogin>() {
            @Override
            public void success(CustomerLogin customerLogin) {
                if (callBack != null) {
                    // An ExpireTime of 0 keeps the token that was passed in; otherwise the
                    // returned token is delivered to the caller first and saved afterwards.
                    if (customerLogin.Data.ExpireTime == 0) {
                        callBack.success(token);
                    } else {
                        callBack.success(customerLogin.Data.Token);
                        Util.saveString(TOKEN, customerLogin.Data.Token);
                    }
                }
            }

            @Override
            public void error(String msg) {
                LogUtil.LOG_V("[GetTokenExpireTimeTask]->" + msg);
                if (callBack != null) {
                    // On error the caller still receives the original token through success, after
                    // the message is logged.
                    callBack.success(token);
                }
            }
        });
    }

}
