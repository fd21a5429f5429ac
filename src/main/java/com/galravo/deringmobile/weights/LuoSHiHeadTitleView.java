/*
 * Draws a header of four sort columns (weight, color, clarity, fluorescence) and turns clicks on
 * them into a sort field and direction. Each column keeps its own Boolean flag, and a click flips
 * it. Going from false to true means ascending with the up-selected icon, and from true to false
 * means descending with the down-selected icon, while the other three icons fall back to the
 * normal one. After every click the listener first receives the field name and "asc" or "desc",
 * then the column's type constant and new flag. The icon drawables have defaults but can be
 * replaced through XML attributes read in the constructor.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galravo.deringmobile.R;

public class LuoSHiHeadTitleView extends LinearLayout implements View.OnClickListener {

    //筛选条件类别
    public static final int Type_1 = 0X0001;//重量
    public static final int Type_2 = 0X0002;//颜色
    public static final int Type_3 = 0X0003;//净度
    public static final int Type_4 = 0X0004;//荧光

    /**
     * Flags are per column and no click resets another column's flag. So after weight (becomes
     * true, asc) then color, a second weight click finds true and sorts desc.
     */
    private Boolean isWeight = false;//当前重量排序
    private Boolean isColor = false;//当前颜色排序
    private Boolean isJingDu = false;//当前净度排序
    private Boolean isYingGuang = false;//当前荧光排序
    /**
     * Scratch value shared by all four branches; it only carries the direction from the branch to
     * initResult.
     */
    private String orderByVal;

    private ImageView imWeight,imColor,imJingDu,imYingGuang;

    /**
     * Background drawables for the idle, ascending and descending icons; the constructor may
     * overwrite them from XML before any click.
     */
    private int paixu_top_nor = R.drawable.paixu_top_nor;
    private int paixu_top_sel = R.drawable.paixu_top_sel;
    private int paixu_down_sel = R.drawable.paixu_down_sel;

    public LuoSHiHeadTitleView(Context context) {
        this(context,null);
    }

    public LuoSHiHeadTitleView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LuoSHiHeadTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.luo_shi_head_title_layout, this, false);
        // addView without params keeps the LinearLayout params that inflate built from the layout
        // root's XML, since the parent was passed in.
        addView(view);

        // Runs before the attributes are read because setStateView below needs the image views.
        initView();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LuoSHiHeadTitleView,0, defStyle);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            switch (typedArray.getIndex(i)){
                case R.styleable.LuoSHiHeadTitleView_paixu_top_nor:
                    paixu_top_nor = typedArray.getResourceId(typedArray.getIndex(i), 0);
                    // 0 matches no Type constant, so setStateView takes its default branch and
                    // repaints all four icons with the new idle drawable. The two selected
                    // drawables are used only on later clicks and need no repaint.
                    setStateView(0,false);
                    break;
                case R.styleable.LuoSHiHeadTitleView_paixu_top_sel:
                    paixu_top_sel = typedArray.getResourceId(typedArray.getIndex(i), 0);
                    break;
                case R.styleable.LuoSHiHeadTitleView_paixu_down_sel:
                    paixu_down_sel = typedArray.getResourceId(typedArray.getIndex(i), 0);
                    break;
            }
        }

        //回收
        typedArray.recycle();
    }

    /**
     * 初始化控件
     */
    private void initView() {

        imWeight = findViewById(R.id.im_weight);
        imColor = findViewById(R.id.im_color);
        imJingDu = findViewById(R.id.im_jingDu);
        imYingGuang = findViewById(R.id.im_yingGuang);

        // Clicks are taken on the whole lay_ containers rather than the icons, and all four go to
        // onClick.
        findViewById(R.id.lay_weight).setOnClickListener(this::onClick);
        findViewById(R.id.lay_color).setOnClickListener(this::onClick);
        findViewById(R.id.lay_jingDu).setOnClickListener(this::onClick);
        findViewById(R.id.lay_yingGuang).setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.lay_weight://重量
                if (isWeight){
                    isWeight = false;
                    orderByVal = "desc";
                    imWeight.setBackgroundResource(paixu_down_sel);
                }else {
                    isWeight = true;
                    orderByVal = "asc";
                    imWeight.setBackgroundResource(paixu_top_sel);
                }

                // Only the other three icons are reset; their flags stay as they were.
                imColor.setBackgroundResource(paixu_top_nor);
                imJingDu.setBackgroundResource(paixu_top_nor);
                imYingGuang.setBackgroundResource(paixu_top_nor);

                // onLuoShiTitle always fires before onChangeType for the same click.
                initResult("diaCarat",orderByVal);//diaCarat：重量
                initState(Type_1,isWeight);
                break;

            case R.id.lay_color: //颜色
                if (isColor){
                    isColor = false;
                    orderByVal = "desc";
                    imColor.setBackgroundResource(paixu_down_sel);
                }else {
                    isColor = true;
                    orderByVal = "asc";
                    imColor.setBackgroundResource(paixu_top_sel);
                }

                imWeight.setBackgroundResource(paixu_top_nor);
                imJingDu.setBackgroundResource(paixu_top_nor);
                imYingGuang.setBackgroundResource(paixu_top_nor);

                initResult("diaCol",orderByVal);
                initState(Type_2,isColor);
                break;

            case R.id.lay_jingDu://净度
                if (isJingDu){
                    isJingDu = false;
                    orderByVal = "desc";
                    imJingDu.setBackgroundResource(paixu_down_sel);
                }else {
                    isJingDu = true;
                    orderByVal = "asc";
                    imJingDu.setBackgroundResource(paixu_top_sel);
                }

                imWeight.setBackgroundResource(paixu_top_nor);
                imColor.setBackgroundResource(paixu_top_nor);
                imYingGuang.setBackgroundResource(paixu_top_nor);

                initResult("diaClar",orderByVal);
                initState(Type_3,isJingDu);
                break;

            case R.id.lay_yingGuang://荧光
                if (isYingGuang){
                    isYingGuang = false;
                    orderByVal = "desc";
                    imYingGuang.setBackgroundResource(paixu_down_sel);
                }else {
                    isYingGuang = true;
                    orderByVal = "asc";
                    imYingGuang.setBackgroundResource(paixu_top_sel);
                }

                imWeight.setBackgroundResource(paixu_top_nor);
                imColor.setBackgroundResource(paixu_top_nor);
                imJingDu.setBackgroundResource(paixu_top_nor);

                initResult("diaFlor",orderByVal);
                initState(Type_4,isYingGuang);
                break;
        }
    }

    /**
     * The Boolean is unboxed for the listener; the flags start as false and are never set to null,
     * so unboxing cannot fail.
     */
    private void initState(int type,Boolean isTrue){

        if (luoShiTitleListener == null){
            return;
        }

        luoShiTitleListener.onChangeType(type,isTrue);
    }

    /**
     * 设置选中效果
     * @param type 选中类别
     * @param isTrue 是否正排序
     */
    public void setStateView(int type,boolean isTrue){

        // Changes icons only: the flags and orderByVal are untouched and no callback fires, so the
        // next click on a column still flips its own stored flag whatever is shown here. Any type
        // outside Type_1 to Type_4, such as the 0 passed by the constructor, falls to default.
        switch (type){

            case Type_1:
                imWeight.setBackgroundResource(isTrue ? paixu_top_sel : paixu_down_sel);

                imColor.setBackgroundResource(paixu_top_nor);
                imJingDu.setBackgroundResource(paixu_top_nor);
                imYingGuang.setBackgroundResource(paixu_top_nor);
                break;

            case Type_2:
                imColor.setBackgroundResource(isTrue ? paixu_top_sel : paixu_down_sel);

                imWeight.setBackgroundResource(paixu_top_nor);
                imJingDu.setBackgroundResource(paixu_top_nor);
                imYingGuang.setBackgroundResource(paixu_top_nor);
                break;

            case Type_3:
                imJingDu.setBackgroundResource(isTrue ? paixu_top_sel : paixu_down_sel);

                imWeight.setBackgroundResource(paixu_top_nor);
                imColor.setBackgroundResource(paixu_top_nor);
                imYingGuang.setBackgroundResource(paixu_top_nor);
                break;

            case Type_4:
                imYingGuang.setBackgroundResource(isTrue ? paixu_top_sel : paixu_down_sel);

                imWeight.setBackgroundResource(paixu_top_nor);
                imColor.setBackgroundResource(paixu_top_nor);
                imJingDu.setBackgroundResource(paixu_top_nor);
                break;

            default:
                imWeight.setBackgroundResource(paixu_top_nor);
                imColor.setBackgroundResource(paixu_top_nor);
                imJingDu.setBackgroundResource(paixu_top_nor);
                imYingGuang.setBackgroundResource(paixu_top_nor);
                break;
        }

    }

    /**
     * 设置回调参数--统一处理
     */
    private void initResult(String orderByField, String orderByVal){

        // Without a listener a click still updates icons and flags; only the notification is
        // dropped, and nothing is replayed once a listener is set.
        if (luoShiTitleListener == null){
            return;
        }

        luoShiTitleListener.onLuoShiTitle(orderByField,orderByVal);
    }

    /**
     * 筛选条件监听
     */
    private LuoShiTitleListener luoShiTitleListener;

    public interface LuoShiTitleListener{

        void onLuoShiTitle(String orderByField, String orderByVal);//排序字段及排序方式

        void onChangeType(int type,boolean isTrue);//顶部筛选条件被改变
    }

    /**
     * Replaces any previous listener; null stops notifications, since both callers check for it.
     */
    public void setLuoShiTitleListener(LuoShiTitleListener luoShiTitleListener) {
        this.luoShiTitleListener = luoShiTitleListener;
    }
}
