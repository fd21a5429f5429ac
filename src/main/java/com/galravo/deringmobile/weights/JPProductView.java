/*
 * Shows a horizontal strip of featured products over a background image, with an optional ad
 * banner above it. init requests the first six products through EmptyPresenter; a success fills
 * the list and shows the view, and an error hides the view. Either way the outcome goes to the
 * caller's listener. onMeasure stretches the background over the whole view and derives itemW,
 * which the adapter uses to size every cover image as a square. A click on an item checks login,
 * then fetches the customer's authority before opening the detail screen.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.alimanservice.MANServiceManager;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.EmptyListView;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.activity.DRLoginActivity;
import com.galravo.deringmobile.mvp.activity.DRProductDetaileActivity;
import com.galravo.deringmobile.mvp.modle.enitry.CurrentInfo;
import com.galravo.deringmobile.mvp.modle.request.EmptyListRequest;
import com.galravo.deringmobile.mvp.modle.response.EmptyListResponse;
import com.galravo.deringmobile.mvp.modle.response.GetCustomerResponse;
import com.galravo.deringmobile.mvp.presenter.EmptyPresenter;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.MyItem;
import com.galravo.deringmobile.utils.NetworkConnectedUtil;
import com.galravo.deringmobile.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class JPProductView   extends LinearLayout {
    private View view;
    private ImageView imgAdBg;
    /**
     * The same list instance is cleared and refilled on every successful load, so the list view
     * always holds one shared collection.
     */
    private List<EmptyListResponse.ResultBean> list = new ArrayList<>();
    private CommonProductListView mJPProductListView;
    /**
     * Stays 0 until the first onMeasure, so items bound before measurement get zero-sized images
     * until the notify in onMeasure rebinds them.
     */
    private int itemW;

    public JPProductView(Context context) {
        this(context,null);
    }

    public JPProductView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public JPProductView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching and then added explicitly, so the layout root becomes this
        // view's single child.
        view = LayoutInflater.from(context).inflate(R.layout.jp_product_layout, this, false);
        addView(view);
        im_bg = view.findViewById(R.id.im_bg);
        imgAdBg = view.findViewById(R.id.imgAdBg);
        mJPProductListView = view.findViewById(R.id.mJPProductListView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A horizontal manager makes the products scroll in one row, and JPProduct binds each row.
        mJPProductListView.addItemDecoration(new MyItem(5)).init(manager,new JPProduct());

        GradientColorTextView mGradientColorTextView = view.findViewById(R.id.mGradientColorTextView);
        mGradientColorTextView.setColors(new int[]{Color.BLACK,Color.BLACK,Color.BLACK,Color.BLACK});
    }

    private ImageView im_bg;
    /**
     * Accepts any source Glide can load. Null hides the banner, and a non-null source is loaded
     * asynchronously, so the banner is sized only when the bitmap arrives.
     */
    public <T> void setAdImg(T t) {
        if (t!=null){
            imgAdBg.setVisibility(VISIBLE);
            Glide.with(getContext().getApplicationContext())
                    .asBitmap()
                    .load(t)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            imgAdBg.setImageBitmap(resource);
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            int padding=Util.dpToPx(10);
                            // Uses this view's measured width at the moment the bitmap arrives,
                            // minus a 10dp margin on each side.
                            int measuredWidth = getMeasuredWidth()-padding*2;
                            // keep the bitmap's aspect ratio at the available width
                            double v = height*1.0d/width*measuredWidth;
                            MarginLayoutParams layoutParams = (MarginLayoutParams)imgAdBg.getLayoutParams();
                            layoutParams.width = measuredWidth;
                            // For example, a 600x300 bitmap at a usable width of 1000 gives a
                            // height of 300/600*1000 = 500.
                            layoutParams.height = (int) v;

                            // Integer arithmetic runs left to right, so a width of 1000 gives
                            // 1000/3 = 333, then 666, then 222.
                            layoutParams.bottomMargin= measuredWidth/3*2/3;
                            layoutParams.leftMargin = padding;
                            layoutParams.rightMargin = padding;
                            imgAdBg.setLayoutParams(layoutParams);
                        }
                    });
        }else{
            imgAdBg.setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The super call must come first so that getMeasuredWidth and getMeasuredHeight are valid
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams layoutParams = im_bg.getLayoutParams();
        layoutParams.width=getMeasuredWidth();
        layoutParams.height=getMeasuredHeight();
        im_bg.setLayoutParams(layoutParams);
        im_bg.setImageResource(R.mipmap.img_jrtj);
        // Splits the width minus 20dp into three columns; if dpToPx(20) returned 60, a width of
        // 1080 would give 340.
        itemW = (getMeasuredWidth() - Util.dpToPx(20))/3;
        // Rebinds the visible items so they pick up the new itemW.
        mJPProductListView.notifyDataSetChanged();
    }

    public void init(final ResultListener resultListener) {
        EmptyListRequest.PaginationBean paginationBean = new EmptyListRequest.PaginationBean();
        paginationBean.setPage(1);
        // Requests only page 1 with 6 rows, and the search bean passed below is empty.
        paginationBean.setRows(6);
        new EmptyPresenter().setEmptyListView(new EmptyListView<EmptyListResponse>() {
            @Override
            public void EmptyListSuccess(EmptyListResponse response) {
                LogUtil.LOG_V("EmptyListSuccess->", "response=" + new Gson().toJson(response));
                // Clearing first means a repeated init replaces the products instead of appending
                // to them.
                list.clear();
                list.addAll(response.getResult());
                mJPProductListView.clear();
                mJPProductListView.setData(list);
                // The view becomes visible only after a successful load.
                setVisibility(VISIBLE);
                if (resultListener != null) {
                    resultListener.onResult(response);
                }
            }

            @Override
            public void EmptyListErorr(String erorr) {
                LogUtil.LOG_V("EmptyListSuccess->", "EmptyListErorr=" + erorr);
                // On failure the whole strip is hidden instead of showing an empty list.
                setVisibility(GONE);
                if (resultListener != null) {
                    // The listener receives the response object on success and the error string on
                    // failure, so it must tell the two apart.
                    resultListener.onResult(erorr);
                }
            }
        })
                .EmptyListTask(new EmptyListRequest.SearchBean(), paginationBean);
    }

    private class JPProduct extends CommonProductListView.CommonAdapter<EmptyListResponse.ResultBean> {

        @Override
        public int getLayoutId() {
            return R.layout.item_jp_list_layout;
        }

        @Override
        public void convert(BaseViewHolder helper, EmptyListResponse.ResultBean item) {
            ImageView image = helper.getView(R.id.im_product);
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            // Width and height are both itemW, which keeps every cover square and three covers to
            // the visible width.
            layoutParams.width = itemW;
            layoutParams.height = itemW;
            image.setLayoutParams(layoutParams);
            Glide.with(getContext()).load(item.getCoverPicture()).into(image);
            helper.setText(R.id.title, item.getGoodsTitle());
            TagsView tagsView = helper.getView(R.id.mTagsView);
            tagsView.init(item.getTags());
        }

        @Override
        public void OnItemClick(int position, final EmptyListResponse.ResultBean item) {
            super.OnItemClick(position, item);
            // A user who is not logged in goes to the login screen, and no customer request is
            // made.
            if (!DBUserInfoManager.isLogin()) {
                getContext().startActivity(new Intent(getContext(), DRLoginActivity.class));
                return;
            }
            AppImpl.getInstance().GetCustomerTask(new CallBack<GetCustomerResponse>() {
                @Override
                public void success(GetCustomerResponse response) {
                    String authority = response.Data.Authority;
                    LogUtil.LOG_V("[GetCustomerTask]==>Authority=" + authority);
                    // Any authority string containing "DeringCloseRing" blocks the detail screen
                    // and shows a no-permission toast.
                    if (!authority.contains("DeringCloseRing")) {
                        if (NetworkConnectedUtil.isConnected(getContext())) {
                            // The detail intent carries no extras, so the goods is handed over
                            // through these static CurrentInfo fields, which must be set before
                            // startActivity. The goods id must be numeric because Integer.parseInt
                            // throws otherwise.
                            CurrentInfo.GoodsId = Integer.parseInt(item.getGoodsId());
                            CurrentInfo.GoodsNo = item.getGoodsNo();
                            getContext().startActivity(new Intent(getContext(), DRProductDetaileActivity.class));
                            // The page-property update is sent only after navigation starts, with
                            // the goods id as its value.
                            MANServiceManager.updatePageProperties("KongTuo_NeiYe_JinRu",item.getGoodsId(),"","");
                        } else {
                            // Without a connection the user only gets a toast, and CurrentInfo is
                            // left unchanged.
                            LogUtil.TOAST(getResources().getString(R.string.no_internet_wifi));
                        }
                    }else{
                        Toast.makeText(getContext(),"暂无权限!",Toast.LENGTH_SHORT).show();
                    }
                }

                // A failed customer request shows its error message as a toast.
                @Override
                public void error(String erorr) {
                    LogUtil.TOAST(erorr);
                }
            });
        }
    }
}
