/*
 * Shows the diamonds passed in the "data" bundle as a list, lets the user raise prices per row or
 * for all rows through DiamondAddPriceDialog, and copies the list as text to the clipboard. Price
 * changes are written straight into the beans held by list and the adapter is told to redraw, so
 * the copied text carries the adjusted prices.
 */
package com.galravo.deringmobile.mvp.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.mvp.modle.response.DRLuoZuanResponse;
import com.galravo.deringmobile.test.dialog.DiamondAddPriceDialog;
import com.galravo.deringmobile.utils.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 复制
 */

public class CopyDiamondActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout button_btoom;
    private RecyclerView mRecyclerView;
    private TextView btn_compare;
    private TextView btn_share;
    private CompareDialogAdapter adapter;
    private List<DRLuoZuanResponse.ResultBean> checkSet;
    /**
     * The rows shown and edited. addAll copies references from checkSet, so a price changed here
     * also changes the same bean in checkSet.
     */
    private List<DRLuoZuanResponse.ResultBean> list = new ArrayList<>();
    /**
     * Row whose BJ button was tapped last; the dialog callback reads it to pick the bean to
     * reprice.
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copy_diamond);
        initView();
    }

    private void initView() {
        button_btoom = (LinearLayout) findViewById(R.id.button_btoom);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        btn_compare = (TextView) findViewById(R.id.btn_compare);
        btn_share = (TextView) findViewById(R.id.btn_share);

        // The two bottom-bar buttons are relabeled, so btn_compare becomes the batch price action
        // and btn_share the copy action.
        btn_compare.setText("批量报价");
        btn_compare.setTextColor(getResources().getColor(R.color.diamond_copy));
        btn_share.setText("复制");
        btn_share.setTextColor(getResources().getColor(R.color.white));


        Bundle bundle = getIntent().getBundleExtra("data");
        // Precondition: the intent must carry the "data" bundle holding a serializable "checkSet"
        // list.
        checkSet = (List<DRLuoZuanResponse.ResultBean>) bundle.getSerializable("checkSet");
        list.addAll(checkSet);
        adapter = new CompareDialogAdapter(list);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

        btn_compare.setOnClickListener(this::onClick);
        btn_share.setOnClickListener(this::onClick);

    }


    /**
     * Binds one bean per row; the diamond_copy_list_recyclerview layout supplies the text views
     * looked up by id.
     */
    public class CompareDialogAdapter extends BaseQuickAdapter<DRLuoZuanResponse.ResultBean, BaseViewHolder> {

        public CompareDialogAdapter(List<DRLuoZuanResponse.ResultBean> data) {
            super(R.layout.diamond_copy_list_recyclerview, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DRLuoZuanResponse.ResultBean item) {
            TextView ZZ = helper.getView(R.id.ZZ);
            TextView XZ = helper.getView(R.id.XZ);
            TextView YS = helper.getView(R.id.YS);
            TextView JD = helper.getView(R.id.JD);
            TextView QPDY = helper.getView(R.id.QPDY);
            TextView JG = helper.getView(R.id.JG);
            TextView GIA = helper.getView(R.id.GIA);
            TextView BJ = helper.getView(R.id.BJ);

            ZZ.setText(item.getDiaCarat() + "");
            XZ.setText(Constant.getShape(item.getDiaShape()));
            YS.setText(item.getDiaCol());
            JD.setText(item.getDiaClar());
            // Joins four grading fields with slashes, in the same order the clipboard text uses.
            QPDY.setText(item.getDiaCut() + "/" + item.getDiaPol() + "/" + item.getDiaFlor() + "/" + item.getDiaSym());
            JG.setText("￥" + item.getDiaPrice());
            GIA.setText("证书号: GIA" + item.getDiaCertNo());

            BJ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read when the button is clicked, not when the row is bound,
                    // and is stored in the shared field for the callback.
                    position = helper.getPosition();
                    DiamondAddPriceDialog dialog = new DiamondAddPriceDialog(CopyDiamondActivity.this);
                    // Type 1 multiplies the price by activity and any other type adds upgrade; the
                    // result goes through float and Math.round, so 999 × 1.05 = 1048.95 becomes
                    // 1049, and 1000 + 50 becomes 1050.
                    dialog.setChangePrice((type, activity, upgrade) -> {
                        if (type == 1) {
                            list.get(position).setDiaPrice(Math.round((float) (item.getDiaPrice() * (double) activity)));
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        } else {
                            list.get(position).setDiaPrice(Math.round((float) (item.getDiaPrice() + (double) upgrade)));
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_compare://报价
                DiamondAddPriceDialog dialog = new DiamondAddPriceDialog(CopyDiamondActivity.this);
                // Applies the same rule to every row in place, so repeated quotes compound: 1000 ×
                // 1.1 applied twice gives 1100, then 1210.
                dialog.setChangePrice((type, activity, upgrade) -> {
                    if (type == 1) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setDiaPrice(Math.round((float) (list.get(i).getDiaPrice() * (double) activity)));
                        }
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setDiaPrice(Math.round((float) (list.get(i).getDiaPrice() + (double) upgrade)));
                        }
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
                dialog.show();

                break;
            case R.id.btn_share://复制
                // With no rows, nothing is copied and no toast appears.
                if (list.size() == 0) {
                    return;
                }

                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                String data = "";
                for (DRLuoZuanResponse.ResultBean bean : list) {
                    // Builds one line per diamond: certificate number, carat, shape name, colour,
                    // clarity, four grading fields and the price, with each line ending in a
                    // newline.
                    data += "证书号：" + bean.getDiaCertNo() + "/" + bean.getDiaCarat() + "/" + Constant.getShape(bean.getDiaShape()) + "/" + bean.getDiaCol() + "/" + bean.getDiaClar() + "/" + bean.getDiaCut() + "/" + bean.getDiaPol() + "/" + bean.getDiaFlor() + "/" + bean.getDiaSym() + "/￥" + bean.getDiaPrice() + "\n";
                }

                ClipData mClipData = ClipData.newPlainText(null, data);
                cm.setPrimaryClip(mClipData);
                Toast.makeText(this, "复制成功!", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
