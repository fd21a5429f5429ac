/*
 * A horizontally scrolling RecyclerView that shows shape items from a list of Constant.ShapeBean
 * and lets the user pick one or several of them by id. setData builds an anonymous
 * MarshonRecyclerAdapter whose convert styles each row from checkedSet, the shared set of selected
 * ids, and installs a click handler that edits that set according to mode. Each click reports the
 * whole set through OnClickItemCallBackListener and then rebinds every row. setCheckedSet and
 * reset also rewrite checkedSet and refresh the adapter only if one exists, so they can be called
 * before or after setData.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.Constant;
import com.galravo.deringmobile.utils.Util;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 水平图片选择列表
 */
public class HorizontalImage extends RecyclerView {
    /**
     * Stays null until setData runs; the null checks in setCheckedSet and reset rely on that.
     */
    private MarshonRecyclerAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Single selection unless setMode is called; the mode is read on every click, so changing it
     * takes effect on the next click.
     */
    private CheckMode mode = CheckMode.DAN_CHECK;
    OnClickItemCallBackListener onClickItemCallBack;//Item的监听器
    /**
     * Corner radius in pixels for the row background; radius below is the corner radius of the
     * circle drawn behind the icon of a checked row.
     */
    private int viewRadius = 15;
    private  int radius = 100;
    /**
     * These are color resource ids, not color values; they are resolved through
     * getResources().getColor at bind time, so a change shows only after the next rebind.
     */
    private int nomalBackgroundColor = R.color.pageColor;
    private int pressBackgroundColor = R.color.green;
    //被选中对象的集合
    private Set<Object> checkedSet = new HashSet<>();

    public enum CheckMode {
        DAN_CHECK,
        DUO_CHECK
    }

    public void setMode(CheckMode mode) {
        this.mode = mode;

    }

    /**
     * Copies the elements of the given collection into checkedSet. A non-Collection argument
     * throws ClassCastException and null makes addAll throw NullPointerException. mode is not
     * applied, so in DAN_CHECK several ids can be set this way until the next click clears them.
     */
    public void setCheckedSet(Object checkedSet) {
        this.checkedSet.clear();
        this.checkedSet.addAll((Collection<?>) checkedSet);
        if (this.adapter != null)
            this.adapter.notifyDataSetChanged();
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

    public HorizontalImage(Context context) {
        this(context, null);
    }

    public HorizontalImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public HorizontalImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(linearLayoutManager.HORIZONTAL);
        setLayoutListManager(linearLayoutManager);
    }

    public void setLayoutListManager(LinearLayoutManager manager) {
        setLayoutManager(linearLayoutManager);
    }

    public void setData(final List<Constant.ShapeBean> shapeList) {
        // The item count is fixed at shapeList.size() when setData runs, while convert reads
        // shapeList live; each call replaces the previous adapter.
        setAdapter(adapter = new MarshonRecyclerAdapter(getContext(), R.layout.imgae, shapeList.size()) {
            @Override
            public void convert(RecyclerView.ViewHolder holder, final int position) {
                ImageView img = (ImageView) holder.itemView.findViewById(R.id.img);
                img.setImageResource(shapeList.get(position).getImgId());
                View v_bg = holder.itemView.findViewById(R.id.v_bg);
                TextView title = (TextView) holder.itemView.findViewById(R.id.title);
                // A row counts as checked when its shape id is in checkedSet.
                if (checkedSet.contains(shapeList.get(position).getId())) {
                    GradientDrawable drawable = new GradientDrawable();
                    // Eight values give the x and y radius of each of the four corners, starting
                    // at top-left and going clockwise.
                    drawable.setCornerRadii(new float[]{viewRadius, viewRadius,viewRadius, viewRadius,viewRadius, viewRadius,viewRadius, viewRadius});
                    drawable.setColor(getResources().getColor(getPressBackgroundColor()));
                    v_bg.setBackground(drawable );
                    // A checked row shows the icon tinted white over a round background in the
                    // press color.
                    img.setImageDrawable(Util.GetTintDrawable(shapeList.get(position).getImgId(), R.color.white));
                    GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
                    gradientDrawable.setColor(getResources().getColor(getPressBackgroundColor()));
                    gradientDrawable.setCornerRadii(new float[]{radius,radius, radius,radius, radius,radius, radius,radius});
                    img.setBackground(gradientDrawable);
                    title.setTextColor(getResources().getColor(R.color.white));
                    // The label is looked up by the shape id, not by the position.
                    title.setText(Constant.xingZhuangName().get(shapeList.get(position).getId()));
                } else {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadii(new float[]{viewRadius, viewRadius,viewRadius, viewRadius,viewRadius, viewRadius,viewRadius, viewRadius});
                    drawable.setColor(getResources().getColor(getNomalBackgroundColor()));
                    v_bg.setBackground(drawable );
                    img.setImageDrawable(Util.GetTintDrawable(shapeList.get(position).getImgId(), R.color.black));
                    // Rows are recycled, so the round background of a formerly checked row must be
                    // cleared here or it would stay on the reused view.
                    img.setBackgroundResource(0);
                    title.setTextColor(getResources().getColor(R.color.black));
                    title.setText(Constant.xingZhuangName().get(shapeList.get(position).getId()));
                }
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //如果已经被选中,再次点击则去除  如果没被选中则添加进去
                        if (checkedSet.contains(shapeList.get(position).getId())) {
                            // Clicking a checked row unchecks it, in either mode.
                            checkedSet.remove(shapeList.get(position).getId());
                        } else {
                            //判断  单选
                            if (mode == CheckMode.DAN_CHECK) {
                                // Single mode empties the set before adding: with {2} checked,
                                // clicking id 5 gives {5}, while DUO_CHECK gives {2, 5}.
                                checkedSet.clear();
                            }
                            checkedSet.add(shapeList.get(position).getId());
                        }
                        if (onClickItemCallBack != null) {
                            // The listener receives the live checkedSet, so later clicks change
                            // the set it holds.
                            onClickItemCallBack.result(checkedSet);
                        }
                        // Every row is rebound because, in single mode, a row other than the
                        // clicked one may have lost its check.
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
        // Clears the selection without calling the click listener.
        checkedSet.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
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
     * Callback invoked after each click with the current set of checked ids.
     */
    public interface OnClickItemCallBackListener<T> {
        void result(Set<T> checkedSet);
    }

}
