/*
 * Lists a set of diamond results vertically. The copy button writes one text line per item to the
 * system clipboard, then closes the dialog. setList clears and refills the list field the adapter
 * was built on and then refreshes it, so that instance must never be replaced. The list rows and
 * the copied text read the same getters, and both pass the shape code through Constant.getShape.
 */
package com.galravo.deringmobile.test.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.modle.response.DRLuoZuanResponse;
import com.galravo.deringmobile.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CopyDialog extends Dialog implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private TextView btn_cancel, btn_copy;
    private CompareDialogAdapter adapter;
    /**
     * Owned by the dialog and shared with the adapter; it is only cleared and refilled, never
     * reassigned.
     */
    private List<DRLuoZuanResponse.ResultBean> list = new ArrayList<>();
    private Context context;

    public CopyDialog(Context context) {
        super(context, R.style.dialog_0);
        this.context = context;
        setContentView(R.layout.compare_diamond_dialog);
        initView();
        adapter = new CompareDialogAdapter(list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        initWindow();
    }

    private void initWindow() {
        //获得dialog的window窗口
        Window window = getWindow();
        //设置window宽度
        WindowManager.LayoutParams lp = window.getAttributes();
        // Same sizing as the other dialogs: four fifths of the screen width, centred, and
        // dismissed on a touch outside.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;

        window.setBackgroundDrawableResource(R.drawable.kuang_white_5);   //设置弹框背景
        //window 位置(默认居中)
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);      //点击外部Dialog消失
    }

    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        btn_cancel = (TextView) findViewById(R.id.cancel);
        btn_copy = (TextView) findViewById(R.id.copy);

        btn_cancel.setOnClickListener(this::onClick);
        btn_copy.setOnClickListener(this::onClick);
    }

    /**
     * Items are taken in the set's iteration order, so row numbers and clipboard lines follow that
     * order. An empty set leaves the list empty, which makes the copy button do nothing.
     */
    public void setList(Set<DRLuoZuanResponse.ResultBean> list) {
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.copy:
                // With nothing listed, the button returns at once: the clipboard is not changed,
                // no toast is shown and the dialog stays open.
                if (list.size() == 0) return;
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipDataCopy;
                String string = "";
                for (DRLuoZuanResponse.ResultBean item : list) {
                    // Each item adds one line of slash-separated fields, starting with the
                    // certificate number and ending with a ¥-prefixed price and a newline, so the
                    // copied text ends with a trailing newline.
                    string += "证书号：" + item.getDiaCertNo() + "/" + item.getDiaCarat() + "/" + Constant.getShape(item.getDiaShape()) + "/" + item.getDiaCol() + "/" + item.getDiaClar() + "/" + item.getDiaCut() + "/" + item.getDiaPol() + "/" + item.getDiaFlor() + "/" + item.getDiaSym() + "/￥" + item.getDiaPrice() + "\n";
                }
                // A null label is passed, so the clip carries only the text.
                clipDataCopy = ClipData.newPlainText(null, string);
                cmb.setPrimaryClip(clipDataCopy);
                Toast.makeText(context, "复制成功!", Toast.LENGTH_SHORT).show();
                dismiss();
                break;
            default:
                break;
        }
    }

    public class CompareDialogAdapter extends BaseQuickAdapter<DRLuoZuanResponse.ResultBean, BaseViewHolder> {

        public CompareDialogAdapter(List<DRLuoZuanResponse.ResultBean> data) {
            super(R.layout.diamond_copy_recyclerview, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DRLuoZuanResponse.ResultBean item) {
            TextView xh = helper.getView(R.id.xh);
            TextView zz = helper.getView(R.id.zz);
            TextView xz = helper.getView(R.id.xz);
            TextView ys = helper.getView(R.id.ys);
            TextView jd = helper.getView(R.id.jd);
            TextView qg = helper.getView(R.id.qg);
            TextView pg = helper.getView(R.id.pg);
            TextView dc = helper.getView(R.id.dc);
            TextView yg = helper.getView(R.id.yg);
            TextView jg = helper.getView(R.id.jg);

            // The first column is a 1-based row number taken from the holder's layout position, so
            // the first row shows 1.
            xh.setText((helper.getLayoutPosition() + 1) + "");
            zz.setText(item.getDiaCarat() + "");
            xz.setText(Constant.getShape(item.getDiaShape()));
            ys.setText(item.getDiaCol());
            jd.setText(item.getDiaClar());
            qg.setText(item.getDiaCut());
            pg.setText(item.getDiaPol());
            yg.setText(item.getDiaFlor());
            dc.setText(item.getDiaSym());
            jg.setText("￥" + item.getDiaPrice());
        }
    }
}
