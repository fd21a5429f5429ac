/*
 * Shows the user's records with PointType 1, each value prefixed with a plus sign. Unlike the
 * other tabs, all setup happens in onCreateView. It inflates the layout, finds the views, binds
 * the adapter to the shared list and calls getSignInScoreRecord before returning the root. The
 * request asks for page 1 of up to 40 records with type argument 1. Matching records refill the
 * list, and on the UI thread the fragment shows either the list or the C1 panel.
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
import com.galravo.deringmobile.test.request.PaginationBeanB;
import com.galravo.deringmobile.test.response.SignInScoreRecordResponse;

import java.util.ArrayList;
import java.util.List;

public class SignIn_Two_Fragment extends Fragment {


    private Sign_In_Two_Fragment_Adapter adapter;
    private RecyclerView recyclerView;
    /**
     * The adapter keeps this same object, so updates are made by clear and add, never by assigning
     * a new list.
     */
    private List<SignInScoreRecordResponse.ResultBean> list = new ArrayList<>();
    /**
     * Holds the inflated root; the onViewCreated parameter and showView's int argument reuse the
     * name and hide this field there.
     */
    private View view;
    private ConstraintLayout C1;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views, adapter and fetch are all set up here before the root is returned, so
        // onViewCreated adds nothing.
        view = inflater.inflate(R.layout.sigin_fragment2, container, false);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        C1 = view.findViewById(R.id.C1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new Sign_In_Two_Fragment_Adapter(list);
        recyclerView.setAdapter(adapter);
        // The request is sent before the view is attached; the callbacks only use recyclerView, C1
        // and adapter, which are already assigned at this point.
        getSignInScoreRecord();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    /**
     * 获取积分记录
     */
    public void getSignInScoreRecord() {
        PaginationBeanB paginationBean=new PaginationBeanB();
        paginationBean.Page=1;
        // Only page 1 with up to 40 rows is requested; later pages are never fetched.
        paginationBean.Rows=40;
        paginationBean.Sidx="";
        paginationBean.Sord="";
        AppImpl.getInstance().GetUserPointRecordList(1,paginationBean,
                new CallBack<SignInScoreRecordResponse>() {
                    @Override
                    public void success(SignInScoreRecordResponse response) {
                        list.clear();

                        for (int i = 0; i < response.result.size(); i++) {
                            // Only PointType == 1 records are kept; the filter runs on the client
                            // even though the request already passed type 1.
                            if (response.result.get(i).PointType==1){
                                list.add(response.result.get(i));
                            }
                        }
                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // When nothing matches, C1 is shown and the adapter is not
                                // notified; the hidden list view may still hold old rows.
                                if (list.size()==0){
                                    showView(2);
                                }else {
                                    showView(1);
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
                                // Any request failure switches to C1, leaving the current list
                                // contents untouched.
                                showView(2);
                            }
                        });
                    }
                });
    }

    /**
     * Mode 1 shows the list and hides C1, and mode 2 does the reverse; other values do nothing.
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
     * Shares its row layout with SignIn_Three_Fragment's adapter, but shows values as gains
     * instead of deductions.
     */
    public class Sign_In_Two_Fragment_Adapter extends BaseQuickAdapter<SignInScoreRecordResponse.ResultBean, BaseViewHolder> {

        public Sign_In_Two_Fragment_Adapter(List<SignInScoreRecordResponse.ResultBean> data) {
            super(R.layout.sign_fragment_two_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SignInScoreRecordResponse.ResultBean item) {
            TextView title_str = helper.getView(R.id.title_str);
            TextView score_str = helper.getView(R.id.score_str);
            title_str.setText(item.PointName);
            // Each value gets a plus prefix, e.g. PointValue 10 shows as "+10".
            score_str.setText("+" + item.PointValue);
        }
    }
}
