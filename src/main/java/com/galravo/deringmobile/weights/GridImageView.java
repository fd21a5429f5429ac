/*
 * The picture grid of a promotion row (nine-grid): init(promoteId, thumbnails) shows up to nine
 * thumbnails, three to a row in square cells; a single picture gets one larger cell. Tapping a
 * thumbnail asks for the promotion's detail and opens ShowPictrueDialog on the original pictures
 * at the tapped position; if the detail can't be had, the thumbnails themselves are shown.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.dialog.showphoto.ShowPictrueDialog;
import com.galravo.deringmobile.mvp.activity.IPromoteDetail;
import com.galravo.deringmobile.mvp.modle.response.PromoteDetailResponse;
import com.galravo.deringmobile.mvp.modle.response.PromoteListResponse;
import com.galravo.deringmobile.mvp.presenter.PromotePresenter;
import com.galravo.deringmobile.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片
 */
public class GridImageView extends ViewGroup {

    /**
     * Thumbnails past the ninth stay in thumbs but get no view.
     */
    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    private final int spacing = Util.dpToPx(5);
    private String promoteId;
    /**
     * thumbs holds every thumbnail URL, not only the ones shown, and is the fallback list for the
     * picture viewer.
     */
    private final List<String> thumbs = new ArrayList<>();

    public GridImageView(Context context) {
        this(context, null);
    }

    public GridImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置推广id和缩略图
     */
    public void init(String promoteId, List<PromoteListResponse.PictureGroupBean> list) {
        // The id, the list and the child views are all reset first, so calling init again on a
        // recycled row keeps nothing of the previous promotion.
        this.promoteId = promoteId;
        thumbs.clear();
        removeAllViews();
        if (list != null) {
            for (PromoteListResponse.PictureGroupBean bean : list) {
                thumbs.add(bean.getThumbPath());
            }
        }
        int count = Math.min(thumbs.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            // The index is copied into a final local so that each click listener keeps its own
            // position.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLarge(position);
                }
            });
            addView(imageView);
            // Glide is given the application context, so these loads are not tied to the hosting
            // activity's lifecycle.
            Glide.with(getContext().getApplicationContext())
                    .load(thumbs.get(i))
                    .apply(new RequestOptions().placeholder(R.mipmap.img_place).error(R.mipmap.img_place))
                    .into(imageView);
        }
        // The number of children decides the cell size and the row count, so a new measure pass is
        // requested.
        requestLayout();
    }

    /**
     * 查看原图
     */
    private void showLarge(final int position) {
        final Context context = getContext();
        // Each tap creates a new presenter and requests the detail for the current promoteId. The
        // callback then decides which list the viewer gets.
        new PromotePresenter().setPromoteDetail(new IPromoteDetail() {
            @Override
            public void onPromoteDetailSuccess(PromoteDetailResponse.ResultBean resultBean) {
                List<String> originals = new ArrayList<>();
                if (resultBean != null && resultBean.getPictureGroup() != null) {
                    for (PromoteDetailResponse.PictureGroupBean bean : resultBean.getPictureGroup()) {
                        originals.add(bean.getOriginalPath());
                    }
                }
                // The originals are used only when one exists at the tapped position. With 5
                // originals and a tap on position 6, the thumbnails are shown instead. A copy of
                // thumbs is passed, so a later init cannot change the dialog's list.
                show(context, originals.size() > position ? originals : new ArrayList<>(thumbs), position);
            }

            @Override
            public void onPromoteDetailError(String errorMsg) {
                // On an error, the viewer still opens, on the thumbnails, at the tapped position.
                show(context, new ArrayList<>(thumbs), position);
            }
        }).PromoteDetailTask(promoteId);
    }

    private void show(Context context, List<String> urls, int position) {
        ShowPictrueDialog dialog = new ShowPictrueDialog(context, urls);
        dialog.show();
        dialog.setCurrentPage(position);
    }

    private int cellSize(int width) {
        int count = getChildCount();
        if (count == 1) {
            // One picture: a bigger cell, two thirds of the row.
            return (width - spacing) * 2 / 3;
        }
        // With a width of 1000 px and a spacing of 14 px, each cell is (1000 - 28) / 3 = 324 px. A
        // single picture gets (1000 - 14) * 2 / 3 = 657 px.
        return (width - spacing * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        // With no children the view has zero height, so an empty grid takes up no room.
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = cellSize(width);
        int childSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        // The row count rounds up: 4 pictures give (4 + 2) / 3 = 2 rows. The height adds the gaps
        // between rows only, for example 2 * 324 + 14 = 662.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, rows * cell + (rows - 1) * spacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout uses the same cellSize rule as onMeasure. Positions are relative to this view and
        // ignore padding. Cell i goes to column i % 3 and row i / 3, so index 4 lands in column 1,
        // row 1.
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = (i % COLUMNS) * (cell + spacing);
            int top = (i / COLUMNS) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
