/*
 * Horizontal scrolling row of text tabs that allows single or multiple selection. The adapter
 * binds listAll directly, and the selection is kept as a set of tab strings, so two tabs with
 * equal text are always selected together. Every selection change redraws all tabs and passes the
 * set to selectTabListener. The adapter is created in a field initializer, which runs after the
 * RecyclerView super constructor, so getContext() is available there and setAdapter in the
 * constructor finds the adapter ready.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.CategoryTabView;
import com.galravo.deringmobile.mvp.adapter.BaseAdapter;
import com.galravo.deringmobile.utils.CommonViewHolder;
import com.galravo.deringmobile.utils.Util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CategoryListTabView extends RecyclerView {

    /**
     * Selected tab texts. The same instance is handed to the listener, so later changes show
     * through to anyone who keeps it.
     */
    private Set<String> set = new HashSet<>();

    private List<String> listAll = new ArrayList<>();

    private int margin = Util.dpToPx(5);

    private int height = Util.dpToPx(30);

    private int textSize = 14;

    /**
     * The value is passed to TextView.setTextSize, so it is in sp. No rebind happens here, so the
     * new size applies from the next bind.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public CategoryListTabView(@NonNull Context context) {
        this(context, null);
    }

    public CategoryListTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * In ONE mode, decides whether tapping the selected tab clears the selection instead of
     * keeping it.
     */
    private boolean isCancel = false;

    public void setSupportCancel(boolean isCancel) {
        this.isCancel = isCancel;
    }

    private CategoryTabView.CheckMode checkMode = CategoryTabView.CheckMode.ONE;

    public void setMode(CategoryTabView.CheckMode checkMode) {
        this.checkMode = checkMode;
    }

    public enum CheckMode {
        ONE,
        BOTH
    }

    /**
     * Takes dp, converts it to pixels, then rebinds; setTabHeight works the same way.
     */
    public void setMargin(int margin) {
        this.margin = Util.dpToPx(margin);
        adapter.notifyDataSetChanged();
    }

    public void setTabHeight(int height) {
        this.height = Util.dpToPx(height);
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends to the existing tabs; call reset first to replace them.
     */
    public void setData(List<String> list) {
        listAll.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void reset() {
        set.clear();
        listAll.clear();
        adapter.notifyDataSetChanged();
    }

    public GradientDrawable getBackground(int radius, int bgColor, int sColor) {
        GradientDrawable drawable = new GradientDrawable();//创建drawable
        drawable.setCornerRadius(Util.dpToPx(radius));
        drawable.setStroke(Util.dpToPx(1), sColor);
        drawable.setColor(bgColor);
        return drawable;
    }

    int normalBgColor = Color.WHITE;
    int normalStorkColor = getContext().getResources().getColor(R.color.pageColor);

    public void setNormalBgColor(int stringColor) {
        normalBgColor = stringColor;
    }

    public void setNormalStorkColor(int normalStorkColor) {
        this.normalStorkColor = normalStorkColor;
    }

    /**
     * Adds the tab at index first without clearing the others, even in ONE mode. The call is
     * ignored when there is only one tab or when the index is past the end.
     */
    public void select(int first) {
        if (listAll.size() == 1) {
            return;
        }
        if (first < listAll.size()) {
            set.add(listAll.get(first));
            adapter.notifyDataSetChanged();
            if (selectTabListener != null) {
                selectTabListener.select(set);
            }
        }
    }

    /**
     * Same as select(int) but by text, and without the single-tab exception; text that is not a
     * tab is ignored.
     */
    public void select(String select) {
        if (listAll.contains(select)) {
            set.add(select);
            adapter.notifyDataSetChanged();
            if (selectTabListener != null) {
                selectTabListener.select(set);
            }
        }
    }

    private selectTabListener selectTabListener;

    public void setSelectTabListener(CategoryListTabView.selectTabListener selectTabListener) {
        this.selectTabListener = selectTabListener;
    }

    public interface selectTabListener {
        void select(Set<String> selectSet);
    }

    private BaseAdapter<String> adapter = new BaseAdapter<String>(getContext(), R.layout.search_text, listAll) {
        @Override
        public void onBindView(CommonViewHolder holder, String item) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            layoutParams.height = height;
            layoutParams.leftMargin = margin;
            // Only the last tab gets a right margin, so the row ends with the same gap it starts
            // with.
            if (holder.getAdapterPosition() == listAll.size() - 1) {
                layoutParams.rightMargin = margin;
            } else {
                layoutParams.rightMargin = 0;
            }
            holder.tv.setText(item);
            holder.tv.setTextSize(textSize);
            // Selected tabs get a white fill with a theme0 outline, while other tabs use the
            // configurable normal colours; both use a 25 dp corner radius.
            if (set.contains(item)) {
                holder.tv.setBackground(getBackground(25, Color.WHITE, getContext().getResources().getColor(R.color.theme0)));
                holder.tv.setTextColor(getContext().getResources().getColor(R.color.black));
            } else {
                holder.tv.setBackground(getBackground(25, normalBgColor, normalStorkColor));
                holder.tv.setTextColor(Color.BLACK);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A lone tab can never be toggled.
                    if (listAll.size() == 1) {
                        return;
                    }
                    // In ONE mode, tapping another tab replaces the selection, so {A} then tapping
                    // B gives {B}. Tapping A again gives {} if isCancel is set, otherwise it stays
                    // {A}. In the other mode each tap toggles, so {A} then tapping B gives {A, B}.
                    if (checkMode == CategoryTabView.CheckMode.ONE) {
                        if (set.contains(item)) {
                            if (isCancel) {
                                set.clear();
                            } else {
                                set.clear();
                                set.add(item);
                            }
                        } else {
                            set.clear();
                            set.add(item);
                        }
                    } else {
                        if (set.contains(item)) {
                            set.remove(item);
                        } else {
                            set.add(item);
                        }
                    }

                    if (selectTabListener != null) {
                        selectTabListener.select(set);
                    }
                    // Rebinds every tab so that both the old and the new selection restyle.
                    notifyDataSetChanged();
                }
            });
        }
    };
    private LinearLayoutManager linearLayoutManager;

    public CategoryListTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(linearLayoutManager);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setAdapter(adapter);
    }
}
