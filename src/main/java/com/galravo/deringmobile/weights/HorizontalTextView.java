/*
 * A horizontally scrolling RecyclerView of text labels that the user can check and uncheck.
 * setData turns the titles into Bean entries in list, marking the one equal to the name given
 * earlier through select as checked, then installs an anonymous adapter whose convert paints each
 * label from its Bean and whose click handler toggles it, clearing the others first when TagMode
 * is true. After each click the listener gets the clicked position and its new state, and all rows
 * are rebound. select must come before setData to have any effect, and the styling setters show
 * only on the next bind.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galravo.deringmobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 水平TextView
 */
public class HorizontalTextView extends RecyclerView {
    private MarshonRecyclerAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    OnClickItemCallBackListener onClickItemCallBack;//Item的监听器
    //各项及其选中状态
    private List<Bean> list = new ArrayList<>();
    /**
     * Holds the name passed to select; only setData reads it.
     */
    private String ponsition;
    private String title;
    /**
     * 0 means no background: setBackgroundResource(0) removes whatever background a recycled row
     * had.
     */
    private int nomalBackgroundColor = 0;//正常状态的背景
    /**
     * A drawable resource id despite the name; it is passed to setBackgroundResource.
     */
    private int pressBackgroundColor = R.drawable.red_radiu_5;//选择的背景
    private int nomalTextColor = R.color.darkslategrey;
    private int pressTextColor = R.color.white;
    /**
     * Passed to TextView.setTextSize, which treats it as scaled pixels.
     */
    public int textSize = 14;//默认14号字体
    /**
     * Boxed, so setting null makes the click handler throw on unboxing.
     */
    private Boolean TagMode = false;//选择模式 true 单选模式 false 多选模式
    private Boolean IsImg = false;

    /**
     * When set, these Drawables win over the resource ids for the checked or unchecked background.
     */
    Drawable themeNormalBackgroundDrawable;
    Drawable themePressBackgroundDrawable;

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setImg(Boolean img) {
        IsImg = img;
    }

    public Boolean getImg() {
        return IsImg;
    }

    public void setPressBackgroundDrawable(Drawable backgroundDrawable) {
        themePressBackgroundDrawable = backgroundDrawable;
    }

    public void setNormalBackgroundDrawable(Drawable backgroundDrawable) {
        themeNormalBackgroundDrawable = backgroundDrawable;
    }

    public int getNomalBackgroundColor() {
        return nomalBackgroundColor;
    }

    public void setNomalBackgroundColor(int nomalBackgroundColor) {
        this.nomalBackgroundColor = nomalBackgroundColor;
    }

    public int getPressBackgroundColor() {
        return pressBackgroundColor;
    }

    public void setPressBackgroundColor(int pressBackgroundColor) {
        this.pressBackgroundColor = pressBackgroundColor;
    }

    public int getNomalTextColor() {
        return nomalTextColor;
    }

    public void setNomalTextColor(int nomalTextColor) {
        this.nomalTextColor = nomalTextColor;
    }

    public int getPressTextColor() {
        return pressTextColor;
    }

    public void setPressTextColor(int pressTextColor) {
        this.pressTextColor = pressTextColor;
    }

    public Boolean getTagMode() {
        return TagMode;
    }

    public void setTagMode(Boolean tagMode) {
        TagMode = tagMode;
    }

    public HorizontalTextView(Context context) {
        this(context, null);
    }

    public HorizontalTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public HorizontalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Turns off the overscroll glow at the ends of the list.
        setOverScrollMode(OVER_SCROLL_NEVER);
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(linearLayoutManager.HORIZONTAL);
        setLayoutListManager(linearLayoutManager);
    }

    public void setLayoutListManager(LinearLayoutManager manager) {
        setLayoutManager(manager);
    }

    /**
     * Lets a caller replace the horizontal manager set in the constructor with a grid.
     */
    public void setGridLayoutManager(GridLayoutManager linearLayoutManager) {
        setLayoutManager(linearLayoutManager);
    }

    public void setStaggeredGridLayoutManager(StaggeredGridLayoutManager linearLayoutManager) {
        setLayoutManager(linearLayoutManager);
    }

    /**
     * Stores the value that getTitle returns; rendering does not read it.
     */
    public void setTrue(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setData(final List<String> titles) {
        // Logs the incoming titles as JSON on every call.
        Log.v("=====sc=====", new Gson().toJson(titles));
        // An empty list adds no Beans, but an adapter with zero items is still installed.
        list.clear();
        if (titles.size() > 0) {
            for (String ii : titles) {
                // With select("B") then setData(["A", "B", "C"]), list becomes false, true, false;
                // without select every entry starts unchecked.
                if (ponsition != null) {
                    if (ponsition.equals(ii)) {
                        list.add(new Bean(true, ii));
                    } else {
                        list.add(new Bean(false, ii));
                    }
                } else {
                    list.add(new Bean(false, ii));
                }
            }
        }
        // The item count is fixed at titles.size() when setData runs.
        setAdapter(adapter = new MarshonRecyclerAdapter(getContext(), R.layout.text, titles.size()) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, final int position) {
                LinearLayout lay_tag = (LinearLayout) holder.itemView.findViewById(R.id.lay_tab);
                TextView tv = (TextView) holder.itemView.findViewById(R.id.tv);
                // Text comes from titles and the checked state from list at the same position.
                tv.setText(titles.get(position));
                tv.setTextSize(getTextSize());

                if (list.get(position).getChecked()) {
                    if (themePressBackgroundDrawable != null) {
                        tv.setBackground(themePressBackgroundDrawable);
                    } else {
                        // Falls back to the resource id, whose normal default 0 clears the
                        // background on a recycled row.
                        tv.setBackgroundResource(getPressBackgroundColor());
                    }
                    // Text colors are color resource ids resolved at bind time.
                    tv.setTextColor(getResources().getColor(getPressTextColor()));
                } else {
                    if (themeNormalBackgroundDrawable != null) {
                        tv.setBackground(themeNormalBackgroundDrawable);
                    } else {
                        tv.setBackgroundResource(getNomalBackgroundColor());
                    }
                    tv.setTextColor(getResources().getColor(getNomalTextColor()));
                }

                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //如果已经被选中,再次点击则去除  如果没被选中则添加进去
                        if (list.get(position).getChecked()) {
                            // Clicking a checked label unchecks it, in either mode.
                            list.get(position).setChecked(false);
                        } else {
                            //判断  单选
                            if (getTagMode()) {
                                for (Bean bean : list) {
                                    bean.setChecked(false);
                                }
                            }
                            list.get(position).setChecked(true);
                        }
                        if (onClickItemCallBack != null) {
                            // Reports the state after the toggle: true when the label was just
                            // checked, false when it was just unchecked.
                            onClickItemCallBack.result(v, position, list.get(position).getChecked());
                        }
                        // Every row is rebound because single mode may have unchecked rows other
                        // than the clicked one.
                        notifyDataSetChanged();
                    }
                });

            }
        });
        adapter.notifyDataSetChanged();
    }

    /***
     * 重置
     */
    public void reset() {
        // Unchecks every label without calling the listener; the Beans and their names stay.
        for (Bean ii : list) {
            ii.setChecked(false);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /***
     * 默认选择
     */
    public void select(String name) {
        // Only records the name; it marks a label as checked on the next setData and leaves
        // existing Beans unchanged.
        ponsition = name;
    }

    public void setOnClickItemCallBack(OnClickItemCallBackListener onClickItemCallBack) {
        this.onClickItemCallBack = onClickItemCallBack;
    }

    /**
     * Generic adapter with a fixed item count and layout id that hands every bind to convert.
     */
    public abstract class MarshonRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int size;
        private int item;
        Context context;

        public MarshonRecyclerAdapter(Context context, int item, int size) {
            this.context = context;
            this.size = size;
            this.item = item;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to itself.
            View v = LayoutInflater.from(context).inflate(item, parent, false);
            return new MViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            convert(holder, position);
        }

        @Override
        public int getItemCount() {
            return size;
        }

        public abstract void convert(RecyclerView.ViewHolder holder, int position);

        class MViewHolder extends RecyclerView.ViewHolder {

            public MViewHolder(View itemView) {
                super(itemView);

            }
        }
    }

    /**
     * Callback invoked after each click with the clicked view, its position and its new checked
     * state.
     */
    public interface OnClickItemCallBackListener {
        void result(View v, int position, Boolean tag);
    }

    /**
     * Checked state of one label; convert reads the text from titles, not from name.
     */
    public class Bean {
        Boolean isChecked;
        String name;

        public Bean(Boolean isChecked, String name) {
            this.isChecked = isChecked;
            this.name = name;
        }

        public Boolean getChecked() {
            return isChecked;
        }

        public void setChecked(Boolean checked) {
            isChecked = checked;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
