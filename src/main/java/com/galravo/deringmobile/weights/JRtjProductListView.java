/*
 * Shows a vertically scrolling three-column grid of promoted products under a downloaded cover
 * image and a gradient title, and auto-scrolls it row by row once it holds more than twelve item
 * views. init starts a chain: the activity request supplies the promotion id, cover URL and title,
 * and the detail request then fills the grid. Every network result is posted to the main thread
 * before it touches views, and each result object or error string goes to the ResultListener. The
 * first layout pass fixes the cell width, which both the adapter and the row-height math read. A
 * Timer sends ticks to a Handler; onPause and onResume gate the ticks, and reset or onDestroy
 * stops them.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.dialog.LoadingDialog;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.activity.DRLuoShiProductActivity;
import com.galravo.deringmobile.mvp.activity.DRLuoZuanView;
import com.galravo.deringmobile.mvp.activity.IDRLuoZuanListView;
import com.galravo.deringmobile.mvp.modle.enitry.CurrentInfo;
import com.galravo.deringmobile.mvp.modle.enitry.LuoShiSearchInfo;
import com.galravo.deringmobile.mvp.modle.enitry.OrderInfo;
import com.galravo.deringmobile.mvp.modle.response.DRLuoZuanResponse;
import com.galravo.deringmobile.mvp.modle.response.GetActivityDetailResponse;
import com.galravo.deringmobile.mvp.modle.response.GetActivityResponse;
import com.galravo.deringmobile.mvp.modle.response.GetCustomerResponse;
import com.galravo.deringmobile.mvp.presenter.DRLuoZuanPresenter;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.MyItem;
import com.galravo.deringmobile.utils.Util;

import java.io.InputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Package: com.galravo.deringmobile.weights
 * @ClassName: JRtjProductListView
 * @Description: 今日推荐商品列表
 */
public class JRtjProductListView extends FrameLayout {

    /**
     * Spacing in pixels, shared by the MyItem decoration and the cell-width math, which subtracts
     * three gaps from the view width.
     */
    private int span = 5;
    /**
     * Delay before the first auto-scroll tick and the period between ticks, in milliseconds.
     */
    private long SpeedTime = 5000;
    /**
     * Auto-scroll starts only when the measured child count exceeds this value.
     */
    private int showMaxNum = 12;
    /**
     * Number of item views attached to the RecyclerView when it was measured, not the adapter's
     * item count; the handler compares the scroll position against it to detect the end.
     */
    private int totalCount = 0;
    /**
     * Set by onPause and cleared by onResume; while true, timer ticks still arrive but are
     * ignored.
     */
    private boolean isPause = false;

    private GradientColorTextView mGradientColorTextView;
    private ImageView im_product_list_bg, im_bg;
    private View view;
    private CommonProductListView mCommonProductListView;
    private ResultListener resultListener;
    /**
     * Assigned only in measProductListHeight, which runs before autoScroll, so the field is set by
     * the time ticks start.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * Side of a square cell in pixels; it stays 0 until the first layout that yields a positive
     * value, and convert sizes images with it.
     */
    private int itemW;
    /**
     * Pixel height of one grid row, computed once; each tick also scrolls by this distance.
     */
    private int childViewHeight;
    private Timer timer;
    private TimerTask timerTask;
    //消息处理
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isPause) {
                // The Handler was created without a Looper, so this runs on the thread that built
                // the view. findLastCompletelyVisibleItemPosition returns -1 when no item is fully
                // visible, and the +1 turns that into 0.
                int lastPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition() + 1;
                LogUtil.LOG_V("[lastPosition]-> lastPosition = " + lastPosition + " , totalCount = " + totalCount);
                // When the last fully visible index plus one reaches totalCount, the list jumps to
                // the top without animation; otherwise it scrolls smoothly by one row. With
                // totalCount 15 and index 14, 14 + 1 = 15, so it wraps.
                if (lastPosition == totalCount) {
                    gridLayoutManager.scrollToPosition(0);
                } else {
                    mCommonProductListView.getRecyclerView().smoothScrollBy(0, childViewHeight);
                }
            }
        }
    };

    public JRtjProductListView(Context context) {
        this(context, null);
    }

    public JRtjProductListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JRtjProductListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with attachToRoot false and then added, which makes its root this
        // FrameLayout's only child.
        view = LayoutInflater.from(context).inflate(R.layout.jrtj_product_list_layout, this, false);
        addView(view);
        im_bg = view.findViewById(R.id.im_bg);
        im_product_list_bg = view.findViewById(R.id.im_product_list_bg);//背景图
        mGradientColorTextView = view.findViewById(R.id.mGradientColorTextView);
        mGradientColorTextView.setColors(new int[]{Color.BLACK, Color.BLACK, Color.YELLOW, Color.BLACK, Color.BLACK});
        mCommonProductListView = (CommonProductListView) view.findViewById(R.id.mCommonProductListView);
        // This local hides the field and is handed to measProductListHeight, which stores it. The
        // three columns here must match the divide-by-3 in the width math.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mCommonProductListView.addItemDecoration(new MyItem(span))
                .init(gridLayoutManager, new ProductListAdapter());
        // The listener stays registered; the itemW guard sizes cells only on the first layout
        // whose width gives a positive cell size, and every layout retries the row measurement.
        mCommonProductListView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (itemW <= 0) {
                            // Example: 1080 px wide gives (1080 - 15) / 3 = 355 px per cell. The
                            // adapter is refreshed so cells that are already bound pick up the new
                            // size.
                            itemW = (getMeasuredWidth() - span * 3) / 3;
                            mCommonProductListView.notifyDataSetChanged();
                            ViewGroup.LayoutParams layoutParams = im_bg.getLayoutParams();
                            // The decorative background spans the full view width minus 10dp.
                            layoutParams.width = getMeasuredWidth() - Util.dpToPx(10);
                            im_bg.setLayoutParams(layoutParams);
                            im_bg.setImageResource(R.mipmap.img_jrtj);
                        }
                        measProductListHeight(gridLayoutManager);
                    }
                });
    }


    //测量列表高度
    private void measProductListHeight(GridLayoutManager gridLayoutManager) {
        this.gridLayoutManager = gridLayoutManager;
        // Measures only once: it needs the cell width and skips if a row height already exists.
        // getChildCount counts the views attached at that moment, so it reflects whatever data had
        // been laid out by then.
        if (itemW > 0 && childViewHeight <= 0) {
            //获取ItemView数量
            totalCount = mCommonProductListView.getRecyclerView().getChildCount();
            LogUtil.LOG_V("[measProductListHeight]->" + totalCount);
            if (totalCount > showMaxNum) {
                // A row is the square image plus 80dp of text, a 2 px divider and span dp above
                // and below. If dpToPx returns 240 for 80 and 30 for 10, then with itemW 355 a row
                // is 355 + 240 + 2 + 30 = 627 px, and the list is fixed at 1881 px.
                childViewHeight = itemW + Util.dpToPx(80) + 2 + Util.dpToPx(span * 2);//80=文本高度  2=分割线
                ViewGroup.LayoutParams layoutParams = mCommonProductListView.getLayoutParams();
                layoutParams.height = childViewHeight * 3;//默认固定展示3行;
                mCommonProductListView.setLayoutParams(layoutParams);
                // Auto-scroll is started only from here, so a list with twelve or fewer child
                // views keeps its natural height and never scrolls.
                autoScroll();//自动滚动
            }
        }
    }

    /**
     * Nothing loads until this is called. The listener is stored before the request because the
     * callbacks read it.
     */
    public void init(ResultListener resultListener) {
        this.resultListener = resultListener;
        GetActivityTask();
    }

    //接口:请求活动信息
    private void GetActivityTask() {
        // The activity request is keyed by the fixed string HomeDiamond. The callback may arrive
        // off the main thread, so all view work is posted.
        AppImpl.getInstance().GetActivityTask("HomeDiamond", new CallBack<GetActivityResponse>() {
            @Override
            public void success(final GetActivityResponse getActivityResponse) {
                LogUtil.LOG_V("[GetActivityTask]-> success " + new Gson().toJson(getActivityResponse));
                runMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The detail request starts before the cover and title are applied, but
                        // its result is posted separately, so the order of those view updates is
                        // not fixed.
                        GetActivityDetailTask(getActivityResponse.result.PromotionMainId);
                        setAdImg(getActivityResponse.result.CoverPicture);
                        mGradientColorTextView.setText(getActivityResponse.result.Title);
                        // The listener receives a response object on success and a String on
                        // failure, so implementations have to check the type.
                        if (resultListener != null)
                            resultListener.onResult(getActivityResponse);
                    }
                });
            }

            @Override
            public void error(final String s) {
                LogUtil.LOG_V("[GetActivityTask]-> error " + s);
                runMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed activity request hides the whole view, and no detail request is
                        // made.
                        setVisibility(View.GONE);
                        if (resultListener != null)
                            resultListener.onResult(s);
                    }
                });
            }
        });
    }

    //接口: 根据PromotionMainId获取活动商品列表
    private void GetActivityDetailTask(String PromotionMainId) {
        AppImpl.getInstance().GetActivityDetailTask(PromotionMainId, new CallBack<GetActivityDetailResponse>() {
            @Override
            public void success(final GetActivityDetailResponse getActivityDetailResponse) {
                LogUtil.LOG_V("[GetActivityDetailTask]-> success " + new Gson().toJson(getActivityDetailResponse));
                runMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success makes the view visible again in case an earlier error hid it,
                        // and clears the list before setting the new result.
                        setVisibility(View.VISIBLE);
                        mCommonProductListView.clear();
                        mCommonProductListView.setData(getActivityDetailResponse.result);
                        if (resultListener != null)
                            resultListener.onResult(getActivityDetailResponse);
                    }
                });
            }

            @Override
            public void error(final String s) {
                LogUtil.LOG_V("[GetActivityDetailTask]-> error " + s);
                runMainThread(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(View.GONE);
                        if (resultListener != null)
                            resultListener.onResult(s);
                    }
                });
            }
        });
    }

    /**
     * A new main-looper Handler is made on every call, and the runnable is always queued, so even
     * a call from the main thread runs later, not inline.
     */
    public void runMainThread(Runnable runnable) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(runnable);
    }

    //设置广告页
    public <T> void setAdImg(String imgUrl) {
        // An empty or null URL hides the cover at once on the calling thread; otherwise the image
        // is fetched as a raw stream.
        if (!TextUtils.isEmpty(imgUrl)) {
            LogUtil.LOG_V("[setAdImg]-> imgUrl " + imgUrl);
            //下载图片
            ApiClient.GET_Request(imgUrl, new CallBack<InputStream>() {
                @Override
                public void success(InputStream resource) {
                    //加载图片
                    Bitmap bitmap = BitmapFactory.decodeStream(resource);
                    // Decoding runs on whatever thread delivers the callback; only the view
                    // updates in measureBg are posted to the main thread.
                    measureBg(bitmap);
                }

                @Override
                public void error(String errorMessage) {
                    runMainThread(new Runnable() {
                        @Override
                        public void run() {
                            im_product_list_bg.setVisibility(GONE);
                        }
                    });
                }
            });
        } else {
            im_product_list_bg.setVisibility(GONE);
        }
    }

    //测量背景
    private void measureBg(final Bitmap resource) {
        runMainThread(new Runnable() {
            @Override
            public void run() {
                if (resource == null) {
                    im_product_list_bg.setVisibility(GONE);
                    return;
                }
                im_product_list_bg.setImageBitmap(resource);
                im_product_list_bg.setVisibility(VISIBLE);
                int imgWidth = resource.getWidth();
                int imgHeight = resource.getHeight();
                // The height keeps the image's aspect ratio at a width of Util.getWidth() minus
                // 30dp; a 750x300 image at 1000 px gives 400 px. The casts below need both views
                // to carry MarginLayoutParams, which depends on their parents in the inflated
                // layout.
                int parentWidth = Util.getWidth() - Util.dpToPx(30);
                double _imgHeight = (imgHeight * 1.0d / imgWidth) * parentWidth;
                //设置图片背景
                ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) im_product_list_bg.getLayoutParams();
                layoutParams.height = (int) _imgHeight;
                im_product_list_bg.setLayoutParams(layoutParams);
                //设置列表上边距
                ViewGroup.MarginLayoutParams layoutParams2 = (MarginLayoutParams) mCommonProductListView.getLayoutParams();
                // The top margin is the image height minus 20dp, so the grid overlaps the bottom
                // 20dp of the cover; with 400 px and 20dp = 60 px, the margin is 340 px.
                layoutParams2.topMargin = (int) _imgHeight - Util.dpToPx(20);
                mCommonProductListView.setLayoutParams(layoutParams2);
            }
        });
    }

    //适配器
    private class ProductListAdapter extends CommonProductListView.CommonAdapter<GetActivityDetailResponse.ResultData> {
        @Override
        public void OnItemClick(int position, final GetActivityDetailResponse.ResultData resultData) {
            // Every click fetches customer data again. A failed request is ignored, so the click
            // then does nothing.
            super.OnItemClick(position, resultData);
            //获取客户信息
            AppImpl.getInstance().GetCustomerTask(new CallBack<GetCustomerResponse>() {
                @Override
                public void success(GetCustomerResponse response) {
                    String authority = response.Data.Authority;
                    LogUtil.LOG_V("[GetCustomerTask]==>Authority=" + authority);
                    //是否有权限
                    if (authority.contains("DeringCloseDiamond")) {//包含权限代表不用看商品了
                        Toast.makeText(getContext(), "暂无权限!", Toast.LENGTH_SHORT).show();

                    } else {
                        if (resultData.SalePrice > 0) {
                            DRLuoZuanListTask(resultData);//获取当前商品信息详情
                        } else {
                            LogUtil.TOAST("该商品已售罄！");
                        }
                    }
                }

                @Override
                public void error(String s) {
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_jrtj_list_layout;
        }

        @Override
        public void convert(BaseViewHolder holder, GetActivityDetailResponse.ResultData resultData) {
            LogUtil.LOG_V("[ProductList]->" + getWidth());
            //图片
            ImageView im_product = (ImageView) holder.getView(R.id.im_product);
            ViewGroup.LayoutParams layoutParams = im_product.getLayoutParams();
            // Cells are squared to itemW, which is 0 before the first layout; that is why the
            // constructor refreshes the adapter once the width is known.
            layoutParams.width = itemW;
            layoutParams.height = itemW;
            im_product.setLayoutParams(layoutParams);
            // Glide is given the application context, so image loads follow the application
            // lifecycle rather than an activity's.
            Glide.with(getContext().getApplicationContext())
                    .load(resultData.GoodsCoverPicture)
                    .into(im_product);
            //文本
            holder.setText(R.id.title, resultData.GoodsTitle)
                    .setText(R.id.subtitle, resultData.GoodssSubTitle);
            //已售罄
            final TextView tv_ysq = (TextView) holder.itemView.findViewById(R.id.tv_ysq);
            ShowPriceView mShowPriceView = (ShowPriceView) holder.getView(R.id.mShowPriceView);
            // Both branches set the price text, tag colour and sold-out label, because recycled
            // holders keep the previous item's state. Logged-in users see the price rounded to
            // whole units, so 1999.6 shows as ￥2000; other users see a masked price.
            if (resultData.SalePrice > 0) {
                if (DBUserInfoManager.isLogin()) {
                    mShowPriceView.setText(String.format("￥%.0f", resultData.SalePrice));
                } else {
                    mShowPriceView.setText("￥***");
                }
                mShowPriceView.setTagBgColor(Color.parseColor("#Ef7C71"));
                tv_ysq.setVisibility(GONE);
            } else {
                mShowPriceView.setText("已售罄");
                mShowPriceView.setTagBgColor(getResources().getColor(R.color.gray));
                tv_ysq.setVisibility(VISIBLE);
            }
        }
    }

    //获取钻石列表
    public void DRLuoZuanListTask(final GetActivityDetailResponse.ResultData resultData) {
        // The loading dialog is dismissed in both presenter callbacks, so it closes only once
        // luoShiListTask reports success or error.
        LoadingDialog.loading(getContext(), "加载中...");
        new DRLuoZuanPresenter(new DRLuoZuanView() {
            @Override
            public OrderInfo getPostOrderInfo() {
                // The goods id serves both as the order value and as the diamond-number filter.
                // Paging asks for page 1 with a page count of 1.
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setOrder(resultData.GoodsId);
                return orderInfo;
            }

            @Override
            public LuoShiSearchInfo getPostLuoShiSearchInfo() {
                LuoShiSearchInfo searchInfo = new LuoShiSearchInfo();
                searchInfo.setDiaNo(resultData.GoodsId);
                return searchInfo;
            }

            @Override
            public int page() {
                return 1;
            }

            @Override
            public int pageCount() {
                return 1;
            }
        }).setIdrLuoZuanListView(new IDRLuoZuanListView() {
            @Override
            public void onLuoZuanListSuccess(int total, List<DRLuoZuanResponse.ResultBean> DRLuoZuanLists) {
                LogUtil.LOG_V("==========onLuoZuanListSuccess===========" + new Gson().toJson(DRLuoZuanLists));
                LoadingDialog.dismissLoading();
                // Only the first result is used; an empty list opens nothing.
                if (DRLuoZuanLists.isEmpty()) {
                    return;
                }
                DRLuoZuanResponse.ResultBean mResultBean = DRLuoZuanLists.get(0);
                Bundle bundle = new Bundle();
                bundle.putString("GoodNo", mResultBean.getDiaART());
                bundle.putSerializable("obj", mResultBean);
                // The bean is both stored in CurrentInfo and put in the bundle. The bundle travels
                // under the extra key data, with GoodNo taken from getDiaART.
                CurrentInfo.setLuoZuanData(mResultBean);
                getContext().startActivity(new Intent(getContext(), DRLuoShiProductActivity.class).putExtra("data", bundle));
            }

            @Override
            public void onLuoZuanListError(String errorMsg) {
                // An error only closes the dialog, and nothing is shown to the user.
                LogUtil.LOG_V("==========onLuoZuanListSuccess===========" + errorMsg);
                LoadingDialog.dismissLoading();
            }

        }).luoShiListTask();
    }

    //重置状态
    public void reset() {
        // Cancelling the Timer ends its thread, but messages already queued on the handler are
        // still delivered. Because the fields are nulled, repeat calls do nothing.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public void onResume() {
        // This only re-enables the handler's response; the timer itself was never stopped.
        isPause = false;
        LogUtil.LOG_V("[JRtjProductListView]->onResume");
    }

    public void onPause() {
        // Ticks keep firing while paused; the handler just skips scrolling.
        isPause = true;
        LogUtil.LOG_V("[JRtjProductListView]->onPause");
    }

    /**
     * Stops auto-scroll for good, because autoScroll is called only from measProductListHeight,
     * which does not run again once the row height is set.
     */
    public void onDestroy() {
        reset();
        LogUtil.LOG_V("[JRtjProductListView]->onDestroy");
    }

    //开始自动滚动
    public void autoScroll() {
        // The timer thread only sends an empty message, and the scrolling runs on the handler's
        // thread. The first tick comes after SpeedTime, then one every SpeedTime milliseconds.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        timer.schedule(timerTask, SpeedTime, SpeedTime);
    }
}
