/*
 * Lets the user pick a shape from a horizontal list and shows a large image of the chosen one.
 * initData fills list from Constant.getShapeImage and checks the entry keyed "圆". initShapeList
 * then builds the adapter with that list's size, so the data must load first. Row taps and the
 * left and right buttons share selectPosition. Each of them clears every check flag, checks one
 * entry, shows that entry's large image from Constant.getShapeImage0 by name, and redraws the
 * list.
 */
package com.galravo.deringmobile.mvp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.adapter.BaseRecyclerViewAdapter;
import com.galravo.deringmobile.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 形状切换
 */
public class ShapeFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Index into list of the selected entry. It starts at 0, a row tap sets it, and the arrows
     * move it one step within 0 to size-1.
     */
    private int selectPosition= 0;
    public ShapeFragment() {
        
    }

    /**
     * Stores both strings as arguments so they survive the fragment being re-created.
     */
    public static ShapeFragment newInstance(String param1, String param2) {
        ShapeFragment fragment = new ShapeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    private View view;
    private RecyclerView shapeRecyclerView;
    private ImageView img_show_large;
    private BaseRecyclerViewAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view= inflater.inflate(R.layout.fragment_shape, container, false);
        // The order matters: views come first, then data, then the adapter, because the adapter
        // takes list.size() when it is built and its rows write to img_show_large.
        initView();
        initData();
        initShapeList();   //图片列表数据加载
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initView() {
        view.findViewById(R.id.onLeft).setOnClickListener(this);
        view.findViewById(R.id.onRight).setOnClickListener(this);
        img_show_large=(ImageView)view.findViewById(R.id.img_show_large);
        shapeRecyclerView=(RecyclerView)view.findViewById(R.id.shapeRecyclerView);
        //布局管理
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shapeRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Entries in the order that iterating Constant.getShapeImage yields them. The adapter
     * positions and selectPosition both index into this list.
     */
    private List<ShapeBean> list=new ArrayList<>();
    private void initShapeList(){
        // The item count is passed only once, here, so list must already be filled. content binds
        // the row at position from list.get(position).
        adapter =new BaseRecyclerViewAdapter(getActivity(), R.layout.item_shape_layout, list.size()) {
            @Override
            public void content(RecyclerView.ViewHolder mHolder, final int position) {
                super.content(mHolder, position);
                final ShapeBean shape=list.get(position);
                ImageView img_show=(ImageView)mHolder.itemView.findViewById(R.id.img_show);
                img_show.setImageResource(shape.getShape());
                TextView tvName=(TextView)mHolder.itemView.findViewById(R.id.tvName);
                tvName.setText(shape.getName());
                // The checked row gets the pressed background. The others get resource 0, which
                // clears the background a recycled row may still carry.
                if(shape.isCheck()){
                    mHolder.itemView.setBackgroundResource(R.drawable.icon_shape_press);
                }else {
                    mHolder.itemView.setBackgroundResource(0);
                }
                mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // All flags are cleared first so that exactly one entry ends up checked. A
                        // full notify then redraws both the old and the new highlighted rows.
                        for(ShapeBean shapeBean:list){
                            shapeBean.setCheck(false);
                        }
                        selectPosition=position;
                        // The large image is looked up by name in the second map. The Integer is
                        // unboxed, so every name from getShapeImage must also be a key there.
                        img_show_large.setImageResource(Constant.getShapeImage0().get(shape.getName()));
                        shape.setCheck(true);
                        notifyDataSetChanged();
                    }
                });
            }
        };
        shapeRecyclerView.setAdapter(adapter);
    }
    /**
     * Item类
     */
    class ShapeBean{
        boolean isCheck;
        String name;
        int shape;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getShape() {
            return shape;
        }

        public void setShape(int shape) {
            this.shape = shape;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }


    /**
     * Moves the selection one entry left; at index 0 nothing happens. For example, selectPosition
     * 2 becomes 1, that entry is checked and shown large, and the list scrolls so it is visible.
     */
    public void onLeft(){
        if(selectPosition>0){
            selectPosition--;
            for(ShapeBean shapeBean:list){
                shapeBean.setCheck(false);
            }
            img_show_large.setImageResource(Constant.getShapeImage0().get(list.get(selectPosition).getName()));
            list.get(selectPosition).setCheck(true);
            // The notify runs only once the adapter has been built.
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
            shapeRecyclerView.scrollToPosition(selectPosition);
        }
    }

    /**
     * Moves the selection one entry right. With 5 entries it stops at index 4, because the check 4
     * < 5-1 fails.
     */
    public void onRight(){
        if(selectPosition<list.size()-1){
            selectPosition++;
            for(ShapeBean shapeBean:list){
                shapeBean.setCheck(false);
            }
            img_show_large.setImageResource(Constant.getShapeImage0().get(list.get(selectPosition).getName()));
            list.get(selectPosition).setCheck(true);
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
            shapeRecyclerView.scrollToPosition(selectPosition);
        }
    }
    /**
     * 加载图片数据
     */
    public void initData(){
        // Clearing first means a repeated call rebuilds the list instead of appending duplicate
        // entries.
        list.clear();
        for(Map.Entry<String,Integer> map:Constant.getShapeImage().entrySet()){
            ShapeBean shapeBean=new ShapeBean();
            // Only the entry keyed "圆" starts checked; every other entry starts unchecked.
            if(map.getKey().equals("圆")){
                shapeBean.setCheck(true);
            }else {
                shapeBean.setCheck(false);
            }
            shapeBean.setName(map.getKey());
            // The cast unboxes the map's Integer into the drawable id for the thumbnail.
            shapeBean.setShape((int)map.getValue());
            list.add(shapeBean);
        }
    }
    @Override
    public void onClick(View v) {
        // Sends each arrow button to its step method. initView registers this listener only on
        // those two ids.
        switch (v.getId()){
            case R.id.onLeft:
                onLeft();
                break;
            case R.id.onRight:
                onRight();
                break;
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Logs whether the transition is an enter, then returns the default animation from super
        // unchanged.
        Log.v("=======enter======","enter="+enter);
        return super.onCreateAnimation(transit, enter, nextAnim);
    }
}
