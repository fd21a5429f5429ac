/*
 * A vertical RecyclerView that snaps one item at a time and shows its string list as an endless
 * loop: the adapter reports Integer.MAX_VALUE items and maps each position back into the list with
 * a modulo. The constructor wires the layout manager, snap helper and adapter, then fills the list
 * with ten generated strings.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动垂直滚动的RecycleView
 */

public class AutoVerticalScrollRecyclerView extends RecyclerView {
    /**
     * Backing data read by the adapter; only init writes to it.
     */
    private List<String> list = new ArrayList<>();
    private AutoVerticalAdapter autoVerticalAdapter;

    public AutoVerticalScrollRecyclerView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoVerticalScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(linearLayoutManager);

        // PagerSnapHelper settles scrolling so that one item comes to rest after each fling.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);

        autoVerticalAdapter = new AutoVerticalAdapter();
        setAdapter(autoVerticalAdapter);

        init();
    }


    private void init() {
        for (int i = 0; i < 10; i++) {
            list.add("打法是的 i = " + i);

        }

        autoVerticalAdapter.notifyDataSetChanged();
    }

    public class AutoVerticalAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater
                    .from(getContext())
                    .inflate(android.R.layout.test_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {

            // Guards against an empty list, where the modulo would divide by zero; e.g. position
            // 23 with ten entries shows entry 3.
            if (list.size() > 0) {
                holder.setText(android.R.id.text1, list.get(position % list.size()));
            }

        }

        @Override
        public int getItemCount() {

            // Effectively endless; only the modulo in onBindViewHolder keeps positions inside the
            // list.
            return Integer.MAX_VALUE;
        }
    }


}
