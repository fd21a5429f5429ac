/*
 * Shows items in a single RecyclerView, fed in batches, and hands each row's layout, binding and
 * click handling to a caller-supplied CommonAdapter. Call init with a layout manager and a
 * CommonAdapter before setData, because the inner CommonProductListAdapter is created on the first
 * non-empty setData and takes its row layout from that CommonAdapter. Every batch is appended to
 * one internal list, and clicks are forwarded to the CommonAdapter with the item at that position
 * in the list.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonProductListView extends FrameLayout {
    private CommonAdapter                                commonAdapter;
    private CommonProductListAdapter                     adapter;
    private List<Object>                                 list = new ArrayList<>();
    private RecyclerView                                 recyclerView;
    /**
     * Set while setData's own hiding is in force. Only then does a later batch show the view
     * again, so a view that its caller hid stays hidden.
     */
    private boolean                                      hiddenByData;

    public CommonProductListView(Context context) {
        this(context, null);
    }

    public CommonProductListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonProductListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Nested scrolling is turned off so the list moves with an enclosing scroll container
        // instead of scrolling by itself, and its height wraps its content.
        recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setNestedScrollingEnabled(false);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                .WRAP_CONTENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public CommonProductListView addItemDecoration(RecyclerView
                                                           .ItemDecoration itemDecoration) {
        recyclerView.addItemDecoration(itemDecoration);
        return this;
    }

    public void smoothScrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    /**
     * Only stores the callback object, so nothing is shown until setData; the layout manager takes
     * effect at once.
     */
    public <T> void init(RecyclerView.LayoutManager layoutManager, CommonAdapter<T> c) {
        recyclerView.setLayoutManager(layoutManager);
        this.commonAdapter = c;
    }

    /**
     * Empties the backing list without notifying the adapter, so call notifyDataSetChanged
     * afterwards for the rows to disappear; the next setData then starts from an empty list.
     */
    public void clear() {
        list.clear();
    }

    /**
     * Appends rather than replaces: with two earlier items and a batch of three, the view holds
     * five. Null or empty input, or a missing init, hides the view and leaves the stored items
     * unchanged; the next batch that is added shows it again.
     */
    public <T> void setData(List<T> list) {
        if (list == null || list.size() == 0) {
            hiddenByData = true;
            setVisibility(View.GONE);
            return;
        }
        LogUtil.LOG_V("[Sigin_One_Fragment]====>commonAdapter==null？=" + (commonAdapter == null));
        if (commonAdapter == null) {
            hiddenByData = true;
            setVisibility(View.GONE);
            return;
        }
        this.list.addAll(list);
        if (hiddenByData) {
            hiddenByData = false;
            setVisibility(View.VISIBLE);
        }
        // Later batches are announced with notifyDataSetChanged only, reusing the adapter created
        // here over this.list.
        if (adapter == null) {
            //表示第一次加载
            recyclerView.setAdapter(adapter = new CommonProductListAdapter<>(this.list));
        } else {
            adapter.notifyDataSetChanged();
        }
        // Listeners are set again on every call and look up the item in this.list by the clicked
        // position, so positions must follow that list's order.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                commonAdapter.OnItemClick(position, CommonProductListView.this.list.get(position));
            }
        });
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            /**
             * callback method to be invoked when an item child in this view has been
             * click and held
             *
             * @param view     The view within the ItemView that was clicked
             * @param position The position of the view in the adapter
             * @return always false
             */
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                commonAdapter.onItemChildLongClick(view, position, CommonProductListView.this
                        .list.get(position));
                return false;
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                commonAdapter.onItemChildClick(adapter, view, position, CommonProductListView.this
                        .list.get(position));
            }
        });
    }

    public void notifyDataSetChanged() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public class CommonProductListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

        public CommonProductListAdapter(List<T> data) {
            // Needs commonAdapter to be set, which setData checks before creating this adapter.
            super(commonAdapter.getLayoutId(), data);
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            if (commonAdapter != null)
                commonAdapter.convert(helper, item);
        }
    }

    /**
     * Callback contract: subclasses must supply the row layout id and bind each item, while the
     * click hooks do nothing unless overridden.
     */
    public static abstract class CommonAdapter<T> {
        public void OnItemClick(int position, T data) {

        }

        public abstract int getLayoutId();

        public abstract void convert(BaseViewHolder viewHolder, T item);

        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, T
                data) {

        }

        ;

        public void onItemChildLongClick(View view, int position, T data) {

        }

        ;
    }
}
