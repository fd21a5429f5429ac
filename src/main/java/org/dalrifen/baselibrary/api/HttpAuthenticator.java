/*
 * Answers OkHttp authentication challenges: if the first header bean has a non-empty
 * Authorization, the failed request is rebuilt with an Authorization header; otherwise returning
 * null tells OkHttp to give up and return the challenge response.
 */
package org.dalrifen.baselibrary.api;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.dalrifen.baselibrary.d.HeaderBean;

/**
 * okhttp认证
 */
public class HttpAuthenticator implements Authenticator {

    private HeaderBean[] bean;

    public HttpAuthenticator(HeaderBean... bean) {
        this.bean = bean;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        if (bean != null && bean.length > 0) {
            if (!TextUtils.isEmpty(bean[0].Authorization)) {
                String authorization = bean[0].Authorization;
                return response.request().newBuilder().header("Authorization", authorization).build();
            }
        }

        return null;
    }
}
