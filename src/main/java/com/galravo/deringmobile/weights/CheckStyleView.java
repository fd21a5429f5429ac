/*
 * Embeddable counterpart of the style popup: the RecyclerView itself lays out the same three style
 * images in a three-column grid. Every constructor ends in init, which fills the list and attaches
 * the adapter. A tap stores the chosen StyleBean, rebinds every cell so the highlight moves, and
 * hands the bean to the listener. Nothing is selected until the first tap, and the view stays in
 * place afterwards.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.utils.MyItem;

import java.util.ArrayList;
import java.util.List;

public class CheckStyleView extends RecyclerView {
    private ImgAdapter adapter;
    private List<StyleBean> list = new ArrayList<>();
    private StyleBean checkedStyleBean;
    private ResultListener resultListener;

    public CheckStyleView(Context context) {
        this(context, null);
    }

    public CheckStyleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors funnel here, so the grid, the decoration and the data are set up whether
     * the view is created in code or inflated from XML.
     */
    public CheckStyleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        setLayoutManager(gridLayoutManager);
        addItemDecoration(new MyItem());
        init();
    }

    private void init() {
        list.add(new StyleBean(R.mipmap.img_ys_1, "蓝色", 1));
        list.add(new StyleBean(R.mipmap.img_ys_2, "红色", 2));
        list.add(new StyleBean(R.mipmap.img_ys_3, "粉色", 3));
        setAdapter(adapter = new ImgAdapter(list));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Refreshing the whole adapter rebinds all three cells, which clears the old red
                // frame and draws the new one.
                checkedStyleBean = list.get(position);
                adapter.notifyDataSetChanged();
                if (resultListener != null) {
                    resultListener.onResult(checkedStyleBean);
                }
            }
        });
    }

    /**
     * Optional; the listener hears only later taps, never the selection that already exists.
     */
    public CheckStyleView setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }


    /**
     * Inner class tied to this view; its name also serves as the identity used for highlighting.
     */
    public class StyleBean {
        public StyleBean(int icon, String name, int type) {
            this.icon = icon;
            this.name = name;
            this.type = type;
        }

        public int icon;
        public String name;
        public int type;
    }


    public class ImgAdapter extends BaseQuickAdapter<StyleBean, BaseViewHolder> {

        public ImgAdapter(List<StyleBean> data) {
            super(R.layout.imge_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StyleBean item) {
            ImageView imageView = helper.getView(R.id.img);
            imageView.setImageResource(item.icon);
            // Selection is matched by name rather than by reference, so any bean with an equal
            // name counts as checked. With no selection yet, every cell takes the else branch.
            if (checkedStyleBean != null && checkedStyleBean.name.equals(item.name)) {
                imageView.setBackgroundResource(R.drawable.strok_red_5_bg);
            } else {
                // Resource 0 clears the background, which recycled cells need so that a stale
                // frame does not linger.
                imageView.setBackgroundResource(0);
            }

        }
    }
}
