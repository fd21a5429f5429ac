/*
 * Wraps a RecyclerView in a FrameLayout and drives it through a caller-supplied CommonAdapter. The
 * CommonAdapter supplies the item layout id, binds each item and receives click callbacks. A
 * caller first calls init with a layout manager and a CommonAdapter, then setData. setData appends
 * items to the shared list field and creates the inner CommonProductListAdapter on its first call.
 * The inner adapter and the click listeners read that same list, so positions reported by clicks
 * index straight into it. addDate, removeDate and getCount act on the inner adapter and only work
 * once setData has created it.
 */
package com.galravo.deringmobile.test.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommonProductListViewWX extends FrameLayout {
    private RecyclerView recyclerView;
    private CommonProductListAdapter adapter;
    private CommonAdapter commonAdapter;

    public CommonProductListViewWX(Context context) {
        this(context, null);
    }

    public CommonProductListViewWX(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonProductListViewWX(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        // The RecyclerView fills the width and wraps its height, with overscroll effects off and
        // nested scrolling disabled so an enclosing scrolling parent does the scrolling.
        recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setNestedScrollingEnabled(false);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Returns this so several decorations can be added in one chained call.
     */
    public CommonProductListViewWX addItemDecoration(RecyclerView.ItemDecoration decor) {
        recyclerView.addItemDecoration(decor);
        return this;
    }

    public void smoothScrollToPosition(int pos) {
        recyclerView.smoothScrollToPosition(pos);
    }

    /**
     * Backing list shared by CommonProductListAdapter and the click listeners. setData appends to
     * it, and clear empties it without notifying the adapter, so the shown rows change only after
     * a later setData or notifyDataSetChanged.
     */
    private List<Object> list = new ArrayList<>();


    /**
     * Must run before setData. setData hides the view while commonAdapter is null, and the inner
     * adapter's constructor reads its layout id.
     */
    public <T> void init(RecyclerView.LayoutManager mLayoutManager, CommonAdapter<T> commonAdapter) {
        recyclerView.setLayoutManager(mLayoutManager);
        this.commonAdapter = commonAdapter;
    }

    public void clear() {
        list.clear();
    }


    /**
     * Appends rather than replaces, so call clear first to show a fresh set. Null or empty data,
     * or no CommonAdapter yet, hides the whole view, and nothing in this class makes it visible
     * again.
     */
    public <T> void setData(List<T> mData) {
        if (mData == null || mData.size() == 0) {
            this.setVisibility(View.GONE);
            return;
        }
        if (commonAdapter == null) {
            this.setVisibility(View.GONE);
            return;
        }
        list.addAll(mData);

        // The adapter is built once around list; later calls only need a full refresh because list
        // has already grown in place.
        if (adapter == null) {
            adapter = new CommonProductListAdapter(list);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // All three listeners are registered again on every call, each replacing the previous one.
        // Each forwards the position plus the item at that index of list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                commonAdapter.OnItemClick(i, list.get(i));
            }
        });
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int i) {
                commonAdapter.onItemChildLongClick(view, i, list.get(i));
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                commonAdapter.onItemChildClick(adapter, view, i, list.get(i));
            }
        });


    }

    /**
     * Callback set supplied by the caller: convert and getLayoutId are required, while the three
     * click hooks do nothing unless overridden.
     */
    public abstract static class CommonAdapter<T> {
        public abstract void convert(BaseViewHolder holder, T item);

        public abstract int getLayoutId();

        public void OnItemClick(int pos, T item) {

        }

        public void onItemChildClick(BaseQuickAdapter mAdapter, View view, int position, T item) {

        }

        public void onItemChildLongClick(View view, int position, T item) {

        }
    }


    /**
     * Adds data through the inner adapter, then also refreshes the row before position with
     * payload 0, for example an insert at 3 plus a change at 2. It does nothing until setData has
     * created the adapter.
     */
    public <T> void addDate(T data, int position) {
        if (adapter != null) {
            adapter.addData(data);
            //同时刷新前一个Item
            adapter.notifyItemChanged(position - 1, 0);
        }
    }

    /**
     * Mirrors addDate: removes the row at position and refreshes the row before it; a no-op before
     * setData.
     */
    public <T> void removeDate(int position) {
        if (adapter != null) {
            adapter.remove(position);
            adapter.notifyItemChanged(position - 1, 0);
        }
    }

    /**
     * Needs setData to have created the adapter first.
     */
    public int getCount() {
        return adapter.getItemCount();
    }


    public class CommonProductListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

        public CommonProductListAdapter(List<T> datas) {
            // commonAdapter must already be set, because its layout id is read during
            // construction.
            super(commonAdapter.getLayoutId(), datas);
        }

        @Override
        protected void convert(BaseViewHolder holder, T item) {
            //禁止item复用
            holder.setIsRecyclable(false);
            if (commonAdapter != null)
                commonAdapter.convert(holder, item);
        }

        @Override
        public void addData(T data) {
            super.addData(data);
        }

        @Override
        public void remove(int position) {
            super.remove(position);
        }

        @Override
        public int getItemCount() {
            return super.getItemCount();
        }
    }

    /**
     * Refreshes every row after a caller changes list, for example after clear; a no-op before
     * setData.
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
