/*
 * Loads a promotion's details and lets the user share either its video or a chosen subset of its
 * pictures. The constructor builds the layout and an adapter over an initially empty list, pins
 * the window to the bottom at full width, then starts the detail request behind a loading dialog.
 * A successful response is stored in resultBean, and a handler message fills the list, picks the
 * grid column count, marks every picture as checked and hides the loading dialog. The share button
 * and the adapter both read resultBean and the checked set, which holds picture URLs toggled by
 * each item's checkbox.
 */
package com.galravo.deringmobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.showphoto.ShowPictrueDialog;
import com.galravo.deringmobile.mvp.activity.IPromoteDetail;
import com.galravo.deringmobile.mvp.activity.TGVideoDetailActivity;
import com.galravo.deringmobile.mvp.adapter.BaseAdapter;
import com.galravo.deringmobile.mvp.modle.response.PromoteDetailResponse;
import com.galravo.deringmobile.mvp.presenter.PromotePresenter;
import com.galravo.deringmobile.record.util.BitmapUtil;
import com.galravo.deringmobile.utils.CommonViewHolder;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ShareImageUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.utils.VideoFileUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TgShareDialog extends Dialog {

    private RecyclerView mRecyclerView;
    private GridLayoutManager gridLayoutManager;
    private MyAdapter adapter;
    /**
     * URLs shown by the grid; the adapter holds this same list, so adding to it and notifying the
     * adapter is how items appear.
     */
    private List<String> list = new ArrayList<>();
    private PromoteDetailResponse.ResultBean resultBean;
    /**
     * Picture URLs selected for sharing; it starts with every loaded picture and changes only
     * through the item checkboxes.
     */
    Set<String> checked = new HashSet<String>();
    Activity activity;

    public TgShareDialog(Activity activity, String promoteId) {
        super(activity, R.style.dialog_0);
        this.activity = activity;
        initView();
        initWindow();
        // Runs after initView, so the adapter already exists when the list is filled.
        promoteDetailTask(promoteId);
    }

    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    private void initView() {
        setContentView(R.layout.tg_share_dialog);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        findViewById(R.id.open_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the details have arrived. A video promotion shares its video
                // file URL with the content text. Otherwise at least one picture must be checked,
                // and the URLs are passed in the set's iteration order rather than grid order.
                if (resultBean != null) {
                    if (resultBean.getVideoMark() == 1) {
                        VideoFileUtil.share(activity, resultBean.getVideoFileUrl(), resultBean.getContent());
                        dismiss();
                    } else {
                        if (checked.size() > 0) {
                            ShareImageUtil.share(activity, new ArrayList<>(checked), resultBean.getContent());
                            dismiss();
                        } else {
                            LogUtil.showToast(getContext(), "请选择分享图片！");
                        }
                    }
                }
            }
        });
        // Starts as a single column; the handler replaces this manager once the real item count is
        // known.
        gridLayoutManager = new GridLayoutManager(getContext(), 1);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MyAdapter(getContext(), R.layout.item_tg_share_img_layout, list);
        mRecyclerView.setAdapter(adapter);
    }

    // Fills the grid once the promote details have been loaded
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // resultBean is always set before this message is sent. A video shows only its cover
            // picture in one column. Pictures use one column for a single image and three
            // otherwise, so four pictures give a 3-column grid of two rows.
            if (resultBean.getVideoMark() == 1) {
                gridLayoutManager = new GridLayoutManager(getContext(), 1);
                list.add(resultBean.getCoverPicture());
            } else {
                gridLayoutManager = new GridLayoutManager(getContext(), resultBean.getPictureGroup().size() == 1 ? 1 : 3);
                for (PromoteDetailResponse.PictureGroupBean item : resultBean.getPictureGroup()) {
                    list.add(item.getOriginalPath());
                }
            }
            // Every item starts selected, so sharing straight away sends all pictures.
            checked.addAll(list);

            gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            adapter.notifyDataSetChanged();
            LoadingDialog.dismissLoading();
        }
    };

    public void promoteDetailTask(String promoteId) {
        LoadingDialog.loading(Util.getAppCompatActivity(getContext()), "加载中...");
        new PromotePresenter().setPromoteDetail(new IPromoteDetail() {
            @Override
            public void onPromoteDetailSuccess(PromoteDetailResponse.ResultBean resultBean) {
                LogUtil.LOG_V("=====resultBean=======" + new Gson().toJson(resultBean));
                TgShareDialog.this.resultBean = resultBean;
                // Posts the fill message only when there is something to show: a video, or a
                // non-empty picture group; with nothing to show the loading dialog is closed. The
                // callback itself touches no views and leaves that work to the handler.
                if (resultBean.getVideoMark() == 1 || (resultBean.getPictureGroup() != null && resultBean.getPictureGroup().size() != 0)) {
                    handler.sendEmptyMessage(0);
                } else {
                    LoadingDialog.dismissLoading();
                }
            }

            @Override
            public void onPromoteDetailError(String s) {
                LogUtil.LOG_V("=====resultBean=======" + s);
                LoadingDialog.dismissLoading();
            }
        }).PromoteDetailTask(promoteId);
    }

    public class MyAdapter extends BaseAdapter<String> {

        public MyAdapter(Context context, int layoutId, List<String> list) {
            super(context, layoutId, list);
        }

        @Override
        public void onBindView(CommonViewHolder holder, String item) {
            // Bitmaps are scaled to half the screen width for the video cover and to a third for
            // pictures, matching the one- and three-column layouts.
            if (resultBean.getVideoMark() == 1) {
                Glide.with(TgShareDialog.this.getContext()).asBitmap().load(item).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        holder.image.setImageBitmap(BitmapUtil.getScaleBitmap(Util.getWidth() / 2, resource));
                    }
                });
            } else {
                Glide.with(TgShareDialog.this.getContext()).asBitmap().load(item).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        holder.image.setImageBitmap(BitmapUtil.getScaleBitmap(Util.getWidth() / 3, resource));
                    }
                });
            }
            // The checkbox is hidden for a video; for pictures its icon shows whether the URL is
            // in the checked set.
            if (resultBean.getVideoMark() == 1) {
                holder.im_checked.setVisibility(View.GONE);
            } else {
                holder.im_checked.setVisibility(View.VISIBLE);
                if (checked.contains(item)) {
                    holder.im_checked.setImageResource(R.drawable.checkbox_light);
                } else {
                    holder.im_checked.setImageResource(R.drawable.checkbox);
                }
            }
            // Toggles the URL in the checked set and rebinds only this row so its icon updates;
            // equal URLs share one set entry.
            holder.im_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checked.contains(item)) {
                        checked.remove(item);
                    } else {
                        checked.add(item);
                    }
                    notifyItemChanged(holder.getAdapterPosition());
                }
            });
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a video opens TGVideoDetailActivity with the promote id in the
                    // "param" extra. Tapping a picture opens ShowPictrueDialog over the whole list
                    // and, after show, jumps to the tapped position.
                    if (resultBean.getVideoMark() == 1) {
                        TgShareDialog.this.getContext().startActivity(new Intent(TgShareDialog.this.getContext(), TGVideoDetailActivity.class).putExtra("param", resultBean.getPromoteId()));
                    } else {
                        ShowPictrueDialog showPictrueDialog = new ShowPictrueDialog(TgShareDialog.this.getContext(), TgShareDialog.this.list);
                        showPictrueDialog.show();
                        showPictrueDialog.setCurrentPage(holder.getAdapterPosition());
                    }

                }
            });
        }
    }
}
