/*
 * Wraps an inflated title-plus-list layout in a FrameLayout. The constructor chain inflates the
 * layout once and keeps references to the title TextView and the CommonProductListView. setData
 * later fills the title and hands the items and adapter to that list view, laid out as a
 * four-column vertical grid.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.utils.MyItem;

import java.util.List;

public class UserCenterCommonListView extends FrameLayout {

    private View view;
    private TextView tv_title;
    private CommonProductListView mCommonProductListView;
    /**
     * Public codes for callers to compare against; nothing in this class reads them.
     */
    public static final int BL_WDD = 24, BL_XCX = 23, BL_SZXCX = 25, BL_SZ = 22, XL_TJ = 21, JR_DK = 19, DP_DT = 20, DT_ZL = 18,
            HY_ZX = 17, XX_HK = 16, YX_HK = 9, MT_ST = 8, ZW_WH = 7, YX_SP = 6, YX_HB = 5, FEEDBACK = 4, CUSTOMER_SERVICE = 3, HELP = 2, ABOUT_US = 1;


    public UserCenterCommonListView(Context context) {
        this(context, null);
    }

    public UserCenterCommonListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterCommonListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot false and then calling addView attaches the layout exactly
        // once, so the findViewById lookups below search that child.
        view = LayoutInflater.from(context).inflate(R.layout.common_title_and_list_layout, this, false);
        addView(view);
        tv_title = view.findViewById(R.id.tv_title);
        mCommonProductListView = view.findViewById(R.id.mCommonProductListView);

    }

    /**
     * The title is set first. The list view then gets a new four-column vertical GridLayoutManager
     * and the given adapter through the chained init, and only after that the data list, so the
     * adapter is in place when the items arrive.
     */
    public <T> void setData(String title, List<T> list, CommonProductListView.CommonAdapter commonAdapter) {
        tv_title.setText(title);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommonProductListView.addItemDecoration(new MyItem(0))
                .init(gridLayoutManager, commonAdapter);
        mCommonProductListView.setData(list);

    }


}
