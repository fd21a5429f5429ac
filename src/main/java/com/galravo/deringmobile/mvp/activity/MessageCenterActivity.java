/*
 * Shows a paged, pull-to-refresh list of messages and keeps an action-bar button in step with the
 * unread count. A refresh or load-more gesture sets page and isPullStart. requestList then fills
 * the shared PaginationBean and fetches one page through AppImpl, and onMsgContentListSuccess
 * merges the rows into listAll, which the adapter renders directly, before asking for the unread
 * count. The right action-bar button sends a type 1 read request and reloads. A sticky EventBus
 * event of type READ_MSG_STATE sends a type 0 read request and sets that message's status to 4,
 * which hides its unread marker.
 */
package com.galravo.deringmobile.mvp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.EventBusBean;
import com.galravo.deringmobile.mvp.modle.enitry.PaginationBean;
import com.galravo.deringmobile.mvp.modle.response.MsgContentListResponse;
import com.galravo.deringmobile.mvp.modle.response.MsgReadContentResponse;
import com.galravo.deringmobile.mvp.modle.response.NoReadMsgNumResponse;
import com.galravo.deringmobile.net.api.AppImpl;
import com.galravo.deringmobile.utils.CallPhoneUtil;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.MyClickableSpan;
import com.galravo.deringmobile.utils.MsgClickableSpan;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.ActionBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenlabex.stateviewlayoutlibrary.StateViewLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {
    private ActionBarView mActionBarView;
    private StateViewLayout mStateViewLayout;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Page size sent with every request and the divisor for pageAll, so 100 rows and 250 records
     * give 3 pages.
     */
    private int rows = 100;
    /**
     * One-based number of the page being requested; refresh resets it to 1 and loadMore increments
     * it before comparing with pageAll.
     */
    private int page = 1;
    /**
     * Total page count, computed from the first successful response that arrives while it is still
     * 0 and never recomputed after that.
     */
    private int pageAll;
    /**
     * A single request object is reused; requestList overwrites all four fields it sends before
     * each call.
     */
    private PaginationBean Pagination = new PaginationBean();
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<MsgContentListResponse.DataBean> listAll = new ArrayList<>();
    private MsgContentListAdapter adapter;
    /**
     * True during a pull-to-refresh and false during load-more; it selects which refresh-layout
     * animation a response or error finishes.
     */
    boolean isPullStart;
    /**
     * Message received through the last READ_MSG_STATE event. The type 0 read callback sets its
     * status to 4 and redraws, so the change shows only if this same object is in listAll.
     */
    MsgContentListResponse.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        // initRecyclerView ends with autoRefresh, so creating the view also starts the first page
        // load.
        initView();
    }



    protected void initView() {
        mStateViewLayout = findViewById(R.id.mStateViewLayout);
        mActionBarView = findViewById(R.id.mActionBarView);
        // Hidden until a list load or an unread-count response decides the label and enabled
        // state.
        mActionBarView.getDefaultRightView().setVisibility(View.GONE);
        addRightView();
        initRecyclerView();
    }

    private void addRightView() {
        mActionBarView.getDefaultRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends an empty id list with type 1; on success the callback takes the type 1
                // branch, shows the zero-unread state and reloads the list.
                MsgReadContentTask(new ArrayList<String>(),1);
            }
        });
    }

    /**
     * Sends a read request for the given ids. On success, type 1 shows the zero-unread button and
     * triggers autoRefresh, and any other type sets dataBean's status to 4 and redraws the rows.
     * On error the button is hidden whatever the type.
     */
    private void MsgReadContentTask(ArrayList<String> list,final int type) {
        AppImpl.getInstance().MsgReadContentTask(list, type, new CallBack<MsgReadContentResponse>() {
            @Override
            public void success(MsgReadContentResponse response) {
                LogUtil.LOG_V("[MsgReadContentTask]->success = " + new Gson().toJson(response));
                if (type==1){
                    onNoReadMsgNumSuccess(0);
                    mRefreshLayout.autoRefresh();
                }else {
                    if (dataBean!=null) {
                        dataBean.setReadStatus(4);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void error(String msg) {
                LogUtil.LOG_V("[MsgReadContentTask]->error = " + msg);
                onNoReadMsgNumError(msg);
            }
        });
    }

    /**
     * An error is treated as zero unread, so the button is shown disabled instead of being hidden.
     */
    public void NoReadMsgNumTask() {
        AppImpl.getInstance().NoReadMsgNumTask(new CallBack<NoReadMsgNumResponse>() {
            @Override
            public void success(NoReadMsgNumResponse response) {
                onNoReadMsgNumSuccess(response.Data.NoReadNum);
            }

            @Override
            public void error(String msg) {
                onNoReadMsgNumSuccess(0);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back button id is handled; any other id falls through with no effect.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Always asks for the newest first by CreateDate, using the current page and rows.
     */
    public void requestList() {
        Pagination.page = page;
        Pagination.rows = rows;
        Pagination.sidx = "CreateDate";
        Pagination.sord = "DESC";
        MsgContentListTask(Pagination);
    }


    public void MsgContentListTask(PaginationBean item) {
        AppImpl.getInstance().MsgContentListTask(item, new CallBack<MsgContentListResponse>() {
            @Override
            public void success(MsgContentListResponse response) {
                onMsgContentListSuccess(response.getNoReadNum(),response.getRecordCount(), response.getData());
            }

            @Override
            public void error(String msg) {
                onMsgContentListError(msg);
            }
        });
    }

    private void initRecyclerView() {
        mRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        // The cast requires the RecyclerView's parent to give it margin-capable layout params; a
        // parent whose params lack margins makes this throw ClassCastException.
        ViewGroup.MarginLayoutParams marginLayoutParams=(ViewGroup.MarginLayoutParams)recyclerView.getLayoutParams();
        marginLayoutParams.leftMargin= Util.dpToPx(5);
        marginLayoutParams.rightMargin= Util.dpToPx(5);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        LinearLayoutManager msgContentListManager = new LinearLayoutManager(this);
        msgContentListManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(msgContentListManager);
        adapter = new MsgContentListAdapter(listAll);
        recyclerView.setAdapter(adapter);
        // Listeners and adapter are already set, so this auto refresh runs refresh() and loads
        // page 1 into a ready list.
        mRefreshLayout.autoRefresh();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the row outside the text spans passes that row's data to
                // MsgClickableSpan.toMsgCenter.
                MsgClickableSpan.toMsgCenter(MessageCenterActivity.this,listAll.get(position));
            }
        });
    }

    /**
     * The page is advanced before the check. With pageAll 3, a load-more from page 3 sets page to
     * 4 and ends the animation with the no-more-data flag instead of sending a request.
     */
    private void loadMore() {
        isPullStart=false;
        page++;
        if (page <= pageAll) {
            requestList();
        } else {
            mRefreshLayout.finishLoadMore(0, true, true);
        }
    }


    /**
     * Page 1 makes the success handler clear listAll, so a refresh replaces the rows instead of
     * appending duplicates.
     */
    private void refresh() {
        isPullStart = true;
        page = 1;
        requestList();
    }

    /**
     * readNum is only logged; the button state comes from the separate unread-count request at the
     * end.
     */
    public void onMsgContentListSuccess(int readNum, int totalLine,List<MsgContentListResponse.DataBean> msgContentList) {
        LogUtil.LOG_V("[onMsgContent]-->readNum = " + readNum);
        LogUtil.LOG_V("[onMsgContent]-->" + new Gson().toJson(msgContentList)+",readNum="+readNum);
        if (pageAll <= 0) {
            // Example: 250 records with rows 100 gives ceil(2.5) = 3. A first response with 0
            // records leaves pageAll at 0, so the next success computes it again.
            pageAll = (int) Math.ceil(totalLine * 1.0 / rows);
        }

        if (page == 1) {
            listAll.clear();
        }
        // Ends whichever animation started this request, chosen by the flag refresh or loadMore
        // set.
        if (isPullStart) {
            mRefreshLayout.finishRefresh(true);
        } else {
            mRefreshLayout.finishLoadMore(0, true, false);
        }
        listAll.addAll(msgContentList);
        adapter.notifyDataSetChanged();
        mRefreshLayout.setVisibility(View.VISIBLE);
        mStateViewLayout.setMode(StateViewLayout.NONE);
        mActionBarView.getDefaultRightView().setVisibility(View.VISIBLE);
        // The unread count is fetched again after every successful page, so the button follows the
        // server after each load.
        NoReadMsgNumTask();
    }

    /**
     * Ends the running animation. With no rows loaded it hides the list and button and switches
     * the state layout to mode 2; otherwise it keeps the earlier rows visible.
     */
    public void onMsgContentListError(String message) {
        LogUtil.LOG_V("[onMsgContent]-->onMsgContentListError=" + message);
        if (isPullStart) {
            mRefreshLayout.finishRefresh(true);
        } else {
            mRefreshLayout.finishLoadMore(0, true, false);
        }
        if (listAll.size()==0){
            mActionBarView.getDefaultRightView().setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.GONE);
            mStateViewLayout.setMode(StateViewLayout.NO_DATA);
        }else {
            mActionBarView.getDefaultRightView().setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            mStateViewLayout.setMode(StateViewLayout.NONE);
        }

    }

    /**
     * Runs on the main thread. Being sticky, it also receives the most recent matching event
     * posted before this subscriber registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMain(EventBusBean eventBusBean) {
        switch (eventBusBean.getType()) {
            case EventBusBean.READ_MSG_STATE:
                // Kept in dataBean so the type 0 success callback can update this same message.
                dataBean = ((MsgContentListResponse.DataBean) eventBusBean.getT());
                ArrayList<String> msgIds = new ArrayList<>();
                msgIds.add(dataBean.getContentId());
                MsgReadContentTask(msgIds,0);
                NoReadMsgNumTask();
                break;
        }
    }

    /**
     * Always shows the button. A count above 0 enables it at full opacity; 0 or less disables it
     * at 0.4 alpha with the other label.
     */
    public void onNoReadMsgNumSuccess(int NoReadMsgNum) {
        LogUtil.LOG_V("onNoReadMsgNumSuccess--->" + NoReadMsgNum);
        mActionBarView.getDefaultRightView().setVisibility(View.VISIBLE);
        if (NoReadMsgNum > 0) {
            mActionBarView.getDefaultRightView().setText("全读");
            mActionBarView.getDefaultRightView().setEnabled(true);
            mActionBarView.getDefaultRightView().setAlpha(1.0f);
        } else {
            mActionBarView.getDefaultRightView().setText("全部已读");
            mActionBarView.getDefaultRightView().setEnabled(false);
            mActionBarView.getDefaultRightView().setAlpha(0.4f);
        }
    }

    /**
     * Called from the read request's error path; it hides the button entirely.
     */
    public void onNoReadMsgNumError(String msg) {
        LogUtil.LOG_V("onNoReadMsgNumSuccess--->" + msg);
        mActionBarView.getDefaultRightView().setVisibility(View.GONE);

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds each DataBean to item_msg_list_layout; the list passed in is listAll itself.
     */
    public class MsgContentListAdapter extends BaseQuickAdapter<MsgContentListResponse.DataBean,BaseViewHolder>{

        public MsgContentListAdapter(List<MsgContentListResponse.DataBean> data) {
            super(R.layout.item_msg_list_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MsgContentListResponse.DataBean item) {
            String contentString=item.getMsgContent();
            try {
                // When the content is null or empty, nothing in the row is bound, including time
                // and marker.
                if(!TextUtils.isEmpty(contentString)){
                    SpannableString spannableString=new SpannableString( contentString );
                    // A non-empty result counts as a number in the text and is located by its
                    // first occurrence with indexOf.
                    String phone=CallPhoneUtil.checkCellphone(contentString);
                    if(!TextUtils.isEmpty(phone)){
                        int start=contentString.indexOf(phone);
                        // a cellphone number is 11 digits long
                        ForegroundColorSpan foregroundColorSpanPhone = new ForegroundColorSpan(Color.BLUE);
                        MyClickableSpan myClickableSpan = new MyClickableSpan(MessageCenterActivity.this,phone);
                        // The number span is a fixed 11 characters from start, e.g. start 5 covers
                        // 5 to 16. Text before and after gets MsgClickableSpan spans that act on
                        // the item, and the number itself gets MyClickableSpan with the phone.
                        spannableString.setSpan(foregroundColorSpanPhone,start,start+11,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(myClickableSpan,start,start+11,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new MsgClickableSpan(MessageCenterActivity.this,item),0,start,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableString.setSpan(new MsgClickableSpan(MessageCenterActivity.this,item),start+11,contentString.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                    }else {
                        spannableString.setSpan(new MsgClickableSpan(MessageCenterActivity.this,item),0,contentString.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }

                    helper.setText(R.id._msg_tv_content, spannableString);
                    ((TextView)helper.getView(R.id._msg_tv_content)).setMovementMethod(LinkMovementMethod.getInstance());
                    helper.setText(R.id._msg_tv_time, item.getCreateDate());
                    // Status 4 is the value MsgReadContentTask writes on a single read, and it
                    // hides the unread marker.
                    if(item.getReadStatus()==4){
                        helper.getView(R.id._msg_im_state).setVisibility(View.GONE);
                    }else {
                        helper.getView(R.id._msg_im_state).setVisibility(View.VISIBLE);
                    }
                }

            }catch (NullPointerException e){
                // A NullPointerException anywhere in binding is printed, and the row keeps
                // whatever was bound before it.
                e.printStackTrace();
            }
        }
    }
}
