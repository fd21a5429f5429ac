/*
 * Phone helpers for message texts: finds the first mainland mobile number in a text and places a
 * call to a number. Callers ask for CALL_PHONE (and the user's confirmation) before calling.
 */
package com.galravo.deringmobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CallPhoneUtil {

    /**
     * An 11-digit mobile number (1 followed by 3-9 and nine digits) that is not part of a longer
     * run of digits.
     */
    private static final Pattern CELLPHONE = Pattern.compile("(?<!\\d)1[3-9]\\d{9}(?!\\d)");

    /**
     * 拨打电话
     */
    public static void call(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.trim()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 文本中的第一个手机号，没有时返回 ""。
     */
    public static String checkCellphone(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Matcher matcher = CELLPHONE.matcher(text);
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }
}
