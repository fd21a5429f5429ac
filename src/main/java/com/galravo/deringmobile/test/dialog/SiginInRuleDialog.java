/*
 * Shows a dialog with a fixed table of seven point-earning rules. The constructor does three steps
 * in a set order. It inflates the layout, then initView looks up the views and fills the
 * SmartTableView from hard-coded Rule rows, then initWindow sizes and centres the window. Tapping
 * the close icon or touching outside the dialog dismisses it.
 */
package com.galravo.deringmobile.test.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.test.view.SmartTableView;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到规则对话框
 */
public class SiginInRuleDialog extends Dialog implements View.OnClickListener {

    private SmartTableView smartTable;
    private TextView title_bar;
    private ImageView img_cancle;

    /**
     * Filled only inside initView, which the constructor calls once, so each dialog holds exactly
     * seven rows; calling initView again would append seven more.
     */
    public List<Rule> list = new ArrayList<Rule>();

    public SiginInRuleDialog(Context context) {
        super(context, R.style.dialog_0);
        // The content view must be set before initView, because its findViewById calls search this
        // layout.
        setContentView(R.layout.signin_dialog);
        initView();
        initWindow();
    }

    private void initWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog is the screen width minus 50 pixels, e.g. 1080 px becomes 1030 px.
        params.width = getContext().getResources().getDisplayMetrics().widthPixels - 50;
        window.setBackgroundDrawableResource(R.drawable.kuang_white_5);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    public void initView() {
        img_cancle = (ImageView) findViewById(R.id.img_cancle);
        img_cancle.setOnClickListener(this::onClick);
        title_bar = (TextView) findViewById(R.id.title_bar);
        title_bar.setTextColor(getContext().getResources().getColor(R.color.lightorange));
        title_bar.setTextSize(15);
        title_bar.setText("积分规则明细");
        smartTable = (SmartTableView) findViewById(R.id.table);

        // The second argument of each Column is the Rule field the table reads for that column, so
        // it must match XH, channel, frequency and count exactly.
        Column<String> name1 = new Column<>("序列", "XH");
        Column<String> name2 = new Column<>("渠道", "channel");
        Column<String> name3 = new Column<>("当天次数", "frequency");
        Column<String> name4 = new Column<>("单次积分", "count");

        list.add(new Rule("1", "每日签到", "1次", "+10分"));
        list.add(new Rule("2", "分享特价钻", "2次", "+5分"));
        list.add(new Rule("3", "分享推广图库", "2次", "+5分"));
        list.add(new Rule("4", "浏览裸钻", "2次", "+5分"));
        list.add(new Rule("5", "浏览戒托", "2次", "+5分"));
        list.add(new Rule("6", "浏览GIA证书", "2次", "+5分"));
        list.add(new Rule("7", "下单", "不限", "+50分"));

        // The order of the columns passed here is the left-to-right order on screen; the table
        // title is empty.
        TableData<Rule> data = new TableData<Rule>("", list, name1, name2, name3, name4);
        smartTable.setTableData(data);

        smartTable.getConfig().setContentStyle(new FontStyle(35, Color.BLACK));
        // Both sequence headers are turned off, so only the four named columns and their rows are
        // drawn.
        smartTable.getConfig().setShowXSequence(false);
        smartTable.getConfig().setShowYSequence(false);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon registers this listener, so every call comes from it.
        dismiss();
    }


    /**
     * The fields are public and named to match the Column keys in initView.
     */
    public class Rule {
        public String XH;
        public String channel;
        public String frequency;
        public String count;

        public Rule(String xh, String channel, String frequency, String count) {
            XH = xh;
            this.channel = channel;
            this.frequency = frequency;
            this.count = count;
        }
    }

}
