/*
 * Lays out three equally sized entry images that open the birthday-card customiser with type 1, 2
 * or 3. It can also show a ticker of gold prices in the action bar. The image size comes from one
 * bundled bitmap scaled to 90% of the screen width. The ticker fills only if the customer lookup
 * reports the "DRKaiFangGoldPrice" authority; otherwise, or on any error, it is hidden.
 */
package com.galravo.deringmobile.mvp.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.response.GetCustomerResponse;
import com.galravo.deringmobile.mvp.modle.response.GoldPriceListResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.weights.CycleView;

public class CustomSCPActivity extends BaseActivity {

    /**
     * Added to the right side of the action bar. It is either filled by the gold price list or
     * hidden.
     */
    CycleView cycleView;
    private ImageView im_kj,im_zj,im_kj_diamond;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_s_c_pctivity);
        ActionBarView actionBarView=findViewById(R.id.mActionBarView);
        cycleView =new CycleView(CustomSCPActivity.this);
        actionBarView.addRight(cycleView);

        // The bitmap is decoded only to read its width and height; it is never shown.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_dz_kja);
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        int width = Util.getWidth() * 9 / 10;
        // Height keeps the bitmap's aspect ratio, multiplied before dividing to limit integer
        // truncation. For example, a 600x300 image on a 1080-wide screen gives width 972 and
        // height 300*972/600 = 486.
        int height = bHeight * width / bWidth;
        im_kj = findViewById(R.id.im_kj);
        im_zj =  findViewById(R.id.im_zj);
        im_kj_diamond =  findViewById(R.id.im_kj_diamond);
        // All three images get the size measured from the one bitmap, so they line up equally.
        setWHeight(width, height, im_kj);
        setWHeight(width, height, im_zj);
        setWHeight(width, height, im_kj_diamond);
        im_kj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("CustomBirthdayType", 1);
                toActivity(CustomBirthdayCardActivity.class,bundle);
            }
        });
        im_zj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("CustomBirthdayType", 2);
                toActivity(CustomBirthdayCardActivity.class,bundle);
            }
        });
        im_kj_diamond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("CustomBirthdayType", 3);
                toActivity(CustomBirthdayCardActivity.class,bundle);
            }
        });
        //判断是否有金价权限
        GetCustomerTask();

    }

    /**
     * Changes the view's existing layout params in place and reassigns them so the new size takes
     * effect.
     */
    private void setWHeight(int width, int height, ImageView view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        lp.width = width;
        view.setLayoutParams(lp);
    }

    //获取金价列表
    public void GetGoldPriceListTask() {
        // The list is bound to the ticker on the UI thread. A failed request hides the ticker.
        AppImpl.getInstance().GetGoldPriceListTask(2, new CallBack<GoldPriceListResponse>() {
            @Override
            public void success(final GoldPriceListResponse goldPriceListResponse) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cycleView.setAdapter(goldPriceListResponse.Data, new CycleView.CycleAdapter<GoldPriceListResponse.DataResult>() {
                            @Override
                            public int layoutId() {
                                return R.layout.item_gold_price_layout;
                            }

                            @Override
                            public void onConvert(View view, GoldPriceListResponse.DataResult item) {
                                ((TextView) view.findViewById(R.id.tvName)).setText(item.GoldPriceName);
                                TextView tvPrice = view.findViewById(R.id.tvPrice);
                                // The price is rounded to a whole number, e.g. 455.6 shows as
                                // "￥456".
                                String newPrice = String.format("￥%.0f", item.GoldPrice);
                                SpannableString spannableString = new SpannableString(newPrice);
                                // The span starts at index 1, so only the digits get the 50-pixel
                                // size and the leading currency sign keeps the TextView's size.
                                spannableString.setSpan(new AbsoluteSizeSpan(50), 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvPrice.setText(spannableString);
                            }

                            @Override
                            public void onItemClick(GoldPriceListResponse.DataResult item) {

                            }
                        });
                    }
                });
            }

            @Override
            public void error(String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cycleView.setVisibility(View.GONE);
                    }
                });
            }
        });
    }
    //是否拥有定制金价的权限
    public void GetCustomerTask() {
        AppImpl.getInstance().GetCustomerTask(new CallBack<GetCustomerResponse>() {
            @Override
            public void success(GetCustomerResponse getCustomerResponse) {
                // The price list is requested only when the authority list contains this entry.
                if (getCustomerResponse.Data.Authority.contains("DRKaiFangGoldPrice")) {
                    GetGoldPriceListTask();
                } else {
                    cycleView.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(String errorMsg) {
                // A failed lookup hides the ticker, the same as a missing authority.
                cycleView.setVisibility(View.GONE);
            }
        });
    }


}
