/*
 * Shows the user's records with PointType 2, each value prefixed with a minus sign. onViewCreated
 * binds the adapter to the shared list and calls getSignInScoreRecord. That method requests page 1
 * of up to 40 records with type argument 2. On success the matching records are copied into the
 * list, and on the UI thread the method either shows them or shows the C1 panel when none match.
 * Errors also show C1.
 */
package com.galravo.deringmobile.test.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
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

public class SignIn_Three_Fragment extends Fragment {


    private Sign_In_Three_Fragment_Adapter adapter;
    private RecyclerView recyclerView;
    /**
     * Shared by reference with the adapter, so it is refilled in place rather than replaced.
     */
    private List<SignInScoreRecordResponse.ResultBean> list = new ArrayList<>();
    private ConstraintLayout C1;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sigin_fragment3, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        C1 = view.findViewById(R.id.C1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new Sign_In_Three_Fragment_Adapter(list);
        recyclerView.setAdapter(adapter);
        // Fetching starts only after the adapter is attached, so the callback can notify it.
        getSignInScoreRecord();
    }


    /**
     * 获取消费记录
     */
    public void getSignInScoreRecord() {
        PaginationBeanB paginationBean=new PaginationBeanB();
        // Only page 1 with up to 40 rows is ever requested, so records beyond the first 40 are
        // never loaded.
        paginationBean.Page=1;
        paginationBean.Rows=40;
        paginationBean.Sidx="";
        paginationBean.Sord="";

        AppImpl.getInstance().GetUserPointRecordList(2,paginationBean,
                new CallBack<SignInScoreRecordResponse>() {
                    @Override
                    public void success(SignInScoreRecordResponse response) {

                        list.clear();
                        // The response is filtered again on PointType == 2, so any record of
                        // another type is dropped even though the request already passed 2.
                        for (int i = 0; i < response.result.size(); i++) {
                            if (response.result.get(i).PointType==2){
                                list.add(response.result.get(i));
                            }
                        }
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // An empty filtered list shows C1 without notifying the adapter;
                                // the list view stays hidden, so its stale rows are not seen.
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
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed request always shows C1, whatever the list already
                                // held.
                                showView(2);
                            }
                        });

                    }
                });
    }

    /**
     * Mode 1 shows the list and hides C1, and mode 2 does the reverse; any other value leaves both
     * unchanged.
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
     * Uses the same row layout as SignIn_Two_Fragment's adapter; only the sign prefix differs.
     */
    public class Sign_In_Three_Fragment_Adapter extends BaseQuickAdapter<SignInScoreRecordResponse.ResultBean, BaseViewHolder> {

        public Sign_In_Three_Fragment_Adapter(List<SignInScoreRecordResponse.ResultBean> data) {
            super(R.layout.sign_fragment_two_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SignInScoreRecordResponse.ResultBean item) {
            TextView title_str = helper.getView(R.id.title_str);
            TextView score_str = helper.getView(R.id.score_str);
            title_str.setText(item.PointName);
            // Each value gets a minus prefix, e.g. PointValue 50 shows as "-50".
            score_str.setText("-" + item.PointValue);
        }
    }
}
