/*
 * Builds a filter panel: it inflates ksk_filter_layout, fills each HorizontalTextView row from
 * Constant lists or local database attributes, and keeps a keyword box in step with a row of hot
 * keyword tags fetched from the server. Each tap writes its choice into a plain field.
 * Multi-choice rows keep a map of tapped positions, from which either a start/end range or a
 * comma-joined value list is rebuilt. getBuilder copies all those fields into one
 * SpotSearchInfo.Builder, which either search button hands to the registered OnFilterListener
 * while the panel is hidden. Every initX method is called with 0 from the constructor to fill and
 * wire its row, and with 1 from reset to clear both its field and the row's visible selection.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBGYSManager;
import com.galravo.deringmobile.database.DBProductAttibuteManager;
import com.galravo.deringmobile.interfaces.RequestCallBack;
import com.galravo.deringmobile.mvp.modle.enitry.CommZTBean;
import com.galravo.deringmobile.mvp.modle.enitry.GYSBean;
import com.galravo.deringmobile.mvp.modle.enitry.ProductAttribute;
import com.galravo.deringmobile.mvp.modle.enitry.SpotSearchInfo;
import com.galravo.deringmobile.mvp.modle.enitry.XHBean;
import com.galravo.deringmobile.mvp.modle.response.SearchKeyResponse;
import com.galravo.deringmobile.mvp.presenter.CommonPresenter;
import com.galravo.deringmobile.utils.Constant;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.flowlayout.FlowLayout;
import com.galravo.deringmobile.weights.flowlayout.TagAdapter;
import com.galravo.deringmobile.weights.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as its own click listener, so the reset and search buttons share one onClick that
 * dispatches on the view id.
 */
public class KSKFilterView extends LinearLayout implements View.OnClickListener {
    /**
     * Only one builder exists for the view's lifetime; getBuilder re-applies every current filter
     * field to it on each call.
     */
    private SpotSearchInfo.Builder builder = new SpotSearchInfo.Builder();
    private HorizontalTextView mCategoryHorizontalTextView;
    private HorizontalTextView mXiangKouHorizontalTextView;
    private HorizontalTextView mShouCunHorizontalTextView;
    private HorizontalTextView mGoldWeightHorizontalTextView;
    private HorizontalTextView mFactoryHorizontalTextView;
    private HorizontalTextView mCaiZhiHorizontalTextView;
    private HorizontalTextView mFuShiHorizontalTextView;
    private HorizontalTextView mJieBiHorizontalTextView;

    /**
     * Top row of craft tags; choosing one may reveal lay_child, which holds the second-level row
     * gYiChild1.
     */
    private HorizontalTextView tab_gYi;
    private LinearLayout lay_child;
    private HorizontalTextView gYiChild1;//二级
    private Button btn_resent;
    private Button btn_search;

    private EditText ed_text;

    /**
     * Comma-joined nav values of the chosen craft entries, or empty when none is chosen; it is
     * sent as the mosaic crafts value.
     */
    private String xkgy = "";
    private String RingArm = "";//戒臂编码
    /**
     * Stays 0 when nothing is chosen; otherwise it is the list position plus one, see initFuShi.
     */
    private int DeputyStone = 0;//副石编码
    private String GoldMaterial = "";//金材
    private String SupplierIds = "";//供应商ids，多个用逗号分割
    /**
     * The mosaic, gold weight and hand bounds stay 0 while their row has no selection; a selection
     * sets them to a span running from the lowest chosen bucket to the highest.
     */
    private int MosaicStart = 0;//镶口开始
    private int MosaicEnd = 0;//镶口结束
    private float GoldWeightStart;//金重开始
    private float GoldWeightEnd;//金重结束
    private float HandStart;//手寸开始
    private float HandEnd;//手寸结束
    /**
     * Current keyword, set from the edit box on every change and from hot tag picks; it is null
     * until one of those or initSearchKet first assigns it.
     */
    private String setSearchStr;
    private LinearLayout lay_filter_search_key;
    /**
     * 0 when no category tag is selected; otherwise one of the fixed codes assigned in
     * initCategory.
     */
    private int category;
    /**
     * Single-choice tag row built from searchKeyList once the server answers.
     */
    private TagFlowLayout hot_search;

    public KSKFilterView(Context context) {
        this(context, null);
    }

    public KSKFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors funnel here, so XML inflation and code creation set the panel up the same
     * way.
     */
    public KSKFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes a
        // child of this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.ksk_filter_layout, this, false);
        addView(view);
        // initView must run first, because init wires rows through the view fields that initView
        // assigns.
        initView();
        init();
    }

    /**
     * Re-applies every field on each call, so the result reflects the latest taps; unselected
     * filters go out as 0 or an empty string, and the keyword may still be null if nothing has set
     * it yet.
     */
    public SpotSearchInfo.Builder getBuilder() {
        return builder.setCategory(category).setSearchStr(setSearchStr).setMosaicCrafts(xkgy)
                .setRingArm(RingArm)
                .setDeputyStone(DeputyStone).setGoldMaterial(GoldMaterial).setSupplierIds(SupplierIds).setGoldWeightStart(GoldWeightStart)
                .setGoldWeightEnd(GoldWeightEnd).setHandEnd(HandEnd).setHandStart(HandStart).setMosaicStart(MosaicStart)
                .setMosaicEnd(MosaicEnd);
    }

    /**
     * Looks up every row and gives each the same look: background 0 in both states, darkslategrey
     * text normally and the theme color when pressed. It then wires the buttons, keyword box and
     * magnifier.
     */
    private void initView() {
        mCategoryHorizontalTextView = findViewById(R.id.mCategoryHorizontalTextView);
        mXiangKouHorizontalTextView = findViewById(R.id.mXiangKouHorizontalTextView);
        mShouCunHorizontalTextView = findViewById(R.id.mShouCunHorizontalTextView);
        mGoldWeightHorizontalTextView = findViewById(R.id.mGoldWeightHorizontalTextView);
        mFactoryHorizontalTextView = findViewById(R.id.mFactoryHorizontalTextView);
        mCaiZhiHorizontalTextView = findViewById(R.id.mCaiZhiHorizontalTextView);
        mFuShiHorizontalTextView = findViewById(R.id.mFuShiHorizontalTextView);
        mJieBiHorizontalTextView = findViewById(R.id.mJieBiHorizontalTextView);
        mCategoryHorizontalTextView.setNomalBackgroundColor(0);
        mCategoryHorizontalTextView.setPressBackgroundColor(0);
        mCategoryHorizontalTextView.setNomalTextColor(R.color.darkslategrey);
        mCategoryHorizontalTextView.setPressTextColor(PressTextColor);

        mXiangKouHorizontalTextView.setNomalBackgroundColor(0);
        mXiangKouHorizontalTextView.setPressBackgroundColor(0);
        mXiangKouHorizontalTextView.setNomalTextColor(R.color.darkslategrey);
        mXiangKouHorizontalTextView.setPressTextColor(PressTextColor);

        mShouCunHorizontalTextView.setNomalBackgroundColor(0);
        mShouCunHorizontalTextView.setPressBackgroundColor(0);
        mShouCunHorizontalTextView.setNomalTextColor(R.color.darkslategrey);
        mShouCunHorizontalTextView.setPressTextColor(PressTextColor);

        mGoldWeightHorizontalTextView.setNomalBackgroundColor(0);
        mGoldWeightHorizontalTextView.setPressBackgroundColor(0);
        mGoldWeightHorizontalTextView.setNomalTextColor(R.color.darkslategrey);
        mGoldWeightHorizontalTextView.setPressTextColor(PressTextColor);

        mFactoryHorizontalTextView.setNomalBackgroundColor(0);
        mFactoryHorizontalTextView.setPressBackgroundColor(0);
        mFactoryHorizontalTextView.setNomalTextColor(R.color.darkslategrey);
        mFactoryHorizontalTextView.setPressTextColor(PressTextColor);

        mCaiZhiHorizontalTextView.setNomalBackgroundColor(0);
        mCaiZhiHorizontalTextView.setPressBackgroundColor(0);
        mCaiZhiHorizontalTextView.setNomalTextColor(R.color.darkslategrey);
        mCaiZhiHorizontalTextView.setPressTextColor(PressTextColor);

        mFuShiHorizontalTextView.setNomalBackgroundColor(0);
        mFuShiHorizontalTextView.setPressBackgroundColor(0);
        mFuShiHorizontalTextView.setNomalTextColor(R.color.darkslategrey);
        mFuShiHorizontalTextView.setPressTextColor(PressTextColor);

        mJieBiHorizontalTextView.setNomalBackgroundColor(0);
        mJieBiHorizontalTextView.setPressBackgroundColor(0);
        mJieBiHorizontalTextView.setNomalTextColor(R.color.darkslategrey);
        mJieBiHorizontalTextView.setPressTextColor(PressTextColor);

        hot_search = findViewById(R.id.hot_search);

        tab_gYi = (HorizontalTextView) findViewById(R.id.tab_gYi);
        tab_gYi.setNomalBackgroundColor(0);
        tab_gYi.setPressBackgroundColor(0);
        tab_gYi.setNomalTextColor(R.color.darkslategrey);
        tab_gYi.setPressTextColor(PressTextColor);

        gYiChild1 = (HorizontalTextView) findViewById(R.id.gYiChild1);
        gYiChild1.setNomalBackgroundColor(0);
        gYiChild1.setPressBackgroundColor(0);
        gYiChild1.setNomalTextColor(R.color.darkslategrey);
        gYiChild1.setPressTextColor(PressTextColor);

        lay_child = (LinearLayout) findViewById(R.id.lay_child);

        btn_resent = (Button) findViewById(R.id.btn_resent);
        btn_resent.setOnClickListener(this);
        btn_search = (Button) findViewById(R.id.btn_search);
        // PressTextColor is resolved through getResources().getColor here, so the search button is
        // filled with the theme color.
        btn_search.setBackgroundColor(getResources().getColor(PressTextColor));
        btn_search.setOnClickListener(this);
        ed_text = findViewById(R.id.ed_text);
        // Only onTextChanged does any work; the other two callbacks are left empty.
        ed_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole box on each change, so setSearchStr mirrors the typed text,
                // including the empty string after reset clears the box.
                setSearchStr = ed_text.getText().toString();
                // Typing anything that is not a hot keyword clears the tag selection. When a tag
                // pick writes its own keyword into the box, the text is in the list, so the tag
                // stays selected.
                if (!searchKeyList.contains(setSearchStr)) {
                    hot_search.reset();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.im_search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The magnifier searches only when a listener is set and the keyword is non-empty;
                // otherwise the tap does nothing and the panel stays visible.
                if (null != onFilterListener) {
                    if (!TextUtils.isEmpty(setSearchStr)) {
                        onFilterListener.OnFilter(getBuilder());
                        dismiss();
                    }
                }
            }
        });
        lay_filter_search_key = findViewById(R.id.lay_filter_search_key);
        // Rounded pill background with a 25dp radius behind the keyword box.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#E4E4E4"));
        gd.setCornerRadius(Util.dpToPx(25));
        lay_filter_search_key.setBackground(gd);

    }

    /**
     * Instance field initializers run right after the super constructor call and before the rest
     * of the constructor body, so this is set before initView reads it, even though it is declared
     * further down.
     */
    int PressTextColor = ThemeUtil.instance().themeColor;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_resent:
                reset();
                break;
            // The panel is hidden before the listener is notified. Unlike the magnifier, this
            // button searches even when the keyword is empty.
            case R.id.btn_search:
                dismiss();
                search();
                break;
        }
    }

    // 重置方法
    private void reset() {
        // Passing 1 to each initX clears its field and its row selection in the same order init
        // built them. The hot tags are cleared after the rows.
        initCategory(1);
        initXiangKou(1);
        initShouCun(1);
        initGoldWeight(1);
        initFactory(1);
        initCaiZhi(1);
        initFuShi(1);
        initJieBi(1);
        initGongYi(1);
        initSearchKet(1);
        // Emptying the box fires the text watcher, which sets setSearchStr back to an empty
        // string.
        ed_text.setText(null);
        // The listener hears onReset only after every row and the keyword have been cleared.
        if (null != onFilterListener) {
            onFilterListener.onReset();
        }
    }

    // 搜索方法
    private void search() {
        // Does nothing without a listener; otherwise it sends the builder freshly filled by
        // getBuilder.
        if (null != onFilterListener) {
            SpotSearchInfo.Builder builder = getBuilder();
            onFilterListener.OnFilter(builder);
        }
    }



    /**
     * Only hides the panel; all fields and row selections are kept as they were.
     */
    public void dismiss() {
        setVisibility(GONE);
    }

    /**
     * Passing 0 to each initX fills and wires its row. The hot keywords are requested last, and
     * their row is built only when the response arrives.
     */
    private void init() {
        initCategory(0);
        initXiangKou(0);
        initShouCun(0);
        initGoldWeight(0);
        initFactory(0);
        initCaiZhi(0);
        initFuShi(0);
        initJieBi(0);
        initGongYi(0);
        searchKeyTask();

    }

    /**
     * Hot keywords from the server. The list is empty until searchKeyTask succeeds, and both the
     * text watcher and initSearchKet read it.
     */
    private List<String> searchKeyList = new ArrayList<>();

    /**
     * Asks CommonPresenter for hot keywords and ignores loading, error and completion.
     */
    private void searchKeyTask() {
        CommonPresenter commonPresenter = new CommonPresenter();
        commonPresenter.searchKeyTask(new RequestCallBack<SearchKeyResponse>() {
            @Override
            public void loading() {

            }

            @Override
            public void success(SearchKeyResponse response) {
                // The list is replaced on every success. A null or empty result leaves it empty
                // and the tag row unbuilt.
                searchKeyList.clear();
                List<String> strings = response.getResult();
                if (strings!=null&&strings.size()>0){
                    searchKeyList.addAll(strings);
                    initSearchKet(0);
                }
            }

            @Override
            public void error(String error) {

            }

            @Override
            public void complete() {

            }
        });
    }

    private void initSearchKet(int type) {
        // With no keywords there is no tag row to build or clear, so both modes return early and
        // leave setSearchStr untouched.
        if (searchKeyList.size() == 0) return;
        setSearchStr = ed_text.getText().toString();
        if (type == 0) {
            // A maximum of one means the set passed to onSelected holds at most one position.
            hot_search.setMaxSelectCount(1);
            hot_search.setAdapter(new TagAdapter(searchKeyList) {
                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.search_text, null);
                    TextView tv = view.findViewById(R.id.tv);
                    tv.setText(searchKeyList.get(position));
                    // Each tag is a rounded pill in the page color that switches to the theme
                    // action-bar color while pressed.
                    GradientDrawable nomel = new GradientDrawable();
                    nomel.setColor(getResources().getColor(R.color.pageColor));
                    nomel.setCornerRadius(Util.dpToPx(25));
                    GradientDrawable PressBG = new GradientDrawable();
                    PressBG.setColor(ThemeUtil.instance().actionBarColor1);
                    PressBG.setCornerRadius(Util.dpToPx(25));
                    view.setBackground(Util.pressedSelector(nomel, PressBG));
                    return view;
                }
            });
            hot_search.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    Iterator<Integer> iterator = selectPosSet.iterator();
                    // The single selected position picks the keyword; an empty set, as after a tag
                    // is deselected, clears it.
                    if (iterator.hasNext()) {
                        setSearchStr = searchKeyList.get(iterator.next());
                    } else {
                        setSearchStr = "";
                    }
                    // Writing the keyword into the box fires the watcher, which reads it back into
                    // setSearchStr. Because the keyword is in the list, the tag stays selected.
                    ed_text.setText(setSearchStr);
                }
            });
        } else {
            // Clears the keyword and the tag selection; reset empties the box itself afterwards.
            setSearchStr = "";
            hot_search.reset();
        }
    }

    /**
     * Top-level craft attributes, read once from the local database while the view is constructed.
     * initGongYi builds nothing if this list is empty.
     */
    private List<ProductAttribute> gYiList = DBProductAttibuteManager.newInstance().getCategroyByNavValue("goods_xkgy");
    /**
     * Children of the currently selected top craft tag; the child row's callback looks entries up
     * in it by position.
     */
    private List<ProductAttribute> xiangkouChildList;
    /**
     * Replaced with a new empty list on each top-tag selection.
     */
    private List<XHBean> child;

    /**
     * Two-level craft filter. The top row is single choice. Selecting a top tag loads its children
     * from the database by id, and when it has children a second row lets the user narrow the
     * choice to some of them.
     */
    private void initGongYi(int type) {
        if (type == 0) {
            List<String> hotData = new ArrayList<>();
            if (gYiList.size() > 0) {
                for (ProductAttribute goodsFuShi : gYiList) {
                    hotData.add(goodsFuShi.getTitle());
                }
                tab_gYi.setData(hotData);
                tab_gYi.setTagMode(true);
                tab_gYi.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {
                    @Override
                    public void result(View view, int positin, Boolean isSelect) {
                        // Every tap on the top row starts from an empty value, then either
                        // rebuilds it from the tapped tag or leaves it empty on deselect.
                        xkgy = "";
                        if (isSelect) {
                            if (xiangkouChildList != null)
                                xiangkouChildList.clear();
                            // Children are fetched by the tapped tag's id, so the second row
                            // always belongs to the most recently selected parent.
                            xiangkouChildList = DBProductAttibuteManager.getCategroyById(gYiList.get(positin).getId());
                            child = new ArrayList<>();
                            List<String> childlist = new ArrayList<>();
                            if (xiangkouChildList.size() > 0) {
                                for (int i = 0; i < xiangkouChildList.size(); i++) {
                                    childlist.add(xiangkouChildList.get(i).getTitle());
                                }

                                lay_child.setVisibility(VISIBLE);

                                // While nothing is picked in the fresh child row, the filter
                                // covers every child. Nav values a and b build "a,b,", and cutting
                                // at the last comma leaves "a,b".
                                StringBuilder stringBuilder = new StringBuilder();
                                for (ProductAttribute productAttribute : xiangkouChildList) {
                                    stringBuilder.append(productAttribute.getNavValue() + ",");
                                }
                                String str = stringBuilder.toString();
                                xkgy = str.substring(0, str.lastIndexOf(","));//去掉末尾逗号
                            } else {
                                // A tag without children hides the second row and filters by its
                                // own nav value.
                                lay_child.setVisibility(GONE);
                                xkgy = gYiList.get(positin).getNavValue();
                            }

                            // The child row is refilled and cleared on every parent selection,
                            // even with an empty list, so no choice from an earlier parent carries
                            // over.
                            gYiChild1.setData(childlist);
                            gYiChild1.setTagMode(false);
                            gYiChild1.reset();
                            // A fresh map is made for each parent selection and captured by the
                            // child callback below; it records tapped child positions.
                            HashMap<Integer, Boolean> gYiMap = new HashMap<>();
                            gYiChild1.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {
                                @Override
                                public void result(View view, int positin, Boolean isSelect) {
                                    xkgy = "";
                                    // A position already mapped to true is removed on its next
                                    // tap, which works as a toggle; any other tap stores the
                                    // position with the reported flag.
                                    if (gYiMap.size() > 0 && gYiMap.get(positin) != null && gYiMap.get(positin)) {
                                        gYiMap.remove(positin);
                                    } else {
                                        gYiMap.put(positin, isSelect);
                                    }
                                    // Every key still in the map adds its child's nav value. They
                                    // are joined by commas in the HashMap's iteration order, and
                                    // the stored Boolean is not read.
                                    if (gYiMap.size() > 0) {
                                        Iterator<Map.Entry<Integer, Boolean>> iterator = gYiMap.entrySet().iterator();
                                        StringBuilder stringBuilder = new StringBuilder();
                                        while (iterator.hasNext()) {
                                            Map.Entry<Integer, Boolean> next = iterator.next();
                                            int key = next.getKey();
                                            Boolean value = next.getValue();
                                            stringBuilder.append(xiangkouChildList.get(key).getNavValue() + ",");
                                        }
                                        String str = stringBuilder.toString();
                                        xkgy = str.substring(0, str.lastIndexOf(","));//去掉末尾逗号
                                        LogUtil.LOG_V("===========xkgy=", xkgy);
                                    } else {
                                        // When every child is deselected, the filter falls back to
                                        // all children, the same default used when the parent was
                                        // first chosen.
                                        StringBuilder stringBuilder = new StringBuilder();
                                        for (ProductAttribute productAttribute : xiangkouChildList) {
                                            stringBuilder.append(productAttribute.getNavValue() + ",");
                                        }
                                        String str = stringBuilder.toString();
                                        xkgy = str.substring(0, str.lastIndexOf(","));//去掉末尾逗号
                                    }

                                    LogUtil.LOG_V("===========xkgy=", xkgy);
                                }
                            });
                        } else {
                            // Deselecting the top tag drops the craft filter and collapses the
                            // child row.
                            xkgy = "";
                            gYiChild1.reset();
                            lay_child.setVisibility(GONE);
                        }
                        LogUtil.LOG_V("===========xkgy=", xkgy);
                    }
                });
            }
        } else {
            // Reset clears the value, hides the child row and clears the top row; gYiMap is
            // discarded because a new one is made on the next parent selection.
            xkgy = "";
            lay_child.setVisibility(GONE);
            tab_gYi.reset();
        }
    }

    /**
     * The goods_jblx attributes are read from the database on every call. The callback keeps the
     * list from the call that wired it and maps the tapped position to that entry's nav value.
     */
    private void initJieBi(int type) {
        List<ProductAttribute> jiebiList = DBProductAttibuteManager.newInstance().getCategroyByNavValue("goods_jblx");

        if (type == 0) {
            List<String> hotData = new ArrayList<>();
            if (jiebiList.size() > 0) {
                for (ProductAttribute goodsFuShi : jiebiList) {
                    hotData.add(goodsFuShi.getTitle());
                }
                mJieBiHorizontalTextView.setData(hotData);
                mJieBiHorizontalTextView.setTagMode(true);
                mJieBiHorizontalTextView.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {
                    @Override
                    public void result(View view, int positin, Boolean isSelect) {

                        if (isSelect) {
                            // Tag mode allows a single choice, so RingArm holds one nav value or
                            // is empty.
                            RingArm = jiebiList.get(positin).getNavValue();
                        } else {
                            RingArm = "";
                        }

                    }
                });
            }
        } else {
            RingArm = "";
            mJieBiHorizontalTextView.reset();
        }
    }

    private void initFuShi(int type) {
        if (type == 0) {
            mFuShiHorizontalTextView.setData(Constant.getfShiList());
            mFuShiHorizontalTextView.setTagMode(true);
            mFuShiHorizontalTextView.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {
                @Override
                public void result(View view, int positin, Boolean isSelect) {

                    if (isSelect) {
                        // Positions are 0-based, but one is added so that 0 can mean no choice:
                        // the third entry, position 2, sends 3.
                        DeputyStone = positin + 1;
                    } else {
                        DeputyStone = 0;
                    }

                    LogUtil.LOG_V("===========positin=", positin + "");
                }
            });
        } else {
            DeputyStone = 0;
            mFuShiHorizontalTextView.reset();
        }
    }

    private void initCaiZhi(int type) {
        if (type == 0) {
            mCaiZhiHorizontalTextView.setData(Constant.getCaiZhiList());
            mCaiZhiHorizontalTextView.setTagMode(true);
            mCaiZhiHorizontalTextView.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {
                @Override
                public void result(View view, int positin, Boolean isSelect) {

                    if (isSelect) {
                        // The material filter is the tapped label itself, looked up by position in
                        // Constant.getCaiZhiList().
                        GoldMaterial = Constant.getCaiZhiList().get(positin);
                    } else {
                        GoldMaterial = "";
                    }

                }
            });
        } else {
            GoldMaterial = "";
            mCaiZhiHorizontalTextView.reset();
        }
    }

    /**
     * Keys are the tapped supplier positions. The map persists between taps, so several suppliers
     * can be combined.
     */
    private HashMap<Integer, Boolean> gYSMap = new HashMap<>();//供应商选中条件保存
    /**
     * Supplier ids, rebuilt from gYSMap's keys on each tap.
     */
    private List<Integer> gysIDs = new ArrayList<>();

    /**
     * The supplier row is not put into tag mode, and its callback combines every position held in
     * gYSMap into SupplierIds.
     */
    private void initFactory(int type) {
        List<GYSBean> list = DBGYSManager.getList();

        if (type == 0) {
            List<String> hotData = new ArrayList<>();
            if (list.size() > 0) {
                for (GYSBean goodsFuShi : list) {
                    hotData.add(goodsFuShi.getAlias());
                }
                mFactoryHorizontalTextView.setData(hotData);
                mFactoryHorizontalTextView.setOnClickItemCallBack(
                        new HorizontalTextView.OnClickItemCallBackListener() {
                            @Override
                            public void result(View view, int positin, Boolean isSelect) {
                                // A position mapped to true is removed on its next tap; any other
                                // tap stores it with the reported flag.
                                if (gYSMap.size() > 0 && gYSMap.get(positin) != null && gYSMap.get(positin)) {
                                    gYSMap.remove(positin);
                                } else {
                                    gYSMap.put(positin, isSelect);
                                }
                                if (gYSMap.size() > 0) {
                                    Iterator<Map.Entry<Integer, Boolean>> iterator = gYSMap.entrySet().iterator();
                                    gysIDs.clear();
                                    while (iterator.hasNext()) {
                                        Map.Entry<Integer, Boolean> next = iterator.next();
                                        int key = next.getKey();
                                        Boolean value = next.getValue();
                                        // Each key is an index into the supplier list read when
                                        // the row was wired.
                                        gysIDs.add(list.get(key).getId());
                                    }
                                    StringBuilder stringBuilder = new StringBuilder();
                                    for (Integer ids : gysIDs) {
                                        stringBuilder.append(ids + ",");
                                    }
                                    // Ids 3 and 7 build "3,7," and the cut at the last comma gives
                                    // "3,7". The order follows HashMap iteration, not tap order.
                                    SupplierIds = stringBuilder.toString().substring(0, stringBuilder.toString().lastIndexOf(","));
                                } else {
                                    SupplierIds = "";
                                }
                            }
                        });
            }
        } else {
            mFactoryHorizontalTextView.reset();
            SupplierIds = "";
            gYSMap.clear();
        }
    }

    private HashMap<Integer, Boolean> jgMap = new HashMap<>();//金重选中条件保存
    private List<Integer> jgList = new ArrayList<>();//金重选中条件保存索引

    /**
     * Row labels come from Constant.priceList(), and each label is a key into priceList1() for a
     * CommZTBean whose small and big give that bucket's bounds.
     */
    private void initGoldWeight(int type) {
        ArrayList<String> objects = (ArrayList<String>) Constant.priceList();
        HashMap<String, CommZTBean> hashMap = Constant.priceList1();
        if (type == 0) {
            mGoldWeightHorizontalTextView.setData(objects);
            mGoldWeightHorizontalTextView.setOnClickItemCallBack(
                    new HorizontalTextView.OnClickItemCallBackListener() {
                        @Override
                        public void result(View view, int positin, Boolean isSelect) {
                            // Toggle rule: a position mapped to true is removed on its next tap,
                            // and otherwise it is stored with the reported flag.
                            if (jgMap.size() > 0 && jgMap.get(positin) != null && jgMap.get(positin)) {
                                jgMap.remove(positin);
                            } else {
                                jgMap.put(positin, isSelect);
                            }
                            if (jgMap.size() > 0) {
                                Iterator<Map.Entry<Integer, Boolean>> iterator = jgMap.entrySet().iterator();
                                jgList.clear();
                                while (iterator.hasNext()) {
                                    Map.Entry<Integer, Boolean> next = iterator.next();
                                    int key = next.getKey();
                                    Boolean value = next.getValue();
                                    jgList.add(key);
                                }
                                // After sorting, index 0 is the lowest chosen bucket and the last
                                // index is the highest.
                                Collections.sort(jgList);

                                // One bucket sends its own bounds. Several buckets send one
                                // continuous span from the lowest bucket's small to the highest
                                // bucket's big, so any buckets between them count too. Picking
                                // positions 3 and 1 sorts to [1,3] and sends small of label 1
                                // through big of label 3.
                                if (jgMap.size() == 1) {
                                    GoldWeightStart = hashMap.get(objects.get(jgList.get(0))).getSmall();
                                    GoldWeightEnd = hashMap.get(objects.get(jgList.get(0))).getBig();
                                } else {
                                    GoldWeightStart = hashMap.get(objects.get(jgList.get(0))).getSmall();
                                    GoldWeightEnd = hashMap.get(objects.get(jgList.get(jgList.size() - 1))).getBig();
                                    LogUtil.LOG_V("======1==", new Gson().toJson(jgList));
                                }
                            } else {
                                // With no positions left, the gold-weight bounds return to 0.
                                GoldWeightStart = 0;
                                GoldWeightEnd = 0;
                            }
                        }
                    });

        } else {
            GoldWeightStart = 0;
            GoldWeightEnd = 0;
            // Clearing the map on reset keeps old positions out of the next range.
            jgMap.clear();
            mGoldWeightHorizontalTextView.reset();
        }
    }

    private HashMap<Integer, Boolean> scMap = new HashMap<>();//手寸选中条件保存
    private List<Integer> scSelectedIndexes = new ArrayList<>();//手寸选中索引保存

    /**
     * Uses the same toggle and span scheme as gold weight, over the sGongList labels and the
     * sGongList1 bounds, and writes HandStart and HandEnd.
     */
    private void initShouCun(int type) {
        ArrayList<String> objects = (ArrayList<String>) Constant.sGongList();
        HashMap<String, CommZTBean> hashMap = Constant.sGongList1();
        if (type == 0) {
            // The labels shown come from a second sGongList() call, while the callback indexes
            // into objects from the first call, so both calls must list labels in the same order.
            mShouCunHorizontalTextView.setData(Constant.sGongList());

            mShouCunHorizontalTextView.setOnClickItemCallBack(
                    new HorizontalTextView.OnClickItemCallBackListener() {
                        @Override
                        public void result(View view, int positin, Boolean isSelect) {
                            if (scMap.size() > 0 && scMap.get(positin) != null && scMap.get(positin)) {
                                scMap.remove(positin);
                            } else {
                                scMap.put(positin, isSelect);
                            }
                            LogUtil.LOG_V("========", new Gson().toJson(xkMap));

                            if (scMap.size() > 0) {
                                Iterator<Map.Entry<Integer, Boolean>> iterator = scMap.entrySet().iterator();
                                scSelectedIndexes.clear();
                                while (iterator.hasNext()) {
                                    Map.Entry<Integer, Boolean> next = iterator.next();
                                    int key1 = next.getKey();
                                    Boolean value = next.getValue();
                                    scSelectedIndexes.add(key1);
                                }
                                Collections.sort(scSelectedIndexes);
                                if (scMap.size() == 1) {
                                    LogUtil.LOG_V("======1==", new Gson().toJson(scSelectedIndexes));
                                    // A single bucket gives its own small and big; with several,
                                    // the lowest small and the highest big set the span.
                                    HandStart = hashMap.get(objects.get(scSelectedIndexes.get(0))).getSmall();
                                    HandEnd = hashMap.get(objects.get(scSelectedIndexes.get(0))).getBig();
                                } else {
                                    LogUtil.LOG_V("======1==", new Gson().toJson(scSelectedIndexes));
                                    HandStart = hashMap.get(objects.get(scSelectedIndexes.get(0))).getSmall();
                                    HandEnd = hashMap.get(objects.get(scSelectedIndexes.get(scSelectedIndexes.size() - 1))).getBig();
                                }
                            } else {
                                HandStart = 0;
                                HandEnd = 0;
                            }
                        }
                    });

        } else {
            HandStart = 0;
            HandEnd = 0;
            // Clearing the map on reset keeps old hand positions out of the next range.
            scMap.clear();
            mShouCunHorizontalTextView.reset();
        }
    }

    private HashMap<Integer, Boolean> xkMap = new HashMap<>();//镶口选中条件保存
    private List<Integer> xkSelectedIndexes = new ArrayList<>();//镶口选中索引保存

    /**
     * Uses the same toggle and span scheme again, but the float bounds are cast to int before they
     * become MosaicStart and MosaicEnd.
     */
    private void initXiangKou(int type) {
        ArrayList<String> objects = (ArrayList<String>) Constant.xKouList();
        HashMap<String, CommZTBean> hashMap = Constant.xKListValues();
        LogUtil.LOG_V("=====xkList===", new Gson().toJson(objects));
        if (type == 0) {
            mXiangKouHorizontalTextView.setData(objects);
            mXiangKouHorizontalTextView.setOnClickItemCallBack(
                    new HorizontalTextView.OnClickItemCallBackListener() {
                        @Override
                        public void result(View view, int positin, Boolean isSelect) {
                            if (xkMap.size() > 0 && xkMap.get(positin) != null && xkMap.get(positin)) {
                                xkMap.remove(positin);
                            } else {
                                xkMap.put(positin, isSelect);
                            }
                            LogUtil.LOG_V("========", new Gson().toJson(xkMap));

                            if (xkMap.size() > 0) {
                                Iterator<Map.Entry<Integer, Boolean>> iterator = xkMap.entrySet().iterator();
                                xkSelectedIndexes.clear();
                                while (iterator.hasNext()) {
                                    Map.Entry<Integer, Boolean> next = iterator.next();
                                    int key1 = next.getKey();
                                    Boolean value = next.getValue();
                                    xkSelectedIndexes.add(key1);
                                }
                                Collections.sort(xkSelectedIndexes);
                                if (xkMap.size() == 1) {
                                    LogUtil.LOG_V("======1==", new Gson().toJson(xkSelectedIndexes));
                                    // The int cast drops any fraction, so a bound of 4.5 would be
                                    // sent as 4.
                                    MosaicStart = (int) hashMap.get(objects.get(xkSelectedIndexes.get(0))).getSmall();
                                    MosaicEnd = (int) hashMap.get(objects.get(xkSelectedIndexes.get(0))).getBig();
                                } else {
                                    LogUtil.LOG_V("======1==", new Gson().toJson(xkSelectedIndexes));
                                    MosaicStart = (int) hashMap.get(objects.get(xkSelectedIndexes.get(0))).getSmall();
                                    MosaicEnd = (int) hashMap.get(objects.get(xkSelectedIndexes.get(xkSelectedIndexes.size() - 1))).getBig();

                                }
                            } else {
                                MosaicStart = 0;
                                MosaicEnd = 0;

                            }
                        }
                    });

        } else {
            MosaicStart = 0;
            MosaicEnd = 0;
            // The map is cleared along with the bounds, so the next tap starts a new selection.
            xkMap.clear();
            mXiangKouHorizontalTextView.reset();
        }
    }

    /**
     * Tag mode keeps a single category. The tapped label is matched against three fixed labels,
     * each tied to a fixed category code.
     */
    private void initCategory(int type) {
        if (type == 0) {
            List<String> list = Constant.getCategory();
            mCategoryHorizontalTextView.setData(list);
            mCategoryHorizontalTextView.setTagMode(true);
            mCategoryHorizontalTextView.setOnClickItemCallBack(new HorizontalTextView.OnClickItemCallBackListener() {
                @Override
                public void result(View view, int positin, Boolean isSelect) {
                    if (isSelect) {
                        String s = list.get(positin);
                        // A label outside the three cases leaves category at whatever it held
                        // before the tap.
                        switch (s) {
                            case "男戒":
                                category = 2744;
                                break;
                            case "女戒":
                                category = 2745;
                                break;
                            case "吊坠":
                                category = 2747;
                                break;
                        }
                    } else {
                        // Deselecting the tag removes the category filter by returning it to 0.
                        category = 0;
                    }
                }
            });
        } else {
            mCategoryHorizontalTextView.reset();
            category = 0;
        }
    }

    /**
     * Null until setOnFilterListener is called. Every caller checks for null, so without a
     * listener searching and resetting only change this panel.
     */
    OnFilterListener onFilterListener;

    public void setOnFilterListener(KSKFilterView.OnFilterListener listener) {
        onFilterListener = listener;
    }

    /**
     * OnFilter receives the filled builder from either search button; onReset follows a full reset
     * of the rows and keyword.
     */
    public interface OnFilterListener {
        void OnFilter(SpotSearchInfo.Builder builder);

        void onReset();
    }
}
