/*
 * Horizontal tag strip whose items can be selected one at a time or several at once. A
 * caller-supplied TagAdapter creates and fills each item view, draws the checked look and is told
 * what is selected. The inner TabAdapter feeds it to a RecyclerView. Selected items live in
 * checkSet, which both clicks and select change. After each change the adapter receives the set
 * and all rows are rebound so their checked look matches it.
 */
package com.galravo.deringmobile.mvp.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CategoryTabView extends LinearLayout {

    private RecyclerView recyclerView;


    private LinearLayoutManager linearLayoutManager;

    private TagAdapter adapter;
    private TabAdapter tabAdapter;
    /**
     * Selected beans, matched by equals and hashCode; each bind reads it to draw that row's
     * checked state.
     */
    private Set checkSet = new HashSet();
    /**
     * Used only in ONE mode, where it decides whether tapping the selected item clears the
     * selection.
     */
    private boolean isCancel = false;

    private CheckMode checkMode = CheckMode.ONE;


    public CategoryTabView(Context context) {
        this(context, null);
    }

    public CategoryTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        addView(recyclerView);
        setGravity(Gravity.CENTER_VERTICAL);
    }


    /**
     * A new TabAdapter is attached only for a non-null adapter; select relies on one existing.
     */
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            tabAdapter = new TabAdapter();
            recyclerView.setAdapter(tabAdapter);
        }
    }

    public void setSupportCancel(boolean isCancel) {
        this.isCancel = isCancel;
    }

    /**
     * Replaces the selection with the item at position and reports it. position must not be
     * negative. A position at or past the list size is ignored, and so is a call made before an
     * adapter is set.
     */
    public void select(int position) {
        if (adapter != null && adapter.list.size() > 0 && adapter.list.size()> position) {
            checkSet.clear();
            checkSet.add(adapter.list.get(position));
            adapter.selectValue(checkSet);
            tabAdapter.notifyDataSetChanged();
        }
    }

    public void setMode(CheckMode mode) {
        this.checkMode = mode;
    }

    public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemView must return a new view on every call, since each holder keeps its own.
            return new TabViewHolder(adapter.getItemView());
        }

        @Override
        public void onBindViewHolder(final TabViewHolder holder, int position) {
            if (adapter.getList() != null) {
                final Object bean = adapter.getList().get(position);
                adapter.bindView(holder, adapter.getList().get(position));
                // Checked state is set both ways on every bind because row views are recycled.
                if (checkSet.contains(bean)) {
                    adapter.currentCheck(holder.itemView, true);
                } else {
                    adapter.currentCheck(holder.itemView, false);
                }

                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example in ONE mode: with A selected, tapping B leaves only B. Tapping A
                        // again clears it only when isCancel is true; otherwise A stays selected.
                        if (checkMode == CheckMode.ONE) {
                            if (checkSet.contains(bean)) {
                                if (isCancel) {
                                    checkSet.clear();
                                    adapter.currentCheck(v, false);
                                } else {
                                    checkSet.clear();
                                    checkSet.add(bean);
                                    adapter.currentCheck(v, true);
                                }

                            } else {
                                checkSet.clear();
                                checkSet.add(bean);
                                adapter.currentCheck(v, true);
                            }
                        } else {
                            // BOTH mode toggles only the tapped item and leaves the others as they
                            // are.
                            if (checkSet.contains(bean)) {
                                checkSet.remove(bean);
                                adapter.currentCheck(v, false);
                            } else {
                                checkSet.add(bean);
                                adapter.currentCheck(v, true);
                            }
                        }
                        // The same live set is passed each time, so a receiver that keeps it sees
                        // later changes. The full rebind then repaints every row from it.
                        adapter.selectValue(checkSet);
                        notifyDataSetChanged();
                    }
                });
            }
        }


        @Override
        public int getItemCount() {
            return adapter.getList() == null ? 0 : adapter.getList().size();
        }

        public class TabViewHolder extends RecyclerView.ViewHolder {
            public TabViewHolder(View itemView) {
                super(itemView);

            }
        }
    }


    //Adapter
    public static abstract class TagAdapter<T> {
        /**
         * Read directly by select and TabAdapter; it is the list given to the constructor, not a
         * copy.
         */
        List<T> list;

        public TagAdapter(List<T> list) {
            this.list = list;
        }

        public List<T> getList() {
            return list;
        }

        protected abstract View getItemView();

        protected abstract void bindView(RecyclerView.ViewHolder viewHolder, T bean);

        protected abstract void selectValue(Set<T> set);

        protected abstract void currentCheck(View view, boolean isCheck);
    }


    /**
     * ONE keeps at most one selected item; BOTH allows any number.
     */
    public enum CheckMode {
        ONE, BOTH
    }
}
