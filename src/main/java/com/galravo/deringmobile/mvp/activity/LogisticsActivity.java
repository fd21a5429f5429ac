/*
 * Shows shipment tracking for the order stored in MyApplication.resultList. onCreate binds the
 * views and fills in the address, then LogisticsTask runs. That task first fetches the server time
 * and stores it in BaseRequest.nowt, and only then builds a LogisticsRequest from the order's id
 * and order number. The response arrives on the main thread, closes the progress dialog, and a
 * successful one fills in the status, carrier, waybill number and a list of tracking steps. getMap
 * turns the numeric status into a label.
 */
package com.galravo.deringmobile.mvp.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.adapter.MarshonRecyclerAdapter;
import com.galravo.deringmobile.mvp.modle.enitry.LogisticsResult;
import com.galravo.deringmobile.mvp.modle.enitry.OrderInfoResult;
import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.mvp.modle.request.LogisticsRequest;
import com.galravo.deringmobile.mvp.modle.response.LogisticsResponse;
import com.galravo.deringmobile.net.api.ApiClient;
import com.galravo.deringmobile.net.api.ApiInterface;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.weights.ActionBarView;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LogisticsActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Copied from the application-wide static in initView; it must already be set when this screen
	 * opens, because both the address and the request read it.
	 */
	private OrderInfoResult resultList;
	private RecyclerView mRecyclerView;
	private TextView tv_ydbh,tv_wlgs,tv_wuliu,tv_address;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics);
		initView();
		// Must follow initView, because the request is built from resultList, which initView
		// loads.
		LogisticsTask();
	}
	public void initView() {
		resultList = MyApplication.resultList;

		ActionBarView mAstionBarView = (ActionBarView) findViewById(R.id.mActionBarView);
		mAstionBarView.back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogisticsActivity.this.finish();
			}
		});
		tv_address=(TextView)findViewById(R.id.tv_address);
		tv_wuliu = (TextView)findViewById(R.id.tv_wuliu);
		tv_wlgs = (TextView)findViewById(R.id.tv_wlgs);
		tv_ydbh = (TextView)findViewById(R.id.tv_ydbh);
		tv_address.setText(resultList.getAddress());
		mRecyclerView = (RecyclerView)findViewById(R.id.mRecyclerView);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(LogisticsActivity.this));

	}

	@Override
	public void onClick(View view) {
		view.getId();
	}
	public void initData(final LogisticsResponse res){
		// The numeric status is turned into a label by getMap below.
		getMap(tv_wuliu,res.getResult().getStatus());
		tv_wlgs.setText("物流公司："+res.getResult().getName());
		tv_ydbh.setText("运单编号："+res.getResult().getOrder());

		// An adapter is created only when there is at least one step; with an empty list the
		// RecyclerView has no adapter and shows no rows.
		if(res.getResult().getData().size()>0){
			// The item count is fixed at the data size when the adapter is created, and convert
			// fills each row by position from the captured response.
			MarshonRecyclerAdapter mRecycleAdapter=new MarshonRecyclerAdapter(this,R.layout.item_wuliu_layout,res.getResult().getData().size(),false) {
				@Override
				public void convert(RecyclerView.ViewHolder viewHolder, int position) {
					ImageView img_state = (ImageView) viewHolder.itemView.findViewById(R.id.img_state);
					TextView name = (TextView) viewHolder.itemView.findViewById(R.id.name);
					TextView time = (TextView) viewHolder.itemView.findViewById(R.id.time);
					// Row 0 gets the highlighted icon and red text (ARGB 0xffff0000); every other
					// row gets the plain icon and black text.
					if (position == 0) {
						img_state.setBackgroundResource(R.drawable.wuliu_state_light);
						name.setTextColor(0xffff0000);
					} else {
						name.setTextColor(0xff000000);
						img_state.setBackgroundResource(R.drawable.wuliu_state);
					}

					// Each entry is cast to LogisticsResult.bean, so the response list must hold
					// that type or the cast throws.
					name.setText(res.getResult().getData().get(position).getContent());
					time.setText(res.getResult().getData().get(position).getTime());
				}
			};
			mRecyclerView.setAdapter(mRecycleAdapter);
			mRecycleAdapter.notifyDataSetChanged();
		}
	}

	public void LogisticsTask(){
		// ProgressDialog.show already displays the dialog; it stays up until one of the observer
		// callbacks dismisses it.
		progressDialog= ProgressDialog.show(this,"" ,"正在玩命加载中...");
		progressDialog.show();
		ApiClient.getServiceTime0(new CallBack() {
			@Override
			public void success(Object o) {
				// The server time goes into the shared static BaseRequest.nowt before the request
				// is built. A value that is not a number throws NumberFormatException here and
				// stops the request.
				BaseRequest.nowt=Long.parseLong(String.valueOf(o));
				LogisticsRequest logisticsRequest=new LogisticsRequest(resultList.getId(),resultList.getOrderNo());
				// The raw Map cast passes the request body as a String map. The call runs on a
				// background RxJava scheduler, and results are observed on the Android main
				// thread.
				ApiClient.createService(ApiInterface.class)
						.ApiLogisticsResponse((Map<String, String>) (Map) logisticsRequest.getBody())
						.subscribeOn(Schedulers.io())
						.subscribeOn(Schedulers.newThread())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer() {
							@Override
							public void onCompleted() {
								// All three callbacks dismiss the dialog, so it closes whichever
								// one arrives.
								LogisticsActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										progressDialog.dismiss();
									}
								});
							}

							@Override
							public void onError(Throwable e) {
								Log.e("LogisticsActivity", "logistics request failed", e);
								LogisticsActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										progressDialog.dismiss();
										LogUtil.showToast(LogisticsActivity.this,0,"物流信息加载失败");
									}
								});
							}

							@Override
							public void onNext(final Object o) {
								LogisticsActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										progressDialog.dismiss();
										// Items that are not a LogisticsResponse are ignored.
										// Success means the status string equals "true"; any other
										// status is shown as a toast.
										if (o instanceof LogisticsResponse) {
											LogisticsResponse response = (LogisticsResponse) o;
											if(null!=response && response.getStatus().equals("true")){
												initData(response);
											}else{
												LogUtil.showToast(LogisticsActivity.this,0,response.getStatus());
											}
										}
									}
								});

							}
						});
			}

			// If the time fetch fails, the logistics request is never sent.
			@Override
			public void error(final String msg) {
				LogisticsActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						LogUtil.showToast(LogisticsActivity.this,0,msg);
					}
				});
			}
		});

	}


	/**
	 * @param state 物流类型
	 * @param textView TextView
	 */
	public void getMap(TextView textView, int state) {
		// Codes 0 to 7 each map to a fixed status label; any other code sets the text to an empty
		// string.
		String str="";
		switch (state){
			case 0:
				str = "物流状态：查询出错";
				break;
			case 1:
				str = "物流状态：暂无记录";
				break;
			case 2:
				str = "物流状态：在途中";

				break;
			case 3:
				str = "物流状态：派送中";
				break;
			case 4:
				str = "物流状态：已签收";
				break;
			case 5:
				str = "物流状态：拒收";
				break;
			case 6:
				str = "物流状态：疑难件";
				break;
			case 7:
				str = "物流状态：退回";
				break;
			default:
				str="";
		}
		textView.setText(str);

	}


}
