/*
 * Rewrites every outgoing request before it is sent: it always appends a Content-type header. When
 * the first header bean carries a non-empty Token, it also sets the Token, AppId, Time and Sign
 * headers from that bean.
 */
package org.dalrifen.baselibrary.api;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.dalrifen.baselibrary.d.HeaderBean;

/**
 * okhttp拦截器
 */
public class HttpInterceptor implements Interceptor {

    private HeaderBean[] headerBean;

    public HttpInterceptor(HeaderBean... headerBean) {
        this.headerBean = headerBean;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder oldRequestBuidler = chain.request().newBuilder();
        // addHeader appends, so a request that already declares Content-type will carry both
        // values.
        oldRequestBuidler.addHeader("Content-type", "application/json");

        if (headerBean != null && headerBean.length > 0) {
            HeaderBean bean = headerBean[0];
            if (!TextUtils.isEmpty(bean.Token)) {
                oldRequestBuidler
                        .header("Token", bean.Token)
                        .header("AppId", bean.AppId)
                        .header("Time", bean.Time)
                        .header("Sign", bean.Sign);
            }
        }
        return chain.proceed(oldRequestBuidler.build());
    }
}
