/*
 * Shows a bottom dialog that lists stock items for one goods number and lets the user pick one,
 * optionally narrowed by two tag filters. init stores the goods number and starts two requests
 * through the shared presenter. The search request fills rabbetsList and sizesList and builds the
 * filter rows. The list request fills list and rebuilds the adapter. Tapping a filter tag updates
 * xk or sc and repeats the list request. The chosen row is kept in currentCheckData and passed to
 * OnSelectListener when the save button is pressed.
 */
package com.galravo.deringmobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBXhManager;
import com.galravo.deringmobile.interfaces.EmptyStockListView;
import com.galravo.deringmobile.interfaces.EmptyStockSearchView;
import com.galravo.deringmobile.mvp.adapter.MarshonRecyclerAdapter;
import com.galravo.deringmobile.mvp.modle.request.EmptyStockListRequest;
import com.galravo.deringmobile.mvp.modle.response.EmptyStockListResponse;
import com.galravo.deringmobile.mvp.modle.response.EmptyStockSearchResponse;
import com.galravo.deringmobile.mvp.presenter.EmptyPresenter;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.DRProductCheckedDataView;
import com.galravo.deringmobile.weights.HorizontalTextView;

import java.util.ArrayList;
import java.util.List;

public class DRProductSpotDataDialog extends Dialog implements View.OnClickListener {

    /**
     * Filter tag rows; xk_list is driven by rabbetsList and xk, sc_list by sizesList and sc.
     */
    private HorizontalTextView xk_list, sc_list;
    private RecyclerView goods_list;

    /**
     * One presenter serves both requests; each task sets a new callback on it before it starts its
     * request.
     */
    private EmptyPresenter emptyPresenter = new EmptyPresenter();

    private List<String> rabbetsList = new ArrayList<>();
    private List<String> sizesList = new ArrayList<>();
    /**
     * Rows shown in the RecyclerView; each list request clears and refills this same instance,
     * which the adapter reads by reference.
     */
    private List<EmptyStockListResponse.ResultBean> list = new ArrayList<>();

    private MarshonRecyclerAdapter adapter;
    /**
     * Current filter values and goods number sent with every list request; an empty string means
     * no tag is selected for that filter.
     */
    private String xk = "", sc = "", GoodsNo = "";
    private LinearLayout lay_xk, lay_sc;
    private OnSelectListener onSelectListener;
    /**
     * Selected row, matched against rows by bar code rather than by position; it is null until a
     * default is picked or a row is tapped.
     */
    private EmptyStockListResponse.ResultBean currentCheckData = null;
    /**
     * Makes sure the default selection and the total count are reported only for the first
     * successful non-empty list response, not after later filter changes.
     */
    private boolean once = true;
    private LinearLayout lay_no_data;

    /**
     * The content view is set in initView before initWindow changes the window attributes.
     */
    public DRProductSpotDataDialog(Context context) {
        super(context, R.style.dialog_0);
        initView();
        initWindow();
    }

    private void initWindow() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The dialog takes four fifths of Util.getHeight(); for example 2000 gives 1600 pixels,
        // anchored to the bottom edge.
        lp.height = Util.getHeight() * 4 / 5;
        window.setAttributes(lp);
    }

    private void initView() {
        setContentView(R.layout.item_check_good);
        lay_no_data = (LinearLayout) findViewById( R.id. lay_no_data );
        lay_xk = findViewById(R.id.lay_xk);
        lay_sc = findViewById(R.id.lay_sc);
        xk_list = findViewById(R.id.xk_list);
        sc_list = findViewById(R.id.sc_list);
        goods_list = findViewById(R.id.goods_list);
        goods_list.setLayoutManager(new LinearLayoutManager(getContext()));
        View view = findViewById(R.id.btn_save);
        // The save button is the only view wired to onClick, so onClick needs to handle only
        // btn_save.
        view.setOnClickListener(this::onClick);
        ThemeUtil.instance().changeViewTheme(view, ThemeUtil.ViewType.BTN, 25);
    }


    /**
     * Stores the goods number before starting both tasks, because each task reads GoodsNo when it
     * builds its request.
     */
    public void init(String goodsNo) {
        this.GoodsNo = goodsNo;
        emptyStockSearchTask();
        emptyStockListTask();
    }

    /**
     * Shows or hides the whole xk filter section; the search callback calls it with whether any xk
     * tags came back.
     */
    public void isSupportXK(boolean value) {
        if (!value) {
            lay_xk.setVisibility(View.GONE);
        } else {
            lay_xk.setVisibility(View.VISIBLE);
        }
    }

    public void isSupportSC(boolean value) {
        if (!value) {
            lay_sc.setVisibility(View.GONE);
        } else {
            lay_sc.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Saving needs a selection; with none, a toast asks the user to choose and the dialog
        // stays open.
        if (id == R.id.btn_save) {
            if (currentCheckData != null) {
                if (onSelectListener != null) {
                    onSelectListener.onSelect(currentCheckData);
                }
                // The listener gets the row before the dialog closes.
                DRProductSpotDataDialog.this.dismiss();
            } else {
                LogUtil.showToast(getContext(), "请选择！");
            }
        }
    }

    /**
     * Builds the xk tag row: unpressed tags use the page colour with 10 px corners, and pressed
     * tags use the theme's action bar colour. select(xk) runs before setData, so a filter chosen
     * earlier is highlighted again when the row is rebuilt.
     */
    public void initXK() {
        GradientDrawable background1 = new GradientDrawable();
        background1.setCornerRadius(10);
        background1.setColor(getContext().getResources().getColor(R.color.pageColor));
        xk_list.setNormalBackgroundDrawable(background1);
        GradientDrawable background3 = new GradientDrawable();
        background3.setCornerRadius(10);
        background3.setColor(ThemeUtil.instance().actionBarColor1);
        xk_list.setPressBackgroundDrawable(background3);
        xk_list.setTagMode(true);
        xk_list.select(xk);
        xk_list.setData(rabbetsList);
        xk_list.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {
            @Override
            public void result(View view, int position, Boolean isSelect) {
                // Tapping a selected tag sets the filter to that tag, and tapping it again clears
                // the filter to an empty string. Either way the list is reloaded with the new
                // filter.
                if (isSelect) {
                    xk = rabbetsList.get(position);
                } else {
                    xk = "";
                }
                emptyStockListTask();
            }
        });
    }

    /**
     * Same setup as initXK, but driven by sizesList and the sc filter.
     */
    public void initSC() {
        GradientDrawable background1 = new GradientDrawable();
        background1.setCornerRadius(10);
        background1.setColor(getContext().getResources().getColor(R.color.pageColor));
        sc_list.setNormalBackgroundDrawable(background1);
        GradientDrawable background3 = new GradientDrawable();
        background3.setCornerRadius(10);
        background3.setColor(ThemeUtil.instance().actionBarColor1);
        sc_list.setPressBackgroundDrawable(background3);
        sc_list.setTagMode(true);
        sc_list.select(sc);
        sc_list.setData(sizesList);
        sc_list.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {
            @Override
            public void result(View view, int position, Boolean isSelect) {
                if (isSelect) {
                    sc = sizesList.get(position);
                } else {
                    sc = "";
                }
                Log.v("=====sc=====", sc);
                emptyStockListTask();
            }
        });
    }

    /**
     * Replaces the adapter on every call. The item count is fixed at list.size() when the adapter
     * is created, so a new list result needs a new adapter rather than a refresh.
     */
    public void initGoodsList(List<EmptyStockListResponse.ResultBean> list) {
        adapter = new MarshonRecyclerAdapter(getContext(), R.layout.item_xh_layout, list.size(), false) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, int position) {
                if (list.size() > 0) {
                    EmptyStockListResponse.ResultBean resultBean = list.get(position);
                    RelativeLayout lay_item_xh = holder.itemView.findViewById(R.id.lay_item_xh);
                    DRProductCheckedDataView mDRProductCheckedDataView = holder.itemView.findViewById(R.id.mDRProductCheckedDataView);
                    mDRProductCheckedDataView.setCheckedData(resultBean);
                    mDRProductCheckedDataView.isVisibilityJT(false);
                    mDRProductCheckedDataView.setGravity(Gravity.TOP);
                    ImageView img_state = holder.itemView.findViewById(R.id.img_state);
                    img_state.setImageResource(DRProductSpotDataDialog.this.getResId());
                    // Rows whose bar code DBXhManager reports as true are shown at half opacity
                    // and disabled; all other rows are reset to full opacity and enabled, because
                    // view holders are reused.
                    if (DBXhManager.getManager().isTrue(resultBean.getBarCode())) {
                        holder.itemView.setAlpha(0.5f);
                        holder.itemView.setEnabled(false);
                    } else {
                        holder.itemView.setAlpha(1f);
                        holder.itemView.setEnabled(true);
                    }
                    //设置选中
                    if (currentCheckData != null) {
                        if (currentCheckData.getBarCode().equals(resultBean.getBarCode())) {
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            // Radii come in x,y pairs for top-left, top-right, bottom-right and
                            // bottom-left, so the selected row gets 10 dp corners everywhere
                            // except the bottom-right.
                            gradientDrawable.setCornerRadii(new float[]{Util.dpToPx(10), Util.dpToPx(10), Util.dpToPx(
                                    10), Util.dpToPx(10), 0, 0, Util.dpToPx(10), Util.dpToPx(10)});
                            gradientDrawable.setStroke(Util.dpToPx(1), ThemeUtil.instance().actionBarColor1);
                            gradientDrawable.setColor(Color.WHITE);
                            lay_item_xh.setBackground(gradientDrawable);
                            img_state.setVisibility(View.VISIBLE);
                        } else {
                            // Unselected rows get a flat grey background and hide the check icon.
                            // Both branches set these explicitly so a reused holder does not keep
                            // the selected look.
                            lay_item_xh.setBackgroundColor(Color.parseColor("#E5E5E5"));
                            img_state.setVisibility(View.GONE);
                        }
                    } else {
                        lay_item_xh.setBackgroundColor(Color.parseColor("#E5E5E5"));
                        img_state.setVisibility(View.GONE);
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a row makes it the selection and redraws every row, so the
                            // old selection loses its border and icon.
                            currentCheckData = list.get(position);
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        };
        goods_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Picks the check icon that matches the current theme code "0" to "4"; any other code falls
     * back to the same icon as "0".
     */
    private int getResId() {
        String theme = ThemeUtil.instance().getCurrentTheme();
        switch (theme) {
            case "0":
                return R.mipmap.icon_checked_true_ls;
            case "1":
                return R.mipmap.icon_checked_true_fs;
            case "2":
                return R.mipmap.icon_checked_true_hongs;
            case "3":
                return R.mipmap.icon_checked_true_hs;
            case "4":
                return R.mipmap.icon_checked_true_ks;
            default:
                return R.mipmap.icon_checked_true_ls;
        }
    }

    /**
     * Sends the goods number and both filters. The success callback clears list first, so a
     * non-zero code or an empty result leaves list empty and shows the no-data view.
     */
    public void emptyStockListTask() {
        EmptyStockListRequest.PostBean postBean = new EmptyStockListRequest.PostBean();
        postBean.setGoodsNo(GoodsNo);
        postBean.setRabbet(xk);
        postBean.setSize(sc);
        emptyPresenter.setEmptyStockListView(new EmptyStockListView<EmptyStockListResponse>() {
            @Override
            public void EmptyStockListSuccess(EmptyStockListResponse emptyStockListResponse) {
                LogUtil.LOG_V("=====emptyStockListResponse====" + new Gson().toJson(emptyStockListResponse));
                list.clear();
                if (emptyStockListResponse.getCode() == 0) {
                    if ( emptyStockListResponse.getResult()!= null && emptyStockListResponse.getResult().size() > 0) {
                        list.addAll(emptyStockListResponse.getResult());
                        // On the first non-empty result a default row is picked and the total
                        // count is reported. Later filter changes only replace the rows and keep
                        // the existing selection.
                        if (once) {
                            once = false;
                            nextDefaultCheck();
                            if (onSelectListener != null){
                                onSelectListener.onTotalNum(list.size());
                            }
                        }
                        // The adapter is rebuilt after the default is picked, so the first draw
                        // already shows the default selection.
                        initGoodsList(list);
                        goods_list.setVisibility( View.VISIBLE );
                        lay_no_data.setVisibility( View.GONE );
                    }else {
                        goods_list.setVisibility( View.GONE );
                        lay_no_data.setVisibility( View.VISIBLE );
                    }
                }else {
                    goods_list.setVisibility( View.GONE );
                    lay_no_data.setVisibility( View.VISIBLE );
                }
            }

            @Override
            public void EmptyStockListError(String errorMsg) {
                // On error only the list is hidden; the no-data view keeps whatever visibility it
                // had before.
                goods_list.setVisibility( View.GONE );
            }
        }).EmptyStockListTask(postBean);
    }

    /**
     * Picks the first row whose bar code DBXhManager does not report as true. If every row is
     * reported true, the first row is used. This needs list to be non-empty, which the success
     * path checks before it calls here. The choice is also sent to the listener at once, so the
     * caller sees a selection before the user saves.
     */
    public void nextDefaultCheck() {
        for (EmptyStockListResponse.ResultBean item : list) {
            if (!DBXhManager.getManager().isTrue(item.getBarCode())) {
                currentCheckData = item;
                break;
            }
        }

        if (currentCheckData == null) {
            currentCheckData = list.get(0);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();

        if (onSelectListener != null) {
            onSelectListener.onSelect(currentCheckData);
        }
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills both tag lists from the search result for GoodsNo. Each filter section is shown only
     * when its list is non-empty, and both sections are hidden when there is no result or the
     * request fails.
     */
    public void emptyStockSearchTask() {
        emptyPresenter.setEmptyStockSearchView(new EmptyStockSearchView<EmptyStockSearchResponse>() {
            @Override
            public void EmptyStockSearchSuccess(EmptyStockSearchResponse emptyStockSearchResponse) {
                LogUtil.LOG_V("=====emptyStockSearchResponse====" + new Gson().toJson(emptyStockSearchResponse));
                rabbetsList.clear();
                sizesList.clear();
                if (emptyStockSearchResponse.getCode() == 0) {
                    if (emptyStockSearchResponse.getResult() != null) {
                        rabbetsList.addAll(emptyStockSearchResponse.getResult().getRabbets());
                        sizesList.addAll(emptyStockSearchResponse.getResult().getSizes());
                        // The sections are shown or hidden before the tag rows are built; initXK
                        // and initSC rebuild their rows from the lists that were just refilled.
                        isSupportXK(rabbetsList.size() > 0 ? true : false);
                        isSupportSC(sizesList.size() > 0 ? true : false);
                        initXK();
                        initSC();
                    } else {
                        isSupportXK(false);
                        isSupportSC(false);
                    }
                }
            }

            @Override
            public void EmptyStockSearchError(String errorMsg) {
                isSupportXK(false);
                isSupportSC(false);
            }
        }).EmptyStockSearchTask(GoodsNo);
    }

    /**
     * onSelect receives the default pick and the saved pick; onTotalNum receives the row count of
     * the first non-empty list result only.
     */
    public interface OnSelectListener {
        void onSelect(EmptyStockListResponse.ResultBean data);
        void onTotalNum(int num);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
