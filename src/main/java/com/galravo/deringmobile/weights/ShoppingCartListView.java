/*
 * Hosts a vertical RecyclerView whose row layout and binding both come from a
 * BaseShopCartListener, making the list a generic shell for cart rows. The listener must be set
 * first: setData ignores data without it, and the adapter asks it for the layout id and delegates
 * every bind and click back to it. Items are copied into one internal list that the adapter
 * shares, so later notifyDataSetChanged calls replace its contents in place without building a new
 * adapter.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.BaseShopCartListener;
import com.galravo.deringmobile.utils.MyItem;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartListView extends FrameLayout {
    private List<Object> list = new ArrayList<>();
    private BaseShopCartListener listener;
    private RecyclerView mRecyclerView;
    private ShopCartListAdapter adapter;

    public ShoppingCartListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.list_layout, this, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // A MyItem decoration built with 5 is always present; addItemDecoration adds further
        // decorations on top of it rather than replacing it, since RecyclerView keeps every
        // decoration added.
        mRecyclerView.addItemDecoration(new MyItem(5));
        addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ShoppingCartListView(Context context) {
        this(context, null);
    }

    public ShoppingCartListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void addItemDecoration(int decoration) {
        mRecyclerView.addItemDecoration(new MyItem(decoration));
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    /**
     * Returns this so the call can be chained straight into setData.
     */
    public ShoppingCartListView setListener(BaseShopCartListener listener) {
        this.listener = listener;
        return this;
    }

    public <T> void setData(List<T> list) {
        // Without a listener there is no layout id or binding, so the data is dropped and the list
        // stays as it was.
        if (null == listener) {
            return;
        }
        this.list.clear();
        this.list.addAll(list);
        // Each call builds a fresh adapter and reattaches both click forwarders; because the rows
        // read the internal copy, adding to or removing from the caller's own list does not change
        // them until a refresh passes it in again.
        mRecyclerView.setAdapter(adapter = new ShopCartListAdapter(this.list));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (null != ShoppingCartListView.this.listener) {
                    ShoppingCartListView.this.listener.onItemChildClick(adapter, view, position);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (null != ShoppingCartListView.this.listener) {
                    ShoppingCartListView.this.listener.onItemClick(adapter, view, position);
                }
            }
        });
    }

    public <T> void notifyDataSetChanged(List<T> list) {
        // Before setData has run there is no adapter, so the new list is not even stored; once it
        // exists, an empty argument clears all rows.
        if (null != adapter) {
            this.list.clear();
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    public class ShopCartListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
        public ShopCartListAdapter(List<T> data) {
            // The layout id is fixed when the adapter is built, so a listener swapped in later
            // still gets rows inflated from the earlier listener's layout.
            super(null == ShoppingCartListView.this.listener ? 0 : ShoppingCartListView.this.listener.getLayoutId(), data);
        }

        @Override
        protected void convert(BaseViewHolder helper, T item) {
            if (null != ShoppingCartListView.this.listener) {
                // Binding is left entirely to the listener, which receives the holder and the
                // untyped item and must cast it to its own type.
                ShoppingCartListView.this.listener.convert(helper, item);
            }
        }
    }
}
