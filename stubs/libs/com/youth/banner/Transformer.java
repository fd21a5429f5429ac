/*
 * Small stand-in for Banner 1.x's com.youth.banner.Transformer: page transformer classes to hand
 * to Banner.setBannerAnimation. Only Default exists here, which leaves the pages as they are, so
 * the pager's plain slide shows.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
        }
    }
}
