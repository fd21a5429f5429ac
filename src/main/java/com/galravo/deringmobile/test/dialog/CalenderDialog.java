/*
 * Pops up a seven-column month grid and lets the user step to the next or previous month. Each
 * step hands the new year and month to a Click callback, which is expected to load that month and
 * pass it back through setList. Year and Month hold the month on screen; onClick changes them
 * before calling the callback, and setList overwrites them again. setClick must be called before
 * any arrow or the close icon is tapped, because onClick calls click without a null check. The
 * inner adapter draws the day cells from the shared list field.
 */
package com.galravo.deringmobile.test.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.test.response.SignInHoriCalenderResponse;
import com.galravo.deringmobile.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class CalenderDialog extends Dialog implements View.OnClickListener{
    public int Year, Month;
    public Click click;
    private CalenderDialog.SignInAdapter adapter;
    private TextView month, year;

    /**
     * Binds one grid cell per ResultBean. Cells with ThisDay 0 are the blank padding cells that
     * setList puts before day one, and they show empty text.
     */
    public class SignInAdapter extends BaseQuickAdapter<SignInHoriCalenderResponse.ResultBean, BaseViewHolder> {
        @Override
        public void onBindViewHolder(BaseViewHolder holder, int positions) {
            super.onBindViewHolder(holder, positions);
            // Turning off recycling for each bound holder means every cell's background comes from
            // its own convert call rather than from a reused view.
            holder.setIsRecyclable(false);
        }

        public SignInAdapter(List<SignInHoriCalenderResponse.ResultBean> list) {
            super(R.layout.activity_calender_vertical_view, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, SignInHoriCalenderResponse.ResultBean item) {
            TextView date = helper.getView(R.id.date);
            if (item.ThisDay != 0) {
                date.setText(item.ThisDay + "");
            } else {
                date.setText("");
            }
            // A Point of exactly 10 gets the orange circle. Any other value, including the padding
            // cells' 0, gets the white one.
            if (item.Point == 10) {
                date.setBackground(CalenderDialog.this.getContext().getResources().getDrawable(R.drawable.circle_orange));
            } else {
                date.setBackground(CalenderDialog.this.getContext().getResources().getDrawable(R.drawable.circle_white));
            }
        }
    }

    private RecyclerView myGrideview;
    public List<SignInHoriCalenderResponse.ResultBean> list = new ArrayList<>();
    private ImageView up, down, img_cancle;
    private LinearLayout pic_calender;
    private Context context;

    public CalenderDialog(Context context) {
        super(context, R.style.dialog_0);
        this.context = context;
        setContentView(R.layout.calender_dialog);
        initView();
        adapter = new CalenderDialog.SignInAdapter(list);
        GridLayoutManager gridManager = new GridLayoutManager(getContext(), 7);
        myGrideview.setLayoutManager(gridManager);
        myGrideview.setAdapter(adapter);
        initWindow();
    }

    private void initWindow() {
        //获得dialog的window窗口
        Window window = getWindow();
        //设置window宽度
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog takes four fifths of the screen width, e.g. 864 px on a 1080 px wide display.
        // It is centred and closes on a touch outside.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;

        window.setBackgroundDrawableResource(R.drawable.kuang_white_5);   //设置弹框背景
        //window 位置(默认居中)
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);      //点击外部Dialog消失
    }

    public void initView() {
        img_cancle = (ImageView) findViewById(R.id.img_cancle);
        up = (ImageView) findViewById(R.id.up);
        down = (ImageView) findViewById(R.id.down);
        pic_calender = (LinearLayout) findViewById(R.id.pic_calender);

        img_cancle.setOnClickListener(this::onClick);
        up.setOnClickListener(this::onClick);
        down.setOnClickListener(this::onClick);
        pic_calender.setOnClickListener(this::onClick);

        myGrideview = (RecyclerView) findViewById(R.id.myGrideview);
        year = (TextView) findViewById(R.id.year);
        month = (TextView) findViewById(R.id.month);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.up:
                // Stepping forward past December wraps to January of the next year, so 2023/12
                // becomes 2024/1. The down branch mirrors this, going from January to December of
                // the year before.
                if (Month + 1 <= 12)
                    Month += 1;
                else {
                    Month = 1;
                    Year += 1;
                }
                click.Click(Year, Month);
                break;
            case R.id.down:
                if (Month - 1 >= 1)
                    Month -= 1;
                else {
                    Month = 12;
                    Year -= 1;
                }
                click.Click(Year, Month);
                break;
            case R.id.img_cancle:
                click.Cancel();
            default:
                break;
        }
    }

    public void setList(int year, int month, List<SignInHoriCalenderResponse.ResultBean> list) {
        this.Year = year;
        this.Month = month;
        this.year.setText(year + "年");
        // A single-digit month is padded with a leading zero, so 3 shows as "03月" and 11 as "11月".
        if (("" + month).length() == 1) {
            this.month.setText("0" + month + "月");
        } else {
            this.month.setText(month + "月");
        }
        this.list.clear();
        // The number of blank cells is one less than what Util.day returns for the first of the
        // month, so a return of 1 adds none and 7 adds six. All blanks share one ResultBean(0, 0)
        // instance.
        int day = Util.day(year, month, 1);
        SignInHoriCalenderResponse.ResultBean resultBean = new SignInHoriCalenderResponse.ResultBean(0, 0);
        for (int i = 1; i < day; i++) {
            this.list.add(resultBean);
        }
        // The caller's items follow the blanks in the order given, and the adapter is then
        // refreshed from the same list instance it was built on.
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public interface Click {
        void Click(int year, int month);

        void Cancel();
    }

    public void setClick(Click click) {
        this.click = click;
    }
}
