/*
 * Shows a color-grade comparison tool. A horizontal list of color swatches, built from
 * Constant.get4CImgList(), selects a grade; the selected grade's large image appears in the
 * centre, and left and right arrows step the selection. Dragging the centre image upward drops
 * that grade into the left or right comparison slot, depending on which way it was dragged
 * sideways. The fields selectPosition, color1 and each ColorBean's check flag together track one
 * selection, and every path that changes it (list tap, onLeft, onRight) updates all three. The
 * swatch list, centre image and comparison slots each take their drawable from a different
 * Constant map, keyed by the grade name.
 */
package com.galravo.deringmobile.mvp.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.activity.PlayMp4Activity;
import com.galravo.deringmobile.mvp.adapter.BaseRecyclerViewAdapter;
import com.galravo.deringmobile.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 颜色
 */
public class ColorFragment extends Fragment implements View.OnClickListener {
    /**
     * im is the draggable centre image; im_color_1 and im_color_2 are the left and right
     * comparison slots it can be dropped into.
     */
    private ImageView im_color_1,//左颜色
            im_color_2,//右颜色
            im;/*转换动画*/
    private TextView tv_color1,//左颜色值
            tv_color2;//右颜色值
    private RecyclerView shapeRecyclerView;
    private VelocityTracker mVelocityTracker;
    /**
     * lastX and lastY hold the raw screen position at touch-down; lastMX and lastMY hold the
     * latest drag offset from that point, which is read when the finger lifts.
     */
    private int lastX;
    private int lastY;
    private int lastMX;
    private int lastMY;

    private View view;

    /**
     * color1 is the name of the currently selected grade and the key used to look up the drawable
     * for a comparison slot; it starts at "D", the entry that initData marks as checked.
     */
    private String color1 = "D";
    /**
     * Index into list of the checked item; onLeft and onRight keep it within 0 to list.size() - 1.
     */
    private int selectPosition = 0;

    private BaseRecyclerViewAdapter adapter;
    private List<ColorBean> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here: the views must exist before the other steps use them, and initData
        // must fill list before initShapeList, because the adapter is given list.size() when it is
        // built.
        view = inflater.inflate(R.layout.fragment_color, container, false);
        initView(view);
        initData();
        initShapeList();
        touch();
        return view;
    }

    private void touch() {
        // Measures the centre image with unspecified bounds before the touch listener is attached.
        im.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        im.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = x;
                        lastY = y;
                        lastMX = 0;
                        lastMY = 0;
                        // While the image is being dragged, the swatch list and its parents are
                        // asked not to take the touch stream; this is undone after a drag that
                        // passes the touch slop.
                        shapeRecyclerView.requestDisallowInterceptTouchEvent(true);
                        if (mVelocityTracker == null) {
                            mVelocityTracker = VelocityTracker.obtain();
                        } else {
                            mVelocityTracker.clear();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mVelocityTracker.addMovement(event);
                        mVelocityTracker.computeCurrentVelocity(1000);
                        int mx = x - lastX;
                        int my = y - lastY;
                        // The image follows the finger by offset from the touch-down point rather
                        // than by absolute position; for example, a finger that moves 40 px left
                        // and 120 px up gives a translation of (-40, -120).
                        im.setTranslationX(mx);
                        im.setTranslationY(my);
                        lastMX = mx;
                        lastMY = my;
                        Log.v("======m=====", "mx=" + mx + ",my" + my);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        int mTouchSlop = ViewConfiguration.getTouchSlop();
                        //如果发生了滑动
                        if (Math.abs(lastMX) > mTouchSlop || Math.abs(lastMY) > mTouchSlop) {
                            im.setVisibility(View.INVISIBLE);
                            ObjectAnimator.ofFloat(im, "TranslationX", lastMX, 0f)
                                    .setDuration(300).start();
                            ObjectAnimator.ofFloat(im, "TranslationY", lastMY, 0f)
                                    .setDuration(300).start();
                            shapeRecyclerView.requestDisallowInterceptTouchEvent(false);

                            // A drop counts only if the drag ended upward (negative Y). A negative
                            // X fills the left slot; zero or positive X fills the right slot. For
                            // example, an offset of (-40, -120) puts color1 into im_color_1 and
                            // tv_color1.
                            if (lastMY < 0) {//向上
                                if (lastMX < 0) {
                                    im_color_1.setImageResource(Constant.get4CImgList2().get(color1));
                                    anim(im_color_1, 0.8f);
                                    tv_color1.setText(color1);
                                } else {
                                    im_color_2.setImageResource(Constant.get4CImgList2().get(color1));
                                    anim(im_color_2, 0.8f);
                                    tv_color2.setText(color1);
                                }
                            }
                        }
                        break;
                    default:
                        // Other actions are reported as unhandled; the handled ones return true so
                        // that the later MOVE and UP events of the same gesture reach this
                        // listener.
                        return false;
                }
                return true;
            }
        });
    }

    private void initView(View view) {
        tv_color1 = (TextView) view.findViewById(R.id.tv_color1);
        tv_color2 = (TextView) view.findViewById(R.id.tv_color2);
        im_color_1 = (ImageView) view.findViewById(R.id.im_color_1);
        im_color_2 = (ImageView) view.findViewById(R.id.im_color_2);
        im = (ImageView) view.findViewById(R.id.im);
        view.findViewById(R.id.onLeft).setOnClickListener(this);
        view.findViewById(R.id.onRight).setOnClickListener(this);
        shapeRecyclerView = (RecyclerView) view.findViewById(R.id.shapeRecyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        shapeRecyclerView.setLayoutManager(llm);
        //播放视频
        view.findViewById(R.id.tv_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), PlayMp4Activity.class).putExtra("av_name", "av_color"));
            }
        });
    }

    private void initShapeList() {
        // The item count is fixed from list.size() at this point. Each bound row shows its swatch
        // and a pressed background only when its bean is checked.
        adapter = new BaseRecyclerViewAdapter(getActivity(), R.layout.item_color_imageview_layout, list.size()) {
            @Override
            public void content(RecyclerView.ViewHolder holder, final int position) {
                super.content(holder, position);
                final ColorBean shape = list.get(position);
                ImageView img = ((ImageView) holder.itemView.findViewById(R.id.colorImg));
                img.setImageResource(shape.getColor());
                if (shape.isCheck()) {//当前点击的
                    holder.itemView.setBackgroundResource(R.drawable.icon_shape_press);
                } else {
                    holder.itemView.setBackgroundResource(0);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap clears every check flag, then marks this one and redraws the list,
                        // so exactly one item is shown as selected. It then updates color1 and
                        // shows and pulses the centre image.
                        for (ColorBean c : list) {
                            c.setCheck(false);
                        }
                        selectPosition = position;
                        shape.setCheck(true);
                        notifyDataSetChanged();
                        color1 = shape.getName();
                        im.setImageResource(Constant.get4CImgList1().get(shape.getName()));
                        im.setVisibility(View.VISIBLE);
                        anim(im, 1.3f);
                    }
                });
            }
        };
        shapeRecyclerView.setAdapter(adapter);
    }

    /**
     * 获取颜色列表数据
     */
    public void initData() {
        list.clear();
        // Builds one ColorBean per entry, with the grade name as the key and a drawable id as the
        // value. Only the "D" entry starts checked; the list is cleared first, so calling this
        // again does not add duplicates.
        for (Map.Entry<String, Integer> entry : Constant.get4CImgList().entrySet()) {
            ColorBean bean = new ColorBean();
            if (entry.getKey().equals("D")) {
                bean.setCheck(true);
            } else {
                bean.setCheck(false);
            }
            bean.setName(entry.getKey());
            bean.setColor(entry.getValue());
            list.add(bean);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes the two arrow buttons; any other view id falls through and is ignored.
        switch (v.getId()) {
            case R.id.onLeft:
                onLeft();
                break;
            case R.id.onRight:
                onRight();
                break;
        }
    }

    /**
     * 向左，即后退
     */
    public void onLeft() {
        //更换当前选中的位置
        if (selectPosition <= 0)
            return;
        // Steps the selection back by one and repeats the same update as a list tap: clear all
        // checks, set color1, mark the item, redraw the list, scroll it into view, and swap and
        // pulse the centre image. At index 0 this method returns without any change.
        selectPosition--;
        im.setVisibility(View.VISIBLE);
        for (ColorBean c : list) {
            c.setCheck(false);
        }
        color1 = list.get(selectPosition).getName();
        list.get(selectPosition).setCheck(true);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        shapeRecyclerView.scrollToPosition(selectPosition);
        im.setImageResource(Constant.get4CImgList1().get(list.get(selectPosition).getName()));
        anim(im, 1.3f);
    }

    /**
     * 向右，即前进
     */
    public void onRight() {
        //更换当前选中的位置
        if (selectPosition >= list.size() - 1)
            return;
        // Mirror of onLeft: at the last index, list.size() - 1, it returns without any change;
        // otherwise it steps forward by one and applies the same updates.
        selectPosition++;
        im.setVisibility(View.VISIBLE);
        for (ColorBean c : list) {
            c.setCheck(false);
        }
        color1 = list.get(selectPosition).getName();
        list.get(selectPosition).setCheck(true);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        shapeRecyclerView.scrollToPosition(selectPosition);
        im.setImageResource(Constant.get4CImgList1().get(list.get(selectPosition).getName()));
        anim(im, 1.3f);
    }

    /**
     * Pulses a view by scaling both axes from 1 to xy and back to 1 over 200 ms. The centre image
     * uses 1.3 and a filled comparison slot uses 0.8, which makes it shrink briefly.
     */
    private void anim(View v, float xy) {
        ObjectAnimator.ofFloat(v, "scaleX", 1f, xy, 1f).setDuration(200).start();
        ObjectAnimator.ofFloat(v, "scaleY", 1f, xy, 1f).setDuration(200).start();
    }

    /**
     * One swatch row: color is a drawable resource id shown in the list, name is the grade key
     * into the Constant image maps, and isCheck marks the single selected row.
     */
    class ColorBean {
        private int color;
        private String name;
        private boolean isCheck;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
