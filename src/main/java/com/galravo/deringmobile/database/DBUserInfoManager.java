/*
 * Keeps the signed-in user's profile as a single row in the local user table and serves it to the
 * rest of the app. insertUserInfo empties the table and writes one row from a LoginResult, and
 * getUserInfo rebuilds a LoginResult from that row. The isOpen/isClose checks test whether the
 * row's optionInfo text contains a given keyword. Each static upData method rewrites one column in
 * every row, which depends on the table holding only the login row. The two network tasks fetch
 * login data again, then either force a logout on a password mismatch or replace the stored row,
 * and report to the caller on the calling or UI thread.
 */
package com.galravo.deringmobile.database;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;

import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.activity.AppActivityManager;
import com.galravo.deringmobile.mvp.activity.DRLoginActivity;
import com.galravo.deringmobile.mvp.modle.enitry.LoginResult;
import com.galravo.deringmobile.mvp.modle.enitry.Skin;
import com.galravo.deringmobile.mvp.modle.response.LoginResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.LogUtil;

public class DBUserInfoManager {
    /**
     * Shared instance, created on the first call to getUserInfoManager with no locking around the
     * null check.
     */
    public static DBUserInfoManager manager;
    /**
     * The helper and its writable connection are opened when the instance is built. insertUserInfo
     * and upDataLogo close db when they finish, so both reopen it through helper when isOpen
     * reports false.
     */
    SQLiteHelper helper = new SQLiteHelper(MyApplication.getContext());
    SQLiteDatabase db = helper.getWritableDatabase();

    public static DBUserInfoManager getUserInfoManager() {
        if (manager == null) {
            manager = new DBUserInfoManager();
        }
        return manager;
    }

    /**
     * 登陆成功后插入用户数据
     *
     * @param result
     */
    public void insertUserInfo(LoginResult result) {
        // Empties the table first so that only this login's row remains. getUserInfo and every
        // column update assume there is exactly one row.
        try {
            ContentValues values = new ContentValues();
            // Appending an empty string turns the SqlUtils constant into the String key that
            // ContentValues.put expects; the same is done for status, ringRate, parentId, checkId
            // and skinId.
            values.put(SqlUtils.userId + "", result.getId());
            values.put(SqlUtils.userName, result.getUserName());
            values.put(SqlUtils.realName, result.getRealName());
            values.put(SqlUtils.userPass, result.getUserPass());
            values.put(SqlUtils.status + "", result.getStatus());
            values.put(SqlUtils.sex, result.getSex());
            values.put(SqlUtils.company, result.getCompany());
            values.put(SqlUtils.brand, result.getBrand());
            values.put(SqlUtils.mobile, result.getMobile());
            values.put(SqlUtils.phone, result.getPhone());
            values.put(SqlUtils.fax, result.getFax());
            values.put(SqlUtils.email, result.getEmail());
            values.put(SqlUtils.qq, result.getQq());
            values.put(SqlUtils.province, result.getProvince());
            values.put(SqlUtils.city, result.getCity());
            values.put(SqlUtils.counties, result.getCounties());
            values.put(SqlUtils.address, result.getAddress());
            values.put(SqlUtils.ringRate + "", result.getRingRate());
            // The logo and the startup image come from the nested Skin, not from top-level fields.
            // A null Skin throws here, the catch below swallows it, and the table stays empty
            // because clear has already run.
            values.put(SqlUtils.logoImg, result.getSkin().getDeringLogo1());
            values.put(SqlUtils.logoBig, result.getLogoBig());
            values.put(SqlUtils.introduceUrl, result.getIntroduceUrl());
            values.put(SqlUtils.addTime, result.getAddTime());
            values.put(SqlUtils.optionInfo, result.getOptionInfo());
            values.put(SqlUtils.avatar, result.getAvatar());
            values.put(SqlUtils.startImg, result.getSkin().getStartupBgiPhone());
            values.put(SqlUtils.wechatName, result.getWechatName());
            values.put(SqlUtils.wechatCodeImg, result.getWechatCodeImg());
            values.put(SqlUtils.parentId + "", result.getParentId());
            values.put(SqlUtils.checkId + "", result.getCheckId());
            values.put(SqlUtils.skinId + "", result.getSkin().getSkinId());
            // A previous insert or logo update may have closed the shared connection, so it is
            // reopened before use.
            if (!db.isOpen()) {
                db = helper.getWritableDatabase();
            }
            // The delete and the insert are wrapped in one transaction, so a reader on another
            // thread never finds the table empty. setTransactionSuccessful marks it for commit,
            // and endTransaction in the finally block then commits it, or rolls it back if the
            // mark was never reached.
            db.beginTransaction();
            db.delete(SqlUtils.USER_TABLE, null, null);
            db.insert(SqlUtils.USER_TABLE, null, values);
            db.setTransactionSuccessful();
            LogUtil.LOG_V("==============", "提示插入数据用户信息数据成功");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                // The close happens only when a transaction is active. If building the values
                // threw before beginTransaction, db is left open for the next call.
                if (db.inTransaction()) {
                    db.endTransaction();
                    db.close();
                }
            }
        }
    }

    /**
     * 获取用户的信息
     *
     * @return
     */
    public static LoginResult getUserInfo() {
        // Opens its own helper instead of the singleton's connection so that it can be static.
        // This connection is closed before returning.
        SQLiteDatabase db = new SQLiteHelper(MyApplication.getContext()).getReadableDatabase();
        Cursor cursor = db.query(SqlUtils.USER_TABLE, null, null, null, null, null, null);
        LoginResult result = null;
        // Returns null when the table has no rows. Otherwise a single LoginResult is filled from
        // the cursor.
        if (cursor != null && cursor.getCount() > 0) {
            result = new LoginResult();
            // Every row overwrites the same object, so if several rows existed the last one read
            // would win. insertUserInfo keeps the table at one row.
            while (cursor.moveToNext()) {
                result.setId(cursor.getInt(cursor.getColumnIndex(SqlUtils.userId + "")));
                result.setUserName(cursor.getString(cursor.getColumnIndex(SqlUtils.userName)));
                result.setRealName(cursor.getString(cursor.getColumnIndex(SqlUtils.realName)));
                result.setUserPass(cursor.getString(cursor.getColumnIndex(SqlUtils.userPass)));
                result.setStatus(cursor.getInt(cursor.getColumnIndex(SqlUtils.status + "")));
                result.setSex(cursor.getString(cursor.getColumnIndex(SqlUtils.sex)));
                result.setCompany(cursor.getString(cursor.getColumnIndex(SqlUtils.company)));
                result.setBrand(cursor.getString(cursor.getColumnIndex(SqlUtils.brand)));
                result.setMobile(cursor.getString(cursor.getColumnIndex(SqlUtils.mobile)));
                result.setPhone(cursor.getString(cursor.getColumnIndex(SqlUtils.phone)));
                result.setFax(cursor.getString(cursor.getColumnIndex(SqlUtils.fax)));
                result.setEmail(cursor.getString(cursor.getColumnIndex(SqlUtils.email)));
                result.setQq(cursor.getString(cursor.getColumnIndex(SqlUtils.qq)));
                result.setProvince(cursor.getString(cursor.getColumnIndex(SqlUtils.province)));
                result.setCity(cursor.getString(cursor.getColumnIndex(SqlUtils.city)));
                result.setCounties(cursor.getString(cursor.getColumnIndex(SqlUtils.counties)));
                result.setAddress(cursor.getString(cursor.getColumnIndex(SqlUtils.address)));
                // ringRate, parentId, checkId and status are read back with getInt, matching the
                // numeric getters used when inserting.
                result.setRingRate((cursor.getInt(cursor.getColumnIndex(SqlUtils.ringRate + ""))));
                result.setLogoImg(cursor.getString(cursor.getColumnIndex(SqlUtils.logoImg)));
                result.setLogoBig(cursor.getString(cursor.getColumnIndex(SqlUtils.logoBig)));
                result.setIntroduceUrl(cursor.getString(cursor.getColumnIndex(SqlUtils.introduceUrl)));
                result.setAddTime(cursor.getString(cursor.getColumnIndex(SqlUtils.addTime)));
                result.setOptionInfo(cursor.getString(cursor.getColumnIndex(SqlUtils.optionInfo)));
                result.setAvatar(cursor.getString(cursor.getColumnIndex(SqlUtils.avatar)));
                result.setStartImg(cursor.getString(cursor.getColumnIndex(SqlUtils.startImg)));
                result.setWechatName(cursor.getString(cursor.getColumnIndex(SqlUtils.wechatName)));
                result.setWechatCodeImg(cursor.getString(cursor.getColumnIndex(SqlUtils.wechatCodeImg)));
                result.setParentId(cursor.getInt(cursor.getColumnIndex(SqlUtils.parentId + "")));
                result.setCheckId(cursor.getInt(cursor.getColumnIndex(SqlUtils.checkId + "")));
                // Only the skin id is restored into a new Skin. The logo and startup image that
                // were stored from the Skin come back through setLogoImg and setStartImg on the
                // result itself.
                Skin skin = new Skin();
                skin.setSkinId(cursor.getInt(cursor.getColumnIndex(SqlUtils.skinId + "")));
                result.setSkin(skin);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return result;
    }

    /**
     * 选项信息中是否包含 DeringCloseDiamond
     *
     * @return
     */
    public boolean isCloseDiamond() {
        // Each getUserInfo call queries the database again, so this check can run up to three
        // queries. It returns false when there is no user or optionInfo is null. The test is a
        // substring match: optionInfo "A,DeringCloseDiamond" gives true.
        if (DBUserInfoManager.getUserInfo() != null
                && DBUserInfoManager.getUserInfo().getOptionInfo() != null) {
            return DBUserInfoManager.getUserInfo().getOptionInfo().contains("DeringCloseDiamond");
        }
        return false;
    }

    /**
     * 选项信息中是否包含 DeringCloseRing
     *
     * @return
     */
    public boolean isCloseRing() {
        // Same three-query substring test as isCloseDiamond, here with the keyword
        // DeringCloseRing.
        if (DBUserInfoManager.getUserInfo() != null
                && DBUserInfoManager.getUserInfo().getOptionInfo() != null) {
            return DBUserInfoManager.getUserInfo().getOptionInfo().contains("DeringCloseRing");
        }
        return false;
    }

    /**
     * 选项信息中是否包含 DRKaiFangBBJDH
     *
     * @return
     */
    public boolean isOpenBBJDH() {
        // Same pattern; because contains is used, any longer keyword that includes DRKaiFangBBJDH
        // also matches.
        if (DBUserInfoManager.getUserInfo() != null
                && DBUserInfoManager.getUserInfo().getOptionInfo() != null) {
            return DBUserInfoManager.getUserInfo().getOptionInfo().contains("DRKaiFangBBJDH");
        }
        return false;
    }

    /**
     * 选项信息中是否包含 DeringKFGaoDingHuangJin
     *
     * @return
     */
    public boolean isOpenGDHJ() {
        if (DBUserInfoManager.getUserInfo() != null
                && DBUserInfoManager.getUserInfo().getOptionInfo() != null) {
            return DBUserInfoManager.getUserInfo().getOptionInfo().contains("DeringKFGaoDingHuangJin");
        }
        return false;
    }

    /**
     * 选项信息中是否包含 DeRingQuXiaoXuShuLiangDeRing
     *
     * @return
     */
    public boolean isOpenDeRingQuXiaoXuShuLiangDeRing() {
        if (DBUserInfoManager.getUserInfo() != null
                && DBUserInfoManager.getUserInfo().getOptionInfo() != null) {
            return DBUserInfoManager.getUserInfo().getOptionInfo().contains(
                    "DeRingQuXiaoXuShuLiangDeRing");
        }
        return false;
    }

    /**
     * 选项信息中是否包含 YunXuXiuGaiBeiLu
     *
     * @return
     */
    public boolean isOpenRadio() {
        if (DBUserInfoManager.getUserInfo() != null
                && DBUserInfoManager.getUserInfo().getOptionInfo() != null) {
            return DBUserInfoManager.getUserInfo().getOptionInfo().contains("YunXuXiuGaiBeiLu");
        }
        return false;
    }

    /**
     * 选项信息中是否包含 DeRingKaiFangShengYinKeZi
     *
     * @return
     */
    public boolean isOpenShengYinKeZi() {
        // Same pattern for the DeRingKaiFangShengYinKeZi keyword; returns false when no user is
        // stored.
        if (DBUserInfoManager.getUserInfo() != null
                && DBUserInfoManager.getUserInfo().getOptionInfo() != null) {
            return DBUserInfoManager.getUserInfo().getOptionInfo().contains("DeRingKaiFangShengYinKeZi");
        }
        return false;
    }


    /**
     * 选项信息中是否包含 DeRingKaiFangXinLu
     *
     * @return
     */
    public boolean isOpenXinLu() {
        if (DBUserInfoManager.getUserInfo() != null
                && DBUserInfoManager.getUserInfo().getOptionInfo() != null) {
            return DBUserInfoManager.getUserInfo().getOptionInfo().contains("DeRingKaiFangXinLu");
        }
        return false;
    }

    /**
     * 修改修密码
     *
     * @param password
     */
    public static void upDataPassWord(String password) {
        // getReadableDatabase normally hands back a writable connection when the disk allows it,
        // which this UPDATE needs.
        SQLiteDatabase db = new SQLiteHelper(MyApplication.getContext()).getReadableDatabase();
        // The UPDATE has no WHERE clause, so every row gets the new password. The value is bound
        // through the ? placeholder, not concatenated into the SQL.
        String sql = "UPDATE " + SqlUtils.USER_TABLE + " SET " + SqlUtils.userPass + " = ?";
        db.execSQL(sql, new Object[]{password});
        db.close();
    }

    /**
     * 修改 真实姓名
     *
     * @param realName
     */
    public static void upDataRealName(String realName) {

        SQLiteDatabase db = new SQLiteHelper(MyApplication.getContext()).getReadableDatabase();
        // Same single-column, all-rows update, applied to the real name.
        String sql = "UPDATE " + SqlUtils.USER_TABLE + " SET " + SqlUtils.realName + " = ?";
        db.execSQL(sql, new Object[]{realName});
        db.close();
    }

    /**
     * 修改 选项信息
     *
     * @param optionInfo
     */
    public static void upDataOptionInfo(String optionInfo) {

        SQLiteDatabase db = new SQLiteHelper(MyApplication.getContext()).getReadableDatabase();
        // Rewrites optionInfo, which every isOpen/isClose check reads on its next call.
        String sql = "UPDATE " + SqlUtils.USER_TABLE + " SET " + SqlUtils.optionInfo + " = ?";
        db.execSQL(sql, new Object[]{optionInfo});
        db.close();
    }

    /**
     * 修改于电话
     *
     * @param phone
     */
    public static void upDataPhone(String phone) {
        SQLiteDatabase db = new SQLiteHelper(MyApplication.getContext()).getReadableDatabase();
        String sql = "UPDATE " + SqlUtils.USER_TABLE + " SET " + SqlUtils.phone + " = ?";
        db.execSQL(sql, new Object[]{phone});
        db.close();
    }

    /**
     * 修改logo
     *
     * @param logo
     */
    public void upDataLogo(String logo) {
        // Instance method that uses the shared connection and a transaction, unlike the static
        // updates that open their own helper.
        try {
            if (!db.isOpen()) {
                db = helper.getWritableDatabase();
            }
            db.beginTransaction();
            String sql = "UPDATE " + SqlUtils.USER_TABLE + " SET " + SqlUtils.logoImg + " = ?";
            db.execSQL(sql, new Object[]{logo});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The transaction is always ended and the shared connection closed. The next
            // insertUserInfo or upDataLogo call reopens it.
            db.endTransaction();
            db.close();
        }
    }

    /**
     * 修改手机号
     *
     * @param mobile
     */
    public static void upDataMobile(String mobile) {
        SQLiteDatabase db = new SQLiteHelper(MyApplication.getContext()).getReadableDatabase();
        String sql = "UPDATE " + SqlUtils.USER_TABLE + " SET " + SqlUtils.mobile + " = ?";
        db.execSQL(sql, new Object[]{mobile});
        db.close();
    }

    /**
     * 修改微信名
     *
     * @param wx
     */
    public static void upDataWx(String wx) {
        SQLiteDatabase db = new SQLiteHelper(MyApplication.getContext()).getReadableDatabase();
        String sql = "UPDATE " + SqlUtils.USER_TABLE + " SET " + SqlUtils.wechatName + " = ?";
        db.execSQL(sql, new Object[]{wx});
        db.close();
    }

    /**
     * 修改qq名
     *
     * @param qq
     */
    public static void upDataQq(String qq) {
        SQLiteDatabase db = new SQLiteHelper(MyApplication.getContext()).getReadableDatabase();
        String sql = "UPDATE " + SqlUtils.USER_TABLE + " SET " + SqlUtils.qq + " = ?";
        db.execSQL(sql, new Object[]{qq});
        db.close();
    }

    /**
     * 修改点亮的主题的id
     *
     * @param id
     */
    public static void updateSkinId(int id) {
        SQLiteDatabase db = new SQLiteHelper(MyApplication.getContext()).getReadableDatabase();
        // The int is concatenated into a quoted literal instead of bound: id 3 produces "= '3'".
        // getUserInfo reads the column back with getInt.
        String sql = "UPDATE " + SqlUtils.USER_TABLE + " SET " + SqlUtils.skinId + " = '" + id
                + "'";
        db.execSQL(sql);
        db.close();
        LogUtil.LOG_V("==============", "主题更新成功");
    }

    /**
     * 修改头像
     *
     * @param avatar
     */
    public static void upDataHeadImg(String avatar) {
        SQLiteDatabase db = new SQLiteHelper(MyApplication.getContext()).getReadableDatabase();
        String sql = "UPDATE " + SqlUtils.USER_TABLE + " SET " + SqlUtils.avatar + " = ?";
        db.execSQL(sql, new Object[]{avatar});
        db.close();
        LogUtil.LOG_V("==============", "更换头像成功");
    }

    /**
     * 保存 微信名片
     *
     * @param wxCodeimg
     */
    public static void upDataWxCodeimg(String wxCodeimg) {
        SQLiteDatabase db = new SQLiteHelper(MyApplication.getContext()).getReadableDatabase();
        String sql = "UPDATE " + SqlUtils.USER_TABLE + " SET " + SqlUtils.wechatCodeImg + " = ?";
        // Same all-rows update for the WeChat code image. The connection opened here is then
        // closed.
        db.execSQL(sql, new Object[]{wxCodeimg});
        db.close();
    }

    /**
     * 清除所有数据
     */
    public static void clear() {
        SQLiteDatabase db = new SQLiteHelper(MyApplication.getContext()).getReadableDatabase();
        // The table name is written literally here, not through SqlUtils.USER_TABLE.
        // The forced-logout dialog and the log-out screens call this to drop the stored user.
        String sql = "DELETE  FROM  userInfo";
        db.execSQL(sql);
        db.close();
        LogUtil.LOG_V("==============", "清空用户信息成功");
    }

    /**
     * 判断是否登陆
     *
     * @return
     */
    public static Boolean isLogin() {
        // Being logged in means the user table has at least one row. The query sits in a
        // transaction that changes nothing.
        SQLiteDatabase db = new SQLiteHelper(MyApplication.getContext()).getReadableDatabase();
        Boolean isTrue = false;
        db.beginTransaction();
        Cursor cursor = db.query(SqlUtils.USER_TABLE, null, null, null, null, null, null);
        if (cursor.getCount() <= 0) {
            isTrue = false;
        } else {
            isTrue = true;
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        db.close();
        return isTrue;
    }

    /**
     * 刷新用户的信息
     */
    public void LoginTask(Activity context, CallBack<LoginResult> callBack) {
        // Requests login data again with four empty arguments. The success work is posted to
        // context's UI thread because it builds a dialog and starts an activity.
        AppImpl.getInstance().LoginTask("", "", "", "", new CallBack<LoginResponse>() {
            @Override
            public void success(LoginResponse result) {
                final LoginResponse response = result;
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoginResult loginResult = response.getResult();
                        if (loginResult != null && loginResult.getSkin() != null) {
                            Skin skin = loginResult.getSkin();
                            if (!TextUtils.isEmpty(skin.getDeringLogo1())) {
                                upDataLogo(skin.getDeringLogo1());
                            }
                        }
                        // The stored row is read after the optional logo update, so it reflects
                        // that update before the password is compared.
                        LoginResult result = DBUserInfoManager.getUserInfo();
                        if (response.getResult() != null && result != null) {
                            // A non-empty server password that differs from the stored one
                            // triggers a non-cancelable dialog. Confirming it clears the user
                            // table, calls exit on AppActivityManager and opens DRLoginActivity.
                            // An empty or equal password skips the dialog.
                            if (!TextUtils.isEmpty(response.getResult().getUserPass()) && !response.getResult().getUserPass().equals(result.getUserPass())) {
                                AlertDialog dialog = new AlertDialog.Builder(context)
                                        .setTitle("提示")
                                        .setCancelable(false)
                                        .setMessage("账号异常，即将退出登录，如有异议请联系客服！")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                clear();
                                                AppActivityManager.newInstance().exit();
                                                Intent intent = new Intent(context, DRLoginActivity.class);
                                                context.startActivity(intent);
                                            }
                                        })
                                        .show();
                            }
                        }
                        // The caller is notified even when the logout dialog is shown, and the
                        // result passed on may be null.
                        if (callBack != null) {
                            callBack.success(response.getResult());
                        }
                    }
                });

            }

            @Override
            public void error(String msg) {
                // Errors are forwarded directly rather than posted to the UI thread, so they
                // arrive on whichever thread AppImpl uses.
                if (callBack != null) {
                    callBack.error(msg);
                }
            }
        });
    }

    /**
     * 直接更新用户信息
     *
     * @param callBack
     */
    public void UpDataUserInfoTask(final CallBack<LoginResponse> callBack) {
        // The Handler binds to the calling thread's Looper, so this must be called on a thread
        // that has one. Both outcomes are posted back to that thread.
        final Handler handler = new Handler();
        AppImpl.getInstance().LoginTask("", "", "", "", new CallBack<LoginResponse>() {
            @Override
            public void success(LoginResponse result) {
                final LoginResponse response = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only code 0 with a non-null result counts as success. The stored row is
                        // then replaced; insertUserInfo clears the table in the same transaction
                        // as it inserts, so no reader finds it empty.
                        if (response.getCode() == 0 && response.getResult() != null) {
                            getUserInfoManager().insertUserInfo(response.getResult());
                            if (callBack != null) {
                                callBack.success(response);
                            }
                        } else {
                            if (callBack != null) {
                                // On any other code the response's status string is passed to
                                // error as the message.
                                callBack.error(response.getStatus());
                            }
                        }
                    }
                });
            }

            @Override
            public void error(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.error(msg);
                        }
                    }
                });
            }
        });
    }
}
