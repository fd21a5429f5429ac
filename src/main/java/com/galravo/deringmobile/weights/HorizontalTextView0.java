/*
 * Shows a horizontal row of selectable text labels and tracks which labels are selected. setData
 * builds an adapter over the given strings, and each bind draws the item from the shared
 * selected-string set using the chosen style and the stored color resource ids. Tapping an item
 * toggles its string in that set, clearing it first in single mode, reports the set to the
 * callback and rebinds every item. select, reset and setCheckValue change the same set from
 * outside and refresh the adapter only once setData has created it.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.Util;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HorizontalTextView0 extends RecyclerView {

    /**
     * Corner radii in pixels used only by style_2: viewRadius rounds the item's background strip
     * and radius rounds the selected label into a pill.
     */
    private int viewRadius = 15;
    private int radius = 100;
    private LinearLayoutManager linearLayoutManager;
    private MODE mode = MODE.DAN_CHECK;
    private STYLES style = STYLES.style_1;
    /**
     * Selected item strings; membership here is the only selection state, so two items with equal
     * text are selected and deselected together.
     */
    private Set<String> checkValue = new HashSet<>();
    OnClickItemCallBackListener onClickItemCallBack;
    private MarshonRecyclerAdapter adapter;
    /**
     * These four hold color resource ids, not color values, because they are passed to
     * getResources().getColor or setBackgroundResource; setters must be given ids too.
     */
    private int nomalBackgroundColor = R.color.pageColor;
    private int pressBackgroundColor = R.color.green;
    private int nomalTextColor = R.color.darkslategrey;
    private int pressTextColor = R.color.white;
    private boolean isSupportSettingBackground = true;
    /**
     * Pixel width forced on each item's v_bg view during bind; changing it affects only items
     * bound afterwards.
     */
    public int itemWidth = Util.dpToPx(60);


    /**
     * Style and mode are read at bind and click time, so a change shows only after the next
     * setData or adapter refresh.
     */
    public void setStyle(STYLES style) {
        this.style = style;
    }

    public void setMode(MODE mode) {
        this.mode = mode;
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

    public enum STYLES {
        style_1,
        style_2
    }

    public HorizontalTextView0(Context context) {
        this(context, null);
    }

    public HorizontalTextView0(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalTextView0(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The layout manager field is assigned before setLayoutListManager, which installs the
        // manager passed to it.
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        //添加布局管理器，否则无效果
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(HORIZONTAL);
        setLayoutListManager(linearLayoutManager);

        // Adds the default divider at construction; each later addItemDecoration call stacks
        // another divider instead of replacing it.
        addItemDecoration(-1);
    }

    /**
     * 设置类表的分隔线
     */
    public void addItemDecoration(int color) {
        //添加间距线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext
                (), DividerItemDecoration.HORIZONTAL);
        GradientDrawable drawable = new GradientDrawable();
        // Divider drawable is 1dp wide and 35dp tall, and the horizontal DividerItemDecoration
        // draws it between neighbouring items.
        drawable.setSize(Util.dpToPx(1), Util.dpToPx(35));
        drawable.setColor(color);
        dividerItemDecoration.setDrawable(drawable);
        addItemDecoration(dividerItemDecoration);
    }

    /**
     * 设置管理器
     */
    public void setLayoutListManager(LinearLayoutManager linearLayoutManager) {
        setLayoutManager(linearLayoutManager);
    }


    /**
     * result receives the live checkValue set itself, so a listener that keeps or changes it sees
     * or alters the view's selection.
     */
    public interface OnClickItemCallBackListener {
        public void result(Set set);
    }

    public enum MODE {
        DAN_CHECK,//单选
        DUO_CHECK//多选
    }

    public void setSupportSettingBackground(boolean supportSettingBackground) {
        isSupportSettingBackground = supportSettingBackground;
    }

    public void setItemWidth(int itemWidth) {

        this.itemWidth = itemWidth;
    }

    public void setData(final List<String> items) {
        // The item count is fixed at items.size() when the adapter is built; later changes to the
        // list need another setData call.
        adapter = new MarshonRecyclerAdapter(getContext(), R.layout.text0, items
                .size()) {
            @Override
            public void convert(final RecyclerView.ViewHolder holder, final int position) {
                // Marks the holder as not recyclable, so its view is not put back in the pool for
                // reuse by another position.
                holder.setIsRecyclable(false);
                final TextView textView = holder.itemView.findViewById(R.id.tv);

                textView.setText(items.get(position));

                final View bgView = holder.itemView.findViewById(R.id.v_bg);
                bgView.getLayoutParams().width = itemWidth;

                // Selection look is rebuilt on every bind from checkValue, which is why clicks and
                // select calls just refresh the adapter.
                if (style == STYLES.style_1) {//平铺式
                    checkStyle1(items, position, holder, textView);
                } else if (style == STYLES.style_2) {//线式
                    checkStyle2(items, position, bgView, textView);
                }


                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggle rule: a selected string is removed; otherwise DAN_CHECK clears
                        // the set before adding. Example in DAN_CHECK with {"A"}: tapping "B"
                        // gives {"B"}, and tapping "B" again gives {}, so single mode can end with
                        // nothing selected.
                        if (checkValue.contains(items.get(position))) {//移除
                            checkValue.remove(items.get(position));

                        } else {
                            if (mode == MODE.DAN_CHECK) {
                                checkValue.clear();
                            }
                            checkValue.add(items.get(position));
                        }
                        if (onClickItemCallBack != null) {
                            onClickItemCallBack.result(checkValue);
                        }
                        // Refreshes the whole adapter so the previously selected item also redraws
                        // as unselected.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        setAdapter(adapter);
        // setAdapter already loads the new adapter; this extra refresh only rebinds it.
        adapter.notifyDataSetChanged();

    }

    //样式2
    private void checkStyle2(final List<String> items, final int position, final View bgView,
                             final TextView textView) {
        // Selected in style_2: the strip is rounded on all four corners and the label gets a pill
        // shape in the press color with white text.
        if (checkValue.contains(items.get(position))) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadii(new float[]{viewRadius, viewRadius, viewRadius, viewRadius,
                    viewRadius, viewRadius, viewRadius, viewRadius});
            drawable.setColor(getResources().getColor(getPressBackgroundColor()));
            bgView.setBackground(drawable);
            drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(getPressBackgroundColor()));
            drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius,
                    radius, radius});
            textView.setBackground(drawable);
            textView.setTextColor(getResources().getColor(R.color.white));
        } else {


            // Unselected with background support on: only the outer corners of the row are
            // rounded. The radii arrays run top-left, top-right, bottom-right, bottom-left, so
            // position 0 rounds its left side and the last item its right side.
            if (isSupportSettingBackground) {
                if (position == 0) {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadii(new float[]{viewRadius, viewRadius,
                            0,
                            0,
                            0,
                            0,
                            viewRadius, viewRadius});
                    drawable.setColor(getResources().getColor(getNomalBackgroundColor()));
                    bgView.setBackground(drawable);
                } else if (position == items.size() - 1) {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadii(new float[]{
                            0,
                            0,
                            viewRadius,
                            viewRadius,
                            viewRadius,
                            viewRadius,
                            0,
                            0});
                    drawable.setColor(getResources().getColor(getNomalBackgroundColor()));
                    bgView.setBackground(drawable);
                } else {
                    // Middle items get the plain color resource with no rounding, so the strips
                    // join into one bar between the rounded ends.
                    bgView.setBackgroundResource(getNomalBackgroundColor());
                }
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setBackgroundResource(0);
            } else {
                // With background support off, unselected items keep only black text and no
                // backgrounds.
                textView.setTextColor(getResources().getColor(R.color.black));
                textView.setBackgroundResource(0);
                bgView.setBackgroundResource(0);
            }
        }
    }

    //样式1
    private void checkStyle1(final List<String> items, final int position, RecyclerView.ViewHolder holder,
                             final TextView textView) {
        // style_1 paints the whole item view as one segment of a tiled bar, using press or normal
        // color by selection.
        final GradientDrawable drawable = new GradientDrawable();
        //设置圆角
        drawable.setCornerRadius(0);
        if (checkValue.contains(items.get(position))) {
            drawable.setColor(getResources().getColor(getPressBackgroundColor()));
            textView.setTextColor(getResources().getColor(getPressTextColor()));
        } else {
            drawable.setColor(getResources().getColor(getNomalBackgroundColor()));
            textView.setTextColor(getResources().getColor(getNomalTextColor()));
        }
        // First item rounds its left corners by 5dp and last item its right corners. For a
        // one-item list both branches run and the later right-side radii replace the left ones.
        if (position == 0) {
            float[] floats = new float[]{Util.dpToPx(5), Util.dpToPx(5), 0, 0, 0, 0, Util.dpToPx
                    (5), Util.dpToPx(5)};
            drawable.setCornerRadii(floats);
        }
        if (items.size() == position + 1) {
            float[] floats = new float[]{0, 0, Util.dpToPx(5), Util.dpToPx(5), Util.dpToPx(5),
                    Util.dpToPx(5), 0, 0};
            drawable.setCornerRadii(floats);
        }
        holder.itemView.setBackground(drawable);
    }

    /**
     * Adds to the selection without clearing it first, whatever the mode, and fires no click
     * callback.
     */
    public void select(String result ) {
        checkValue.add(result);
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Adds every given string; strings already present stay once since checkValue is a set.
     */
    public void select(List<String> result ) {
        checkValue.addAll(result);
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Clears all selections; before setData only the set changes and nothing is redrawn.
     */
    public void reset() {
        checkValue.clear();
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Generic adapter that inflates one layout per item and hands binding to convert; setData
     * supplies convert as an anonymous subclass.
     */
    public abstract class MarshonRecyclerAdapter extends RecyclerView
            .Adapter<RecyclerView.ViewHolder> {
        Context context;
        private int size;
        private int item;

        /**
         * item is the layout resource id to inflate and size the fixed item count.
         */
        public MarshonRecyclerAdapter(Context context, int item, int size) {
            this.context = context;
            this.size = size;
            this.item = item;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(item, parent, false);
            final MViewHolder holder = new MViewHolder(view);
            return holder;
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

    public void setOnClickItemCallBack(OnClickItemCallBackListener onClickItemCallBack) {

        this.onClickItemCallBack = onClickItemCallBack;
    }



    /**
     * Replaces the whole selection with the array's strings, then rebinds if an adapter exists.
     */
    public void setCheckValue(String[] checkValue) {
        this.checkValue.clear();
        this.checkValue.addAll(Arrays.asList(checkValue));
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }
}
