/*
 * Shows a two-column, paged grid of spot products that can be filtered and sorted, backed by a
 * shared result list and a SpotSearchInfo.Builder holding the current criteria. Every reload goes
 * through the SmartRefreshLayout: autoRefresh() fires refresh(), which resets paging and calls
 * listTask(), and scrolling to the end fires loadMore(). listTask() sends the builder snapshot,
 * the chosen sortField and the page to CommonPresenter, whose callbacks append results or show the
 * error state. The filter panel and the sort strip only change builder or sortField and then
 * trigger autoRefresh(), so the list always reflects the latest criteria.
 */
package com.galravo.deringmobile.mvp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.database.DBUserInfoManager;
import com.galravo.deringmobile.mvp.activity.DRLoginActivity;
import com.galravo.deringmobile.mvp.activity.SpotProductDetailsActivity;
import com.galravo.deringmobile.mvp.adapter.BaseAdapter;
import com.galravo.deringmobile.mvp.modle.enitry.SoptResult;
import com.galravo.deringmobile.mvp.modle.enitry.Sort;
import com.galravo.deringmobile.mvp.modle.enitry.SpotSearchInfo;
import com.galravo.deringmobile.mvp.presenter.CommonPresenter;
import com.galravo.deringmobile.mvp.presenter.ISpotListView;
import com.galravo.deringmobile.test.GlideRoundTransform;
import com.galravo.deringmobile.utils.CommonViewHolder;
import com.galravo.deringmobile.utils.Constant;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.NetworkConnectedUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.HorizontalTextView;
import com.galravo.deringmobile.weights.KSKFilterView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenlabex.stateviewlayoutlibrary.StateViewLayout;

import java.util.ArrayList;
import java.util.List;

public class StyleRingTrayFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private HorizontalTextView mPaiXuHorizontalTextView;
    private KSKFilterView mKSKFilterView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private StateViewLayout mStateViewLayout;
    private TextView btn_filter;
    private View lay_search_head;
    private View view;
    /**
     * Current filter criteria; it is replaced wholesale by the filter panel's builder on OnFilter
     * and by a fresh builder on reset, and built anew on every request.
     */
    private SpotSearchInfo.Builder builder = new SpotSearchInfo.Builder();
    /**
     * One-based page to request next; refresh() sets it back to 1 and loadMore() advances it
     * before checking against pageAll.
     */
    private int page = 1;
    /**
     * Total page count from the last successful response, zero until one arrives, so loadMore()
     * before any success finishes at once.
     */
    private int pageAll;
    private int pageCount = 30;
    private String mParam1;
    private String mParam2;

    /**
     * Backing list shared by reference with the adapter, so clearing or appending here changes
     * what the grid shows after notifyDataSetChanged().
     */
    private List<SoptResult> list = new ArrayList<>();
    /**
     * Sort key sent with each request; empty means no sort chosen.
     */
    String sortField = "";

    /**
     * Built as a field initializer, before the fragment is attached, so it takes the application
     * context rather than getActivity().
     */
    private BaseAdapter<SoptResult> adapter = new BaseAdapter<SoptResult>(MyApplication.getContext(), R.layout.item_search_layout, list) {

        @Override
        public void onBindView(CommonViewHolder holder, final SoptResult bean) {
            // Returns without binding anything while the shared list is empty.
            if (StyleRingTrayFragment.this.list.size() == 0) {
                return;
            }
            holder.productImg1.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .placeholder(Util.getPlaceholder())
                    .error(Util.getPlaceholder())
                    .transform(new GlideRoundTransform(3));
            Glide.with(getActivity().getApplicationContext())
                    .load(bean.getSmallImg())
                    .apply(options)
                    .into(holder.productImg1);
            ViewGroup.LayoutParams layoutParams = holder.productImg1.getLayoutParams();
            holder.tv_title.setText(bean.getTitle());
            // Makes each cell a square of half the screen width minus 6 px; if Util.getWidth()
            // returns 1080, both sides become 534, fitting the two grid columns.
            layoutParams.width = Util.getWidth() / 2 - 6;
            layoutParams.height = Util.getWidth() / 2 - 6;
            holder.productImg1.setLayoutParams(layoutParams);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out user is sent to login and never reaches the detail screen, even
                    // with a connection.
                    if (!DBUserInfoManager.isLogin()) {
                        startActivity(new Intent(getActivity(), DRLoginActivity.class));
                        return;
                    }

                    if (NetworkConnectedUtil.isConnected(getActivity())) {
                        Bundle bundle = new Bundle();
                        // The clicked result travels as a Serializable under "key" inside a Bundle
                        // that is itself the "data" extra.
                        bundle.putSerializable("key", bean);
                        getActivity().startActivity(new Intent(getActivity(), SpotProductDetailsActivity.class).putExtra("data", bundle));
                    } else {
                        LogUtil.TOAST(getResources().getString(R.string.no_internet_wifi));
                    }
                }
            });
        }
    };

    /**
     * Creates a new instance of this fragment with empty arguments.
     *
     * @return A new instance of fragment StyleRingTrayFragment.
     */
    public static StyleRingTrayFragment newInstance() {
        // Both arguments are stored as empty strings; onCreate reads them back under the same
        // literal keys as ARG_PARAM1 and ARG_PARAM2.
        StyleRingTrayFragment fragment = new StyleRingTrayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, "");
        args.putString(ARG_PARAM2, "");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_style_ring_tray, container, false);
        initView();
        return view;
    }
    /**
     * Must run after view is inflated, since every lookup goes through it; wires the grid, the
     * refresh layout, the filter toggle, the filter panel and the sort strip.
     */
    public void initView() {
        mPaiXuHorizontalTextView = (HorizontalTextView) view.findViewById(R.id.mPaiXuHorizontalTextView);
        mPaiXuHorizontalTextView.setTagMode(true);
        mPaiXuHorizontalTextView.setNomalBackgroundColor(0);
        mPaiXuHorizontalTextView.setPressBackgroundColor(0);
        mPaiXuHorizontalTextView.setNomalTextColor(R.color.darkslategrey);
        mPaiXuHorizontalTextView.setPressTextColor(ThemeUtil.instance().themeColor);
        btn_filter = (TextView) view.findViewById(R.id.btn_filter);
        lay_search_head = view.findViewById(R.id.lay_search_head);
        mStateViewLayout = (StateViewLayout) view.findViewById(R.id.mStateViewLayout);
        mKSKFilterView = (KSKFilterView) view.findViewById(R.id.mKSKFilterView);
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.mSmartRefreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        mSmartRefreshLayout.setEnablePureScrollMode(false);
        // The first load goes through the same refresh path as a manual pull, so it starts at page
        // 1 with the empty builder and no sort.
        mSmartRefreshLayout.autoRefresh();
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });


        setBackground(lay_search_head);
        // Toggles the filter panel; while it is open the sort strip is disabled and the header
        // loses its gradient, and on close the button colour shows whether any criterion is still
        // set.
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mKSKFilterView.getVisibility() == View.GONE) {
                    mKSKFilterView.setVisibility(View.VISIBLE);
                    lay_search_head.setBackgroundColor(Color.TRANSPARENT);
                    mPaiXuHorizontalTextView.setEnabled(false);
                    btn_filter.setTextColor(ThemeUtil.instance().actionBarColor1);
                } else {
                    mKSKFilterView.setVisibility(View.GONE);
                    setBackground(lay_search_head);
                    mPaiXuHorizontalTextView.setEnabled(true);
                    if (isHaveChecked()) {
                        btn_filter.setTextColor(ThemeUtil.instance().actionBarColor1);
                    } else {
                        btn_filter.setTextColor(0xFF000000);
                    }
                }
            }
        });

        // OnFilter adopts the panel's builder, restores the list view, jumps to the top and
        // reloads, so page 1 of the new results replaces the old ones.
        mKSKFilterView.setOnFilterListener(new KSKFilterView.OnFilterListener() {
            @Override
            public void OnFilter(SpotSearchInfo.Builder builder) {
                LogUtil.LOG_V("====builder===" + new Gson().toJson(builder));
                Util.closeKeyboard(getActivity());
                mStateViewLayout.setMode(StateViewLayout.NONE);
                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                setBackground(lay_search_head);
                mRecyclerView.scrollToPosition(0);
                StyleRingTrayFragment.this.builder = builder;
                mSmartRefreshLayout.autoRefresh();

                if (isHaveChecked()) {
                    btn_filter.setTextColor(ThemeUtil.instance().actionBarColor1);
                } else {
                    btn_filter.setTextColor(0xFF000000);
                }

            }

            @Override
            public void onReset() {
                // A fresh builder clears every criterion; the reload then uses only the current
                // sortField.
                StyleRingTrayFragment.this.builder = new SpotSearchInfo.Builder();
                mSmartRefreshLayout.autoRefresh();
            }
        });

        // The panel gets a top-to-bottom gradient from the theme colour into white, with white
        // taking the lower two thirds.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColors(new int[]{
                getResources().getColor(R.color.defaultThemeColor0),
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.white)
        });
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        mKSKFilterView.setBackground(drawable);
        // Passing 0 sets up the sort strip; any other value would reset it instead.
        initPaiXU(0);

    }

    /**
     * Reports whether any filter is in effect, judged from a fresh build of the current builder: a
     * non-empty text field or any numeric bound above zero counts, so a bound of exactly zero
     * reads as unset. The callers use it only to choose the filter button's text colour.
     */
    public boolean isHaveChecked() {
        SpotSearchInfo build = builder.build();
        //SearchStr MosaicCrafts RingArm GoldMaterial SupplierIds
        String searchStr = build.getSearchStr();
        String mosaicCrafts = build.getMosaicCrafts();
        String ringArm = build.getRingArm();
        String goldMaterial = build.getGoldMaterial();
        String supplierIds = build.getSupplierIds();

        //GoldWeightStart  GoldWeightEnd HandEnd HandStart
        double goldWeightStart = build.getGoldWeightStart();
        double goldWeightEnd = build.getGoldWeightEnd();
        double handEnd = build.getHandEnd();
        double handStart = build.getHandStart();

        //MosaicStart MosaicEnd DeputyStone
        int mosaicStart = build.getMosaicStart();
        int mosaicEnd = build.getMosaicEnd();

        int deputyStone = build.getDeputyStone();


        return
                !TextUtils.isEmpty(searchStr) ||
                        !TextUtils.isEmpty(mosaicCrafts) ||
                        !TextUtils.isEmpty(ringArm) ||
                        !TextUtils.isEmpty(goldMaterial) ||
                        !TextUtils.isEmpty(supplierIds) ||
                        goldWeightStart > 0 ||
                        goldWeightEnd > 0 ||
                        handEnd > 0 ||
                        handStart > 0 ||
                        mosaicStart > 0 ||
                        mosaicEnd > 0 ||
                        deputyStone > 0
                ;
    }

    /**
     * Paints the given view with a theme-to-white vertical gradient; the radii array runs in pairs
     * from top-left clockwise, so only the two bottom corners are rounded by 5 dp.
     */
    public void setBackground(View view) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, Util.dpToPx(5), Util.dpToPx(5), Util.dpToPx(5), Util.dpToPx(5)});
        drawable.setColors(new int[]{
                getResources().getColor(R.color.defaultThemeColor0),
                getResources().getColor(R.color.white)
        });
        view.setBackground(drawable);
    }

    /**
     * A select of 0 loads the sort labels from Constant.getPaiXu() and listens for taps; any other
     * value clears the strip and sortField without starting a reload.
     */
    private void initPaiXU(int select) {
        if (select == 0) {
            final List list = Constant.getPaiXu();
            mPaiXuHorizontalTextView.setData(list);
            mPaiXuHorizontalTextView.setTagMode(true);
            mPaiXuHorizontalTextView.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {
                @Override
                public void result(View v, int position, Boolean isChecked) {
                    // A checked label is mapped first to an index and then to the sortField string
                    // sent to the server; unchecking clears the sort. A label outside the five
                    // known ones leaves i at -1, so sortField keeps its previous value.
                    if (isChecked) {
                        String s = (String) list.get(position);
                        int i = -1;
                        switch (s) {
                            case "新款":
                                i = 0;
                                break;
                            case "精工":
                                i = 1;
                                break;
                            case "畅销":
                                i = 2;
                                break;
                            case "损耗":
                                i = 3;
                                break;
                            case "价格":
                                i = 4;
                                break;
                        }
                        switch (i) {
                            case 0:
                                sortField = "xinkuan";
                                break;
                            case 1:
                                sortField = "jinggong";
                                break;
                            case 2:
                                sortField = "changxiao";
                                break;
                            case 3:
                                sortField = "tejia";
                                break;
                            case 4:
                                sortField = "price";
                                break;
                        }
                    } else {
                        sortField = "";
                    }
                    // Every tap, checked or not, reloads from page 1 with the new sortField.
                    mSmartRefreshLayout.autoRefresh();
                }
            });
        } else {
            mPaiXuHorizontalTextView.reset();
            sortField = "";
        }
    }

    /**
     * The list is emptied before the request, so a later success holds only page 1 instead of
     * appending to stale rows.
     */
    private void refresh() {
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        listTask();
    }

    private void loadMore() {
        // The page is advanced before the check; with count 65 and pageCount 30, pageAll is 3, so
        // the fourth load attempt sees page 4 and tells the footer there is no more data instead
        // of sending a request.
        ++page;
        if (page <= pageAll) {
            listTask();
        } else {
            mSmartRefreshLayout.finishLoadMore(0, true, true);
        }
    }
    /**
     * Builds the sort and the filter snapshot at call time, so changes to sortField or builder
     * made afterwards affect only the next request; a new presenter is created for each call.
     */
    public void listTask() {
        Sort build = new Sort.Builder().setSortField(sortField).setDirection("").build();
        CommonPresenter mCommonPresenter = new CommonPresenter().setSpotListView(new ISpotListView() {
            @Override
            public void ISpotListSuccess(int count, List<SoptResult> data) {
                SpotListSuccess(count, data);
            }

            @Override
            public void ISpotListError(String mag) {
                SpotListError(mag);
            }
        });
        mCommonPresenter.spotTask(this.builder.build(), build, this.page, this.pageCount);
    }

    /**
     * Any failure discards the whole list, hides the refresh layout and stops both the refresh and
     * load-more indicators, marking load-more as finished with no more data.
     */
    private void SpotListError(String mag) {
        mStateViewLayout.setMode(StateViewLayout.NO_DATA);
        mSmartRefreshLayout.setVisibility(View.GONE);
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore(0,true,true);
        this.list.clear();
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Results are appended, so pages accumulate until the next refresh() clears the list.
     */
    private void SpotListSuccess(int count, List<SoptResult> data) {
        mStateViewLayout.setMode(StateViewLayout.NONE);
        mSmartRefreshLayout.setVisibility(View.VISIBLE);
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore(true);
        // Rounds up so a partial last page still counts; count 65 with pageCount 30 gives
        // ceil(2.17) = 3, and count 0 gives 0.
        pageAll = (int) Math.ceil(count * 1.0 / pageCount);
        this.list.addAll(data);
        this.adapter.notifyDataSetChanged();
    }


}
