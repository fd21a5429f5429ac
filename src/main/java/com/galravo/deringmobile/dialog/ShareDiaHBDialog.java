/*
 * Shows a poster-style share card: a rounded, fixed-width dialog whose scrollable list has a
 * header, one styled row per diamond and a footer, with a "保存并分享" button overlaid at the bottom.
 * setData must be called after construction to attach the adapter, header and footer. The style
 * type in the data (1 to 3) picks the matching images and accent color from parallel arrays.
 * Tapping the button checks storage permission, renders the list to a bitmap, saves it, and then
 * offers to share the saved file to WeChat chats or Moments.
 */
package com.galravo.deringmobile.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.response.DRLuoZuanResponse;
import com.galravo.deringmobile.record.util.BitmapUtil;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ShareUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.CheckStyleView;
import com.galravo.permissionlibrary.PermissionManager;
import com.galravo.permissionlibrary.i.CheckPermissionListener;

import java.util.List;

public class ShareDiaHBDialog extends Dialog {
    
    public ShareDiaHBDialog(@NonNull Context context) {
        super(context, R.style.dialog_0);
        // A transparent card is used only to clip the content to 20 dp rounded corners, with no
        // shadow.
        CardView cardView = new CardView(context);
        cardView.setRadius(Util.dpToPx(20));
        cardView.setCardBackgroundColor(Color.TRANSPARENT);
        cardView.setCardElevation(0);
        FrameLayout frameLayout = new FrameLayout(context);
        addListView(frameLayout);
        addBtnView(frameLayout);
        cardView.addView(frameLayout,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // Content is 300 dp wide; the window height is then set to six sevenths of
        // Util.getHeight(), so the button, anchored to the bottom, sits at the foot of that
        // height.
        setContentView(cardView, new ViewGroup.LayoutParams(Util.dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = Util.getHeight() * 6 / 7;
        getWindow().setAttributes(lp);
    }
    
    private void addListView(FrameLayout frameLayout) {
        recyclerView = new RecyclerView(getContext());
        // Nested scrolling is turned off so that the enclosing NestedScrollView does all the
        // scrolling and the RecyclerView lays out every row, which lets the whole list be captured
        // as one image.
        recyclerView.setNestedScrollingEnabled(false);
        //1. 设置LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        NestedScrollView nestedScrollView = new NestedScrollView(getContext());
        LinearLayout linearLayoutTitle = new LinearLayout(getContext());
        linearLayoutTitle.setOrientation(LinearLayout.VERTICAL);
        linearLayoutTitle.addView(recyclerView);
        nestedScrollView.addView(linearLayoutTitle);
        frameLayout.addView(nestedScrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    
    private void addBtnView(FrameLayout frameLayout) {
        TextView view = new TextView(getContext());
        view.setText("保存并分享");
        view.setTextSize(16);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        ThemeUtil.instance().setViewBackground(view, 25, Color.parseColor("#FEB564"));
        FrameLayout.LayoutParams pm = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dpToPx(40));
        // Placed at the bottom of the FrameLayout, on top of the scroll view, so it stays fixed
        // while the list scrolls beneath it.
        pm.gravity = Gravity.CENTER|Gravity.BOTTOM;
        frameLayout.addView(view, pm);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 储存卡读写
                PermissionManager.newInstance().checkPermission(Util.getAppCompatActivity(getContext()),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, 10002, new CheckPermissionListener() {
                    @Override
                    public void onNoNeedCheckPermission() {
                        // Sharing starts from this permission callback; this listener overrides no
                        // other outcome of the check.
                        shareToWx();
                    }
                });
            }
        });
    }
    
    /**
     * 分享给微信
     */
    private void shareToWx() {
        LoadingDialog.loading(getContext(), "加载中...");
        // The RecyclerView is rendered, including its header and footer rows, so setData must have
        // run before the button is pressed.
        Bitmap bitmap = BitmapUtil.convertViewToBitmap(recyclerView);
        if (bitmap != null) {
            BitmapUtil.saveBitmapToCard(getContext(), bitmap, new CallBack<String>() {
                @Override
                public void success(String path) {
                    LoadingDialog.dismissLoading();
                    // The chooser appears only after the file has been saved, and each option
                    // decodes the saved path again rather than reusing the bitmap in memory.
                    SharePictureTypeDialog t = new SharePictureTypeDialog(getContext());
                    t.measureSize().setShareTypeListener(new SharePictureTypeDialog.shareTypeListener() {
                        
                        @Override
                        public void sharePy() {
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            // The boolean passed is true for sharePy and false for sharePyq,
                            // choosing between the two WeChat targets.
                            ShareUtil.sharePictureToWX(getContext(), "", true, bitmap);
                        }
                        
                        @Override
                        public void sharePyq() {
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            ShareUtil.sharePictureToWX(getContext(), "", false, bitmap);
                        }
                    }).show();
                }
                
                @Override
                public void error(String msg) {
                    LogUtil.LOG_V("[saveBitmapToCard]->" + msg);
                    // A save failure logs the message, closes the loading dialog and shows the
                    // message to the user.
                    LoadingDialog.dismissLoading();
                    LogUtil.TOAST(msg);
                }
            });
        } else {
            LogUtil.LOG_V("[saveBitmapToCard]->" + "shareToWx");
            LoadingDialog.dismissLoading();
            LogUtil.TOAST("图片保存失败！");
        }
    }
    
    /**
     * Parallel style tables indexed by styleBean.type - 1, so a type of 2 selects the second entry
     * in every array. Valid types are 1 to 3.
     */
    public int[] headerImg = new int[]{R.mipmap.im_dia_head_1, R.mipmap.im_dia_head_2, R.mipmap.im_dia_head_3};
    public int[] middleImg = new int[]{R.mipmap.im_dia_middle_1, R.mipmap.im_dia_middle_2, R.mipmap.im_dia_middle_3};
    public int[] footerImg = new int[]{R.mipmap.im_dia_footer_1, R.mipmap.im_dia_footer_2, R.mipmap.im_dia_footer_3};
    public int[] itemBgImg = new int[]{R.mipmap.im_dia_item_bg_1, R.mipmap.im_dia_item_bg_2, R.mipmap.im_dia_item_bg_3};
    public int[] textColor = new int[]{Color.parseColor("#720DBB"), Color.parseColor("#ff0000"), Color.parseColor("#FEB564")};
    private ShareDiaBean shareDiaBean;
    private ShareAdapter adapter;
    private RecyclerView recyclerView;
    
    /**
     * Replaces the adapter on each call and attaches a new header and footer to it.
     * ShareAdapter.convert also reads shareDiaBean, so it must be set before the list is bound.
     */
    public ShareDiaHBDialog setData(ShareDiaBean shareDiaBean) {
        this.shareDiaBean = shareDiaBean;
        adapter = new ShareAdapter(shareDiaBean.list);
        recyclerView.setAdapter(adapter);
        addHeaderView(shareDiaBean);
        addFooterView(shareDiaBean);
        return this;
    }
    
    /**
     * 添加FootView
     */
    private void addFooterView(ShareDiaBean shareDiaBean) {
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.share_footer_layout, recyclerView, false);
        ImageView back = footerView.findViewById(R.id.im_footer_bg);
        // The footer background follows the same type-based index as the header and rows.
        back.setImageResource(footerImg[shareDiaBean.styleBean.type - 1]);
        ImageView logoView = footerView.findViewById(R.id.im_logo);
        // The logo always loads from logoUrl; isSupportLOGO only decides whether it is shown.
        Glide.with(getContext()).load(shareDiaBean.logoUrl).into(logoView);
        if (shareDiaBean.isSupportLOGO) {
            logoView.setVisibility(View.VISIBLE);
        } else {
            logoView.setVisibility(View.GONE);
        }
        adapter.addFooterView(footerView);
    }
    
    /**
     * 添加头部View
     */
    private void addHeaderView(ShareDiaBean shareDiaBean) {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.share_head_layout, recyclerView, false);
        ImageView header = headerView.findViewById(R.id.im_header_bg);
        header.setImageResource(headerImg[shareDiaBean.styleBean.type - 1]);
        TextView tv_title = headerView.findViewById(R.id.tv_title);
        tv_title.setText(shareDiaBean.Title);
        TextView tv_subTitle = headerView.findViewById(R.id.tv_subTitle);
        tv_subTitle.setText(shareDiaBean.SubTitle);
        ImageView ewmView = headerView.findViewById(R.id.im_ewm);
        // The QR image always loads from ewmUrl; isSupportEWM only decides whether it is shown.
        Glide.with(getContext()).load(shareDiaBean.ewmUrl).into(ewmView);
        if (shareDiaBean.isSupportEWM) {
            ewmView.setVisibility(View.VISIBLE);
        } else {
            ewmView.setVisibility(View.GONE);
        }
        adapter.addHeaderView(headerView);
    }
    
    /**
     * Plain data carrier passed to setData. The isSupport flags switch the logo, the QR image and
     * the certificate tag on each row on or off.
     */
    public static class ShareDiaBean {
        public String Title;
        public String SubTitle;
        public String logoUrl;
        public String ewmUrl;
        public boolean isSupportLOGO;
        public boolean isSupportEWM;
        public boolean isSupportZsh;
        public List<DRLuoZuanResponse.ResultBean> list;
        public CheckStyleView.StyleBean styleBean;
    }
    
    public class ShareAdapter extends BaseQuickAdapter<DRLuoZuanResponse.ResultBean, BaseViewHolder> {
        
        
        public ShareAdapter(@Nullable List<DRLuoZuanResponse.ResultBean> data) {
            super(R.layout.share_middle_layout, data);
        }
        
        @Override
        protected void convert(BaseViewHolder helper, DRLuoZuanResponse.ResultBean item) {
            ImageView back = helper.getView(R.id.im_middle_bg);
            back.setImageResource(middleImg[shareDiaBean.styleBean.type - 1]);
            ImageView itemBg = helper.getView(R.id.im_item_bg);
            itemBg.setImageResource(itemBgImg[shareDiaBean.styleBean.type - 1]);
            // The adapter position counts the header row at position 0, so the first diamond is
            // numbered 1.
            helper.setText(R.id.tv_num, String.valueOf(helper.getAdapterPosition()));
            StringBuffer sb = new StringBuffer();
            // The first line holds color and clarity; the second holds cut, polish, symmetry and
            // fluorescence, separated by slashes.
            sb.append("颜色" + item.getDiaCol() + "/")
                    .append("净度" + item.getDiaClar() + "\n")
                    .append("切工" + item.getDiaCut() + "/")
                    .append(item.getDiaPol() + "/")
                    .append(item.getDiaSym() + "/")
                    .append("荧光" + item.getDiaFlor());
            helper.setText(R.id.tv_info, sb.toString());
            helper.setText(R.id.tv_carat, item.getDiaCarat() + "ct");
            TextView carat = helper.getView(R.id.tv_carat);
            carat.setTextColor(textColor[shareDiaBean.styleBean.type - 1]);
            TextView tempPrice = helper.getView(R.id.tv_price_1);
            // Setting the flags replaces any existing paint flags, so anti-aliasing is turned back
            // on in the next line.
            tempPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tempPrice.getPaint().setAntiAlias(true);
            helper.setText(R.id.tv_price_1, "原价：" + item.getTempPrice());
            // The certificate tag joins the lab and the certificate number, tinted with the
            // style's accent color, and is shown only when isSupportZsh is set.
            helper.setText(R.id.tv_goodsNo, item.getDiaLab() + item.getDiaCertNo());
            ThemeUtil.instance().setViewBackground(helper.getView(R.id.tv_goodsNo), 25, textColor[shareDiaBean.styleBean.type - 1]);
            if (shareDiaBean.isSupportZsh) {
                helper.getView(R.id.tv_goodsNo).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_goodsNo).setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_price_2, "活动价：" + item.getDiaPrice());
            TextView activity = helper.getView(R.id.tv_price_2);
            activity.setTextColor(textColor[shareDiaBean.styleBean.type - 1]);
        }
        
    }
}
