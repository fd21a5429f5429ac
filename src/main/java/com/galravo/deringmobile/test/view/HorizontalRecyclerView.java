/*
 * Shows a sign-in strip: a header with the streak count, a calendar button and a sign-in button
 * above a horizontal list of day cells. setList copies a ResultBean list into list, which
 * SignInAdapter renders. It counts the entries whose Point is 10 and sets checkToday when one of
 * them falls on today's day of the month. checkToday switches the sign-in button's look and blocks
 * further sign-in taps. Otherwise those taps, like calendar taps, go to the ClickListener.
 */
package com.galravo.deringmobile.test.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.test.response.SignInHoriCalenderResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HorizontalRecyclerView extends LinearLayout implements View.OnClickListener {
    private View view;
    private TextView QDrecord;
    private TextView QDcalender;
    private TextView signin;
    private RecyclerView mRecyclerView;
    private SignInAdapter adapter;
    private ClickListener clickListener;
    public Calendar calendar = Calendar.getInstance();

    /**
     * Day of the month, taken once when the view is created; setList compares ThisDay against it.
     */
    public int date = calendar.get(Calendar.DATE);

    /**
     * Backing list of SignInAdapter. setList changes it in place, so the adapter keeps the same
     * reference.
     */
    public List<SignInHoriCalenderResponse.ResultBean> list = new ArrayList<>();
    public boolean checkToday = false;

    public HorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.activity_horizontalrecycler_view, this, false);
        addView(view);
        QDrecord = view.findViewById(R.id.QDrecord);
        QDcalender = view.findViewById(R.id.QDcalender);
        signin = view.findViewById(R.id.Signin);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        // Both buttons route to onClick, which tells them apart by view id.
        QDcalender.setOnClickListener(this::onClick);
        signin.setOnClickListener(this::onClick);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SignInAdapter(list);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.QDcalender:
                // clickListener is called without a null check, so setClickListener must run
                // before the buttons can be tapped.
                clickListener.ClickCalender();
                break;
            case R.id.Signin:
                // Sign-in taps are ignored once today is marked as signed in.
                if (!checkToday)
                    clickListener.ClickSignIn();
                break;
        }
    }

    public void setList(List<SignInHoriCalenderResponse.ResultBean> list2) {
        int count = 0;
        checkToday = false;
        // Clearing and refilling, rather than reassigning, keeps the adapter pointing at this
        // list.
        list.clear();
        list.addAll(list2);
        for (int i = 0; i < list.size(); i++) {
            // Only entries with Point 10 count toward the streak and can mark today.
            if (list.get(i).Point == 10){
                count++;
                if (list.get(i).ThisDay==date)
                    checkToday=true;
            }
        }
        // The prefix is five characters long, so the span starting at index 5 covers exactly the
        // count's digits; for example, a count of 12 gives a span from 5 to 7.
        String sdate = "已连续签到" + count + "天";
        SpannableString spannableString = new SpannableString(sdate);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.lightorange)), 5, 5 + ("" + count).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        QDrecord.setText(spannableString);
        setSignIn(checkToday);
        // The adapter is refreshed last, after the header and the button reflect the new list.
        adapter.notifyDataSetChanged();
    }

    public void setSignIn(boolean isSignIn) {
        if (isSignIn) {
            signin.setText("已签到");
            signin.setBackgroundResource(R.drawable.grey_kuang_radiu);
        } else {
            signin.setText("签到");
            signin.setBackgroundResource(R.drawable.orange_kuang_radiu);
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void ClickCalender();

        void ClickSignIn();
    }

    public class SignInAdapter extends BaseQuickAdapter<SignInHoriCalenderResponse.ResultBean, BaseViewHolder> {
        private int month;

        public SignInAdapter(List<SignInHoriCalenderResponse.ResultBean> list) {
            super(R.layout.horizontal_list_view, list);
            // Calendar.MONTH starts at 0, so one is added; in March this gives 3, and a cell for
            // day 15 reads 3.15. The month is fixed when the adapter is built.
            month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Each bound holder is marked non-recyclable, so its views are never reused for
            // another position.
            holder.setIsRecyclable(false);
        }

        @Override
        protected void convert(BaseViewHolder helper, SignInHoriCalenderResponse.ResultBean item) {
            // A Point of 10 puts the icon as the cell's background; any other value shows a dot as
            // text.
            if (item.Point == 10)
                helper.getView(R.id.checkbox).setBackground(getResources().getDrawable(R.mipmap.jhzt_icon));
            else helper.setText(R.id.checkbox, ".");
            helper.setText(R.id.date, month + "." + item.ThisDay);
        }
    }
}
