/*
 * Lists point tasks fetched through AppImpl and lets the host react when an unfinished task's
 * button is tapped. onViewCreated binds the adapter to the shared list, then calls getScoreRecord.
 * On success the list is replaced in place and the adapter is notified on the UI thread. On error
 * the list is hidden and the C1 panel is shown. The host must register a ClickListBtnInterface and
 * can call updateRecyclerview to fetch again.
 */
package com.galravo.deringmobile.test.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.test.response.SignInScoreTaskResponse;

import java.util.ArrayList;
import java.util.List;

public class SignIn_One_Fragment extends Fragment {


    private Sign_In_One_Fragment_Adapter adapter;
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list object, so it is only cleared and refilled, never
     * reassigned; a new list would not reach the adapter.
     */
    private List<SignInScoreTaskResponse.ResultBean> list = new ArrayList<>();
    private ConstraintLayout C1;

    /**
     * This must be set before a user taps an unfinished task, since the row click handler calls it
     * with no null check.
     */
    public ClickListBtnInterface clickListBtnInterface;

    public interface ClickListBtnInterface {
        public void ClickListBtnInterface(String categoryId);
    }

    /**
     * Hosts call this to receive the PointCategoryId of a tapped unfinished task.
     */
    public void setClickListBtnInterface(ClickListBtnInterface clickListBtnInterface) {
        this.clickListBtnInterface = clickListBtnInterface;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.signin_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        C1 = view.findViewById(R.id.C1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new Sign_In_One_Fragment_Adapter(list);
        recyclerView.setAdapter(adapter);
        // The fetch starts only after the adapter is attached, so the success callback always has
        // an adapter to notify.
        getScoreRecord();
    }

    @Override
    public void onDestroyView() {
        // The adapter is dropped with the view; onViewCreated builds a fresh one bound to the same
        // list if the view is recreated.
        adapter = null;
        super.onDestroyView();
    }

    /**
     * 得到积分任务
     */
    public void getScoreRecord() {
        AppImpl.getInstance().GetUserPointMallTaskList(
                new CallBack<SignInScoreTaskResponse>() {
                    @Override
                    public void success(SignInScoreTaskResponse response) {
                        showView(1);
                        // The old rows are cleared first, so a repeated fetch replaces the tasks
                        // rather than appending duplicates.
                        list.clear();
                        list.addAll(response.result);
                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }

                    @Override
                    public void error(String msg) {
                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the list is hidden and C1 is shown; list contents are
                                // left unchanged.
                                showView(2);
                            }
                        });
                    }
                });
    }

    /**
     * Mode 1 shows the list and hides C1, and mode 2 does the reverse; any other value changes
     * nothing.
     */
    public void showView(int view) {
        switch (view) {
            case 1:
                recyclerView.setVisibility(View.VISIBLE);
                C1.setVisibility(View.GONE);
                break;
            case 2:
                recyclerView.setVisibility(View.GONE);
                C1.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Public entry point for the host to reload the tasks, for example after a task is done.
     */
    public void updateRecyclerview() {
        getScoreRecord();
    }

    public class Sign_In_One_Fragment_Adapter extends BaseQuickAdapter<SignInScoreTaskResponse.ResultBean, BaseViewHolder> {

        public Sign_In_One_Fragment_Adapter(List<SignInScoreTaskResponse.ResultBean> data) {
            super(R.layout.sign_fragment_one_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SignInScoreTaskResponse.ResultBean item) {
            TextView title_str = helper.getView(R.id.title_str);
            TextView str1 = helper.getView(R.id.checkSpinner);
            TextView str2 = helper.getView(R.id.checkscore);
            TextView str3 = helper.getView(R.id.checkBtn);
            title_str.setText(item.PointCategoryName);
            // The order category gets fixed text instead of a per-time rate.
            if (item.PointCategoryName.equals("下单")) {
                str2.setText("销售1分钻石=50分");
            } else {
                // The text shows the total, then TotalPoint divided by TotalNums per time; e.g.
                // TotalPoint 10 and TotalNums 2 give " +10  5分/次".
                str2.setText(" +" + item.TotalPoint + "  " + item.TotalPoint / item.TotalNums + "分/次");
            }
            // Nums == 1 marks the task as finished: the spinner view gets the orange background
            // and the button turns grey with completed text. Any other value swaps the backgrounds
            // and offers the go-look label.
            if (item.Nums == 1) {
                str1.setBackground(getResources().getDrawable(R.drawable.orange_kuang_radiu));
                str3.setBackground(getResources().getDrawable(R.drawable.grey_kuang_radiu1));
                str3.setText("已完成");
            } else {
                str3.setBackground(getResources().getDrawable(R.drawable.orange_kuang_radiu));
                str1.setBackground(getResources().getDrawable(R.drawable.grey_kuang_radiu1));
                str3.setText("去看看");
            }
            // The listener is set again on every bind, so a recycled row always acts on the item
            // it currently shows.
            str3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //告诉外部我已经点击了
                    if (item.Nums == 1) {
                        //do nothing
                    } else {
                        // Only unfinished tasks are reported to the host; taps on finished ones do
                        // nothing.
                        clickListBtnInterface.ClickListBtnInterface(item.PointCategoryId);
                    }

                }
            });

        }
    }
}
