/*
 * A bottom tab bar that inflates its own layout, wires four clickable tab areas, and shows the
 * chosen tab by swapping its icon and text colour. Clicks go through onClick, which checks login
 * for every tab except the first, then into selectMainTab. selectMainTab notifies the single
 * registered listener and repaints the tabs. Call init() once after setup to highlight the first
 * tab and send the first selection.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBUserInfoManager;

public class MainBottomView extends LinearLayout implements View.OnClickListener {

    private ImageView im_index, im_find, im_shop, im_me;
    private TextView tv_index, tv_find, tv_shop, tv_me;


    /**
     * Field initializers run after the super constructor returns, so getContext() already has a
     * value here; Context.getColor needs API 23 or later.
     */
    private int selectCheckedColor = getContext().getColor(R.color.black);
    private int selectNormalColor = Color.parseColor("#838383");

    private MainSelectTabListener mainSelectTabListener;

    public MainBottomView(Context context) {
        this(context, null);
    }

    public MainBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated with a null parent, so its root layout params from XML are dropped;
        // addView below supplies full width and wrapped height instead.
        View mainView = inflater.inflate(R.layout.main_bottom_layout, null);
        //参数 宽 高
        addView(mainView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // This must follow addView, because findViewById only searches children that are already
        // attached.
        initView();
    }

    /**
     * In each icon pair, index 0 is the normal icon and index 1 the selected one. These arrays are
     * set before the constructor body runs, so selectMainTab can use them.
     */
    private int[] index = {R.mipmap.icon_home, R.mipmap.icon_home_press};//首页icon
    private int[] find = {R.mipmap.icon_dzzq, R.mipmap.icon_dzzq_press};//发现icon
    private int[] cart = {R.mipmap.icon_shopping, R.mipmap.icon_shopping_press};//购物车icon
    private int[] me = {R.mipmap.icon_user, R.mipmap.icon_use_press};//我的icon


    private void initView() {
        findViewById(R.id._home_index).setOnClickListener(this);
        findViewById(R.id._home_find).setOnClickListener(this);
        findViewById(R.id._home_shop).setOnClickListener(this);
        findViewById(R.id._home_me).setOnClickListener(this);

        im_index = (ImageView) findViewById(R.id.im_index);
        tv_index = (TextView) findViewById(R.id.tv_index);
        im_find = (ImageView) findViewById(R.id.im_find);
        tv_find = (TextView) findViewById(R.id.tv_find);
        im_shop = (ImageView) findViewById(R.id.im_shop);
        tv_shop = (TextView) findViewById(R.id.tv_shop);
        im_me = (ImageView) findViewById(R.id.im_me);
        tv_me = (TextView) findViewById(R.id.tv_me);
    }

    /**
     * Highlights the INDEX tab and also fires the listener with 1. A registered listener therefore
     * sees this first selection only if it was set before this call.
     */
    public void init() {
        selectMainTab(INDEX);
    }


    @Override
    public void onClick(View v) {
        // Clicks from any other view id fall through and do nothing.
        switch (v.getId()) {
            case R.id._home_index:
                selectMainTab(INDEX);
                break;
            case R.id._home_find:
                // Without a login, the listener receives LOGIN (5) instead of FIND. The LOGIN case
                // repaints nothing, so the tab that was highlighted before stays highlighted.
                if (DBUserInfoManager.isLogin()) {//已登录
                    selectMainTab(FIND);
                } else {//未登录
                    selectMainTab(LOGIN);
                }
                break;
            case R.id._home_shop:
                if (DBUserInfoManager.isLogin()) {//已登录
                    selectMainTab(CART);
                } else {//未登录
                    selectMainTab(LOGIN);
                }
                break;
            case R.id._home_me:
                if (DBUserInfoManager.isLogin()) {//已登录
                    selectMainTab(ME_CENTER);
                } else {//未登录
                    selectMainTab(LOGIN);
                }
                break;
        }
    }

    /**
     * The values do not follow the on-screen order: CART is 2 but FIND is 4, so map by name, not
     * by position.
     */
    public static final int INDEX = 1;  //首页
    public static final int CART = 2;   //购物车
    public static final int ME_CENTER = 3;//个人中心
    public static final int FIND = 4;    //发现
    public static final int LOGIN = 5; //登陆

    /**
     * 底部tab按钮改变
     *
     * @param type 哪个按钮
     */
    public void selectMainTab(int type) {
        // The listener is told before the repaint, and it gets every value unchanged, including
        // LOGIN and unknown numbers. Unknown numbers leave the tabs as they were.
        if (mainSelectTabListener != null)
            mainSelectTabListener.select(type);
        switch (type) {
            // Each case sets exactly one tab to the checked colour and selected icon, and resets
            // the other three to normal.
            case INDEX:
                tv_index.setTextColor(selectCheckedColor);
                tv_find.setTextColor(selectNormalColor);
                tv_shop.setTextColor(selectNormalColor);
                tv_me.setTextColor(selectNormalColor);
                im_index.setImageResource(index[1]);
                im_find.setImageResource(find[0]);
                im_shop.setImageResource(cart[0]);
                im_me.setImageResource(me[0]);
                break;
            case FIND:
                tv_index.setTextColor(selectNormalColor);
                tv_find.setTextColor(selectCheckedColor);
                tv_shop.setTextColor(selectNormalColor);
                tv_me.setTextColor(selectNormalColor);
                im_index.setImageResource(index[0]);
                im_find.setImageResource(find[1]);
                im_shop.setImageResource(cart[0]);
                im_me.setImageResource(me[0]);
                break;
            case CART:
                tv_index.setTextColor(selectNormalColor);
                tv_find.setTextColor(selectNormalColor);
                tv_shop.setTextColor(selectCheckedColor);
                tv_me.setTextColor(selectNormalColor);
                im_index.setImageResource(index[0]);
                im_find.setImageResource(find[0]);
                im_shop.setImageResource(cart[1]);
                im_me.setImageResource(me[0]);
                break;
            case ME_CENTER:
                tv_index.setTextColor(selectNormalColor);
                tv_find.setTextColor(selectNormalColor);
                tv_shop.setTextColor(selectNormalColor);
                tv_me.setTextColor(selectCheckedColor);
                im_index.setImageResource(index[0]);
                im_find.setImageResource(find[0]);
                im_shop.setImageResource(cart[0]);
                im_me.setImageResource(me[1]);
                break;
            case LOGIN:
                break;
        }
    }

    /**
     * Only one listener is kept; a new call replaces the old one, and null stops notifications.
     */
    public void setMainSelectTabListener(MainSelectTabListener mainSelectTabListener) {
        this.mainSelectTabListener = mainSelectTabListener;
    }

    /**
     * select receives one of the type constants above, or any other int passed to selectMainTab.
     */
    public interface MainSelectTabListener {
        void select(int type);
    }
}
