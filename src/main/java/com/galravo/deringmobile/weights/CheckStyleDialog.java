/*
 * Shows a small popup that offers three style images in a one-row, three-column grid and reports
 * which one was tapped. The constructor builds the view tree in code before init fills the list
 * and attaches the adapter, so the RecyclerView exists before init uses it. Callers chain
 * setPointXY, setChecked and setResultListener before showing it. A tap stores the chosen
 * StyleBean, passes it to the listener and closes the dialog.
 */
package com.galravo.deringmobile.weights;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.utils.MyItem;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class CheckStyleDialog extends Dialog {
    private ImgAdapter adapter;
    private RecyclerView recyclerView;
    private List<StyleBean> list = new ArrayList<>();
    /**
     * Current selection: the first entry after init, then whatever setChecked or a tap stores.
     */
    private StyleBean checkedStyleBean;
    /**
     * Package-visible and optional; when it is null, a tap still updates the selection and
     * dismisses the dialog.
     */
    ResultListener resultListener;

    public CheckStyleDialog(Context context) {
        super(context, R.style.dialog_translucent);
        // Must run before init, because getContentView is what creates recyclerView, and init sets
        // the adapter on it.
        setContentView(getContentView());
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        init();
    }

    private void init() {
        // Each entry pairs an image resource with a name and a type code from 1 to 3. Three
        // entries fill exactly one row of the three-column grid.
        list.add(new StyleBean(R.mipmap.img_ys_1,"蓝色",1));
        list.add(new StyleBean(R.mipmap.img_ys_2,"红色",2));
        list.add(new StyleBean(R.mipmap.img_ys_3,"粉色",3));
        checkedStyleBean=list.get(0);
        recyclerView.setAdapter(adapter = new ImgAdapter(list));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener receives the StyleBean object itself, so callers can read its icon,
                // name and type.
                checkedStyleBean=list.get(position);
                adapter.notifyDataSetChanged();
                if(resultListener!=null){
                    resultListener.onResult(checkedStyleBean);
                }
                // Dismissing on every tap makes this a single-choice picker; showing the same
                // instance again keeps the last selection in checkedStyleBean.
                dismiss();
            }
        });
    }


    private View getContentView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        // Zero top padding lets the 40dp title row sit flush with the framed top edge, while the
        // sides and bottom get 5dp.
        linearLayout.setPadding(Util.dpToPx(5), 0, Util.dpToPx(5), Util.dpToPx(5));
        ThemeUtil.instance().setStorkBackground(linearLayout, ThemeUtil.instance().actionBarColor1, 5);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView textView = new TextView(getContext());
        textView.setText("请选择样色");
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        linearLayout.addView(textView, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.dpToPx(40)));


        recyclerView = new RecyclerView(getContext());
        // Three columns with vertical orientation, so items wrap into rows of three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        linearLayout.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        recyclerView.addItemDecoration(new MyItem());


        return linearLayout;
    }

    /**
     * Places the popup at window coordinates. TOP|LEFT gravity makes x and y offsets from the
     * top-left corner: (100, 300) puts the dialog's corner 100px right and 300px down. The width
     * is fixed at 200dp.
     */
    public CheckStyleDialog setPointXY(int x, int y) {
        Window window = getWindow();
        window.setGravity(Gravity.TOP|Gravity.LEFT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width=Util.dpToPx(200);
        params.x = x;
        params.y = y;
        window.setAttributes(params);
        return this;
    }


    /**
     * Replaces the selection and redraws the grid if the adapter already exists; it does not
     * notify the listener.
     */
    public CheckStyleDialog setChecked(StyleBean bean){
        this.checkedStyleBean=bean;
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
        return this;
    }


    public CheckStyleDialog setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }


    /**
     * Inner rather than static, so each instance needs an enclosing dialog; the fields are public
     * and mutable.
     */
    public class StyleBean {
        public StyleBean(int icon,String name,int type) {
            this.icon=icon;
            this.name=name;
            this.type=type;
        }
        public int icon;
        public String name;
        public int type;
    }


    /**
     * Binds each entry's icon into the img view of imge_layout; only the image is set per cell.
     */
    public class ImgAdapter extends BaseQuickAdapter<StyleBean, BaseViewHolder> {

        public ImgAdapter(List<StyleBean> data) {
            super(R.layout.imge_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StyleBean item) {
            ImageView imageView = helper.getView(R.id.img);
            imageView.setImageResource(item.icon);
        }
    }
}
