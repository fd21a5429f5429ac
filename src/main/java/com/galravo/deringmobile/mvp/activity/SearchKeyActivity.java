/*
 * Search screen that takes a keyword from the action bar or from a tag of earlier searches, saves
 * it in the search cache and hands it back by posting a sticky EventBus event before closing. The
 * initial input text comes from the SEARCH_KEY intent extra. The input listener callbacks keep
 * searchKey current, and the search click, the default right view, onClickChangeInput and a tag
 * tap all end in searchTask. The history tags are read from the cache once in onCreate, and their
 * section is hidden when the cache is empty or has just been cleared.
 */
package com.galravo.deringmobile.mvp.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.SearchProductCacheKey;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;
import com.galravo.deringmobile.weights.flowlayout.FlowLayout;
import com.galravo.deringmobile.weights.flowlayout.TagAdapter;
import com.galravo.deringmobile.weights.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchKeyActivity extends BaseActivity implements ActionBarView.OnAddTextInputListener {

    public static final String SEARCH_KEY = "key";
    /**
     * Event type posted along with the keyword. It is static and mutable, so whatever value is set
     * before searchTask runs is the one subscribers receive.
     */
    public static int KEY = -1;

    private ImageView clear;
    private LinearLayout lay_dir;

    private List<String> list = new ArrayList<>();
    private TagAdapter adapter;
    private TagFlowLayout mTagFlowLayout;
    /**
     * Current keyword. It starts empty, so a search before any input callback or tag tap caches
     * and posts an empty string.
     */
    private String searchKey = "";
    private int radius = Util.dpToPx(25);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_key);
        mTagFlowLayout = findViewById(R.id.mTagFlowLayout);
        clear = (ImageView) findViewById(R.id.clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored history and hides the tag section; the in-memory list and the
                // tags already built stay as they are.
                SearchProductCacheKey.clearCache(SearchKeyActivity.this, "search_cache");
                lay_dir.setVisibility(View.GONE);
            }
        });
        ActionBarView mActionBarView = findViewById(R.id.mActionBarView);
        mActionBarView.addTextInputListener(this);
        mActionBarView.setOnClickSearchListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchTask();
            }
        });
        mActionBarView.getDefaultRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchTask();
            }
        });
        // Pre-fills the input with the keyword passed in by the caller.
        mActionBarView.setEditTextInput(getIntent().getStringExtra(SEARCH_KEY));
        lay_dir = (LinearLayout) findViewById(R.id.lay_dir);
        initDirSearchKeyList();
    }

    //加载搜索目录缓存
    public void initDirSearchKeyList() {
        // The list field is replaced with the cached list, which may be null; the adapter and the
        // tag click handler both read this field.
        list = SearchProductCacheKey.getSearchKeyList(this, "search_cache", "searchKey");
        if (list != null && list.size() > 0) {
            lay_dir.setVisibility(View.VISIBLE);
            mTagFlowLayout.setMaxSelectCount(0);
            mTagFlowLayout.setAdapter(adapter = new TagAdapter(list) {
                @Override
                public View getView(FlowLayout parent, final int position, Object o) {
                    LinearLayout layout = new LinearLayout(SearchKeyActivity.this);
                    TextView textView = new TextView(SearchKeyActivity.this);
                    textView.setText(list.get(position));
                    textView.setGravity(Gravity.CENTER);
                    textView.setPadding(Util.dpToPx(5), Util.dpToPx(2), Util.dpToPx(5), Util.dpToPx(2));
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setColor(getResources().getColor(R.color.greybd));
                    drawable.setCornerRadius(radius);
                    textView.setBackground(drawable);
                    textView.setTextColor(Color.WHITE);
                    textView.setTextSize(14);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layout.addView(textView, lp);
                    return layout;
                }
            });
            mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Tapping a tag searches its text directly, which also writes it to the cache
                    // again.
                    searchKey = list.get(position);
                    searchTask();
                    return false;
                }
            });
        } else {
            lay_dir.setVisibility(View.GONE);
        }
    }

    private void searchTask() {
        // Every search is first written to the history cache and then posted as a sticky event, so
        // a subscriber that registers later still receives it; the screen then closes.
        SearchProductCacheKey.writeToCache(this, searchKey, "search_cache", "searchKey");
        EventBus.getDefault().postSticky(new EventBusBean<>(searchKey, KEY));
        finish();
    }

    @Override
    public void onChangeInputText(String text) {
        LogUtil.LOG_V("======text====" + text);
        searchKey = text;
    }

    @Override
    public void onClickChangeInput(String text) {
        LogUtil.LOG_V("======text====" + text);
        searchKey = text;
        searchTask();
    }
}
