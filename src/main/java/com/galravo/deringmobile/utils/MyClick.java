/*
 * Clickable text span drawn in blue without an underline. On tap it opens DRCommonWebActivity on
 * one of two fixed protocol pages, chosen by type.
 */
package com.galravo.deringmobile.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.galravo.deringmobile.mvp.activity.DRCommonWebActivity;

public class MyClick extends ClickableSpan {
    int type;
    Activity context;

    public MyClick(Activity context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        paint.setColor(Color.BLUE);  //设置文字颜色
        paint.setUnderlineText(false);      //设置下划线

    }

    @Override
    public void onClick(@NonNull View widget) {

        // Type 1 opens the service page and type 2 the privacy page; any other value does nothing.
        if (type == 1) {
            toActivity("http://client.legal-site.example/Protocol/Service");

        } else if (type == 2) {
            toActivity("http://client.legal-site.example/Protocol/Privacy");
        }
    }

    private void toActivity(String url) {
        // The web screen reads the address from the "url" key of a Bundle sent under the "data"
        // extra.
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        context.startActivity(new Intent(context, DRCommonWebActivity.class).putExtra("data",bundle));
    }

}
