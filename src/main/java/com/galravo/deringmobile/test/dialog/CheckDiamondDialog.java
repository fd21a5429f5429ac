/*
 * A bottom-sheet dialog for building a loose-diamond search filter. It shows one multi-select row
 * each for shape, colour, clarity, cut, symmetry, polish, certificate and fluorescence, plus
 * weight and price range fields. Every selection is written straight into the caller's
 * LuoShiSearchInfo. The item lists come from DBProductAttibuteManager categories or from Constant.
 * The shared presenter is asked for a match count whenever the search info reports a change, and
 * the total appears in the FilterBottomView. Confirming hands the same info object to the Click
 * callback and closes the dialog.
 */
package com.galravo.deringmobile.test.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galravo.deringmobile.R;
import com.galravo.deringmobile.database.DBProductAttibuteManager;
import com.galravo.deringmobile.dialog.PriceTuiJianDialog;
import com.galravo.deringmobile.dialog.WeightTuiJianDialog;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.activity.IDRLuoZuanListView;
import com.galravo.deringmobile.mvp.modle.enitry.LuoShiSearchInfo;
import com.galravo.deringmobile.mvp.modle.enitry.OrderInfo;
import com.galravo.deringmobile.mvp.modle.enitry.ProductAttribute;
import com.galravo.deringmobile.mvp.modle.response.DRLuoZuanResponse;
import com.galravo.deringmobile.mvp.presenter.DRLuoZuanPresenter;
import com.galravo.deringmobile.test.view.FilterBottomView;
import com.galravo.deringmobile.utils.Constant;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.ThemeUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.weights.HorizontalImage;
import com.galravo.deringmobile.weights.HorizontalTextView0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The dialog acts as its own TextWatcher for all four range fields and as the click listener for
 * the two recommendation buttons.
 */
public class CheckDiamondDialog extends Dialog implements TextWatcher, View.OnClickListener {
    private ImageView img_cancle;
    /**
     * The constructor replaces this instance with the caller's object, so every edit made here
     * changes the caller's search criteria directly.
     */
    public LuoShiSearchInfo luoShiSearchInfo = new LuoShiSearchInfo();
    private LinearLayout someViews;
    private FilterBottomView mFilterBottomView;
    private NestedScrollView mHeadCardView;

    /**
     * Called only on confirm. It must be set through setClick before the user presses confirm,
     * because the confirm branch calls it without a null check.
     */
    public Click click;
    //形状
    private HorizontalImage tabXingZhuang;
    //颜色
    private HorizontalTextView0 tabColor;
    //净度
    private HorizontalTextView0 tabJingDu;
    //切工
    private HorizontalTextView0 tabQieGong;
    //对称
    private HorizontalTextView0 tabDuichen;
    //抛光
    private HorizontalTextView0 tabPaoGuang;
    //证书
    private HorizontalTextView0 tabZhengShu;
    //荧光
    private HorizontalTextView0 tabYingGuang;
    //重量
    private EditText edWeightA, edWeightB;
    //价格
    private EditText ed_priceA, ed_priceB;
    private TextView tv_tJian, tv_tJian_price;
    private LinearLayout lay_color, lay_xingZhuang, lay_jingDu, lay_qieGong, lay_duichen, lay_paoGuang, lay_yingGuang, lay_zhengShu;
    private Context context;
    /**
     * This presenter comes from the caller. getSearchDiamondNum installs its own result listener
     * on it before each count request.
     */
    public DRLuoZuanPresenter presenter;
    /**
     * Sort settings sent with each count request. initData fixes them to ascending with an empty
     * order key.
     */
    public OrderInfo orderInfo = new OrderInfo();
    /**
     * Turns true at the end of initData, after the first count has been requested. From then on,
     * every change reported by LuoShiSearchInfo triggers a new count.
     */
    public boolean isFirst = false;
    /**
     * Titles from the shared cut/polish/symmetry category. One list feeds all three of those rows,
     * so it must be filled before they are set up.
     */
    private List<String> commonList;
    private List<ProductAttribute> commonProductAttribute;

    /**
     * A colour resource id for unselected items. pressBackgroundColor is replaced by the theme
     * colour in setThemeView.
     */
    private int nomalBackgroundColor = R.color.pageColor;
    private int pressBackgroundColor = R.color.red;

    /**
     * searchInfo must not be null, because initData reads its carat, price and filter fields at
     * once.
     */
    public CheckDiamondDialog(Context context, DRLuoZuanPresenter presenter, LuoShiSearchInfo searchInfo) {
        super(context, R.style.dialog_0);
        this.context = context;
        this.presenter = presenter;
        this.luoShiSearchInfo = searchInfo;
        // setThemeView runs after initview because it styles the views that initview looks up.
        initview(context);
        setThemeView();
    }


    // 初始化界面和部分点击事件
    public void initview(Context context) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.check_diamond_dialog, null);
        // The dialog is built in code from this layout, so every view reference below must be
        // resolved here before initData uses it.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        img_cancle = (ImageView) contentView.findViewById(R.id.img_cancle);
        mFilterBottomView = (FilterBottomView) contentView.findViewById(R.id.mFilterBottomView);
        mHeadCardView = (NestedScrollView) contentView.findViewById(R.id.mHeadCardView);
        tabXingZhuang = (HorizontalImage) contentView.findViewById(R.id.tab_xingZhuang);
        tabColor = (HorizontalTextView0) contentView.findViewById(R.id.tab_color);
        tabColor.setSupportSettingBackground(false);
        lay_color = (LinearLayout) contentView.findViewById(R.id.lay_color);
        lay_xingZhuang = (LinearLayout) contentView.findViewById(R.id.lay_xingZhuang);
        lay_jingDu = (LinearLayout) contentView.findViewById(R.id.lay_jingDu);
        lay_qieGong = (LinearLayout) contentView.findViewById(R.id.lay_qieGong);
        lay_duichen = (LinearLayout) contentView.findViewById(R.id.lay_duichen);
        lay_paoGuang = (LinearLayout) contentView.findViewById(R.id.lay_paoGuang);
        lay_yingGuang = (LinearLayout) contentView.findViewById(R.id.lay_yingGuang);
        lay_zhengShu = (LinearLayout) contentView.findViewById(R.id.lay_zhengShu);
        tabJingDu = (HorizontalTextView0) contentView.findViewById(R.id.tab_jingDu);
        tabJingDu.setSupportSettingBackground(false);
        tabQieGong = (HorizontalTextView0) contentView.findViewById(R.id.tab_qieGong);
        tabDuichen = (HorizontalTextView0) contentView.findViewById(R.id.tab_duichen);
        tabPaoGuang = (HorizontalTextView0) contentView.findViewById(R.id.tab_paoGuang);
        tabZhengShu = (HorizontalTextView0) contentView.findViewById(R.id.tab_zhengShu);
        tabYingGuang = (HorizontalTextView0) contentView.findViewById(R.id.tab_yingGuang);
        tabYingGuang.setSupportSettingBackground(false);
        edWeightA = (EditText) contentView.findViewById(R.id.ed_weightA);
        edWeightB = (EditText) contentView.findViewById(R.id.ed_weightB);
        ed_priceA = (EditText) contentView.findViewById(R.id.ed_priceA);
        ed_priceB = (EditText) contentView.findViewById(R.id.ed_priceB);
        tv_tJian = (TextView) contentView.findViewById(R.id.tv_tJian_weight);
        tv_tJian.setOnClickListener(this);
        tv_tJian_price = (TextView) contentView.findViewById(R.id.tv_tJian_price);
        tv_tJian_price.setOnClickListener(this);
        setContentView(contentView);
        Window dialogWindow = getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The height is an integer fraction of Util.getHeight(). For example, 1920 * 4 / 5 = 1536
        // pixels. The width spans the full window.
        lp.height = Util.getHeight() * 4 / 5;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        // initData runs before the change listener below is registered, so filling the rows from
        // the existing criteria cannot set off extra count requests.
        initData();
        // The dialog cancels on the first touch event it receives, not on a full click. Returning
        // false leaves the event to the view's other handling.
        img_cancle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                cancel();
                return false;
            }
        });
        // The bottom bar reports its buttons as integer codes. Code 16 clears everything, code 17
        // sends the current criteria to click and then dismisses. Any other code is ignored.
        mFilterBottomView.setResultListener(new ResultListener<Integer>() {
            @Override
            public void onResult(Integer data) {
                // 16: 重置, 17: 确定
                switch (data) {
                    case 16:
                        reset();
                        break;
                    case 17:
                        click.Search(luoShiSearchInfo);
                        dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        // The listener is set through a static method on LuoShiSearchInfo, not on this dialog's
        // instance.
        LuoShiSearchInfo.setOnChangeListener(new LuoShiSearchInfo.OnChangeListener() {
            @Override
            public void onChange() {
                // The count is re-fetched only after initData has finished, so the early setup
                // steps never request counts.
                if (isFirst) {
                    getSearchDiamondNum();
                }
            }
        });
    }

    private void initData() {
        orderInfo.setDirection("asc");
        orderInfo.setOrder("");
        // Only positive stored values are shown. A carat or price of 0 means unset and leaves the
        // field empty.
        if (luoShiSearchInfo.getCaratB() > 0) {
            edWeightA.setText(luoShiSearchInfo.getCaratB() + "");
        }
        if (luoShiSearchInfo.getCaratE() > 0) {
            edWeightB.setText(luoShiSearchInfo.getCaratE() + "");
        }
        if (luoShiSearchInfo.getPriceB() > 0) {
            ed_priceA.setText(luoShiSearchInfo.getPriceB() + "");
        }
        if (luoShiSearchInfo.getPriceE() > 0) {
            ed_priceB.setText(luoShiSearchInfo.getPriceE() + "");
        }

        // The watchers are attached after the fields are prefilled. Because of this order, the
        // prefill does not run onTextChanged.
        edWeightA.addTextChangedListener(this);
        edWeightB.addTextChangedListener(this);
        ed_priceA.addTextChangedListener(this);
        ed_priceB.addTextChangedListener(this);

        // commonList must run before tabQieGong, tabDuichen and tabPaoGuang, because those three
        // rows read the list it fills.
        commonList();
        tabXingZhuang();
        tabColor();
        tabJingDu();
        tabQieGong();
        tabDuichen();
        tabPaoGuang();
        tabZhengShu();
        tabYingGuang();
        // This first count is requested directly. The change listener cannot supply it, because
        // isFirst is still false at this point.
        getSearchDiamondNum();
        isFirst = true;
    }

    /**
     * Loads the "dia_cutpolsym" attributes and keeps only their titles. If no rows come back, the
     * list is empty and this method never makes the cut, symmetry and polish rows visible.
     */
    public void commonList() {
        commonProductAttribute = DBProductAttibuteManager.newInstance().getCategroyByNavValue("dia_cutpolsym");
        commonList = new ArrayList<>();
        for (ProductAttribute productAttribute : commonProductAttribute) {
            commonList.add(productAttribute.getTitle());
        }
        if (commonList.size() > 0) {
            lay_qieGong.setVisibility(View.VISIBLE);
            lay_duichen.setVisibility(View.VISIBLE);
            lay_paoGuang.setVisibility(View.VISIBLE);
        }
    }

    //推荐价格
    private void initTJPrice() {
        // getLocationOnScreen fills the array with the button's absolute x and y, and the popup is
        // shown at that point. Picking a price pair fills both price fields, and the TextWatcher
        // then copies them into priceB/priceE.
        int[] Xlocation = new int[2];
        tv_tJian_price.getLocationOnScreen(Xlocation);
        int x = Xlocation[0];
        int y = Xlocation[1];

        new PriceTuiJianDialog(context) {
            @Override
            public void onClickTJ(String tuijianA, String tuijianB) {
                ed_priceA.setText(tuijianA);
                ed_priceB.setText(tuijianB);
            }
        }.show(x, y);
    }

    //推荐重量
    private void initTJWeight() {
        int[] Xlocation = new int[2];
        tv_tJian.getLocationOnScreen(Xlocation);
        int x = Xlocation[0];
        int y = Xlocation[1];
        // Same layout as the price popup, but anchored at the weight button. Its chosen pair goes
        // into the weight fields and, through the TextWatcher, into caratB/caratE.
        new WeightTuiJianDialog(context) {
            @Override
            public void onClickTJ(String weightA, String weightB) {
                edWeightA.setText(weightA);
                edWeightB.setText(weightB);
            }
        }.show(x, y);
    }


    //荧光
    private void tabYingGuang() {
        // The fluorescence options come from Constant and, unlike the database-driven rows, this
        // row is always shown.
        List<String> glList = Constant.getYingGuangList();
        lay_yingGuang.setVisibility(View.VISIBLE);
        tabYingGuang.setItemWidth(Util.dpToPx(70));
        tabYingGuang.setData(glList);
        tabYingGuang.setMode(HorizontalTextView0.MODE.DUO_CHECK);
        String flor = luoShiSearchInfo.getFlor();
        // A stored value such as "A,B" is split at commas to preselect those items. An empty or
        // null value leaves nothing checked.
        if (!Util.isEmptyNull(flor).equals("")) {
            String[] col = flor.split(",");
            if (col.length > 0) {
                tabYingGuang.setCheckValue(col);
            }
        }
        // Each callback receives the full current selection, not only the item tapped. The stored
        // value is rebuilt from scratch every time.
        tabYingGuang.setOnClickItemCallBack(new HorizontalTextView0.OnClickItemCallBackListener() {
            @Override
            public void result(Set allResult) {
                if (allResult.size() > 0) {
                    StringBuilder cut = new StringBuilder();
                    for (Object o : allResult) {
                        cut.append(o + ",");
                    }
                    // Each item is joined with a trailing comma, which is then cut at its last
                    // position. For example, {X, Y} gives "X,Y," and then "X,Y". An empty
                    // selection stores "" rather than null.
                    luoShiSearchInfo.setFlor(cut.toString().substring(0, cut.toString().lastIndexOf(",")));
                    LogUtil.LOG_V("===setFlor====", cut.toString());
                } else {
                    luoShiSearchInfo.setFlor("");
                }
                LogUtil.LOG_V("===setFlor====", luoShiSearchInfo.getFlor());
            }
        });
    }

    //证书
    private void tabZhengShu() {
        // Certificate row, built the same way as fluorescence. It reads from and writes to the lab
        // field, and its list comes from Constant.
        List<String> cut = Constant.getZSList();
        lay_zhengShu.setVisibility(View.VISIBLE);
        tabZhengShu.setData(cut);
        tabZhengShu.setMode(HorizontalTextView0.MODE.DUO_CHECK);
        String lab = luoShiSearchInfo.getLab();
        if (!Util.isEmptyNull(lab).equals("")) {
            String[] col = lab.split(",");
            if (col.length > 0) {
                tabZhengShu.setCheckValue(col);
            }
        }
        tabZhengShu.setOnClickItemCallBack(new HorizontalTextView0.OnClickItemCallBackListener() {
            @Override
            public void result(Set allResult) {
                if (allResult.size() > 0) {
                    StringBuilder cut = new StringBuilder();
                    for (Object o : allResult) {
                        cut.append(o + ",");
                    }
                    luoShiSearchInfo.setLab(cut.toString().substring(0, cut.toString().lastIndexOf(",")));
                    LogUtil.LOG_V("===setLab====", cut.toString());
                } else {
                    luoShiSearchInfo.setLab("");
                }
            }
        });
    }

    // 抛光
    private void tabPaoGuang() {
        // Polish row. It shares commonList with cut and symmetry and reads from and writes to the
        // pol field. The cut row can also overwrite this selection.
        tabPaoGuang.setMode(HorizontalTextView0.MODE.DUO_CHECK);
        tabPaoGuang.setItemWidth(Util.dpToPx(60));
        tabPaoGuang.setData(commonList);
        String pol = luoShiSearchInfo.getPol();
        if (!Util.isEmptyNull(pol).equals("")) {
            String[] col = pol.split(",");
            if (col.length > 0) {
                tabPaoGuang.setCheckValue(col);
            }
        }
        tabPaoGuang.setOnClickItemCallBack(new HorizontalTextView0.OnClickItemCallBackListener() {
            @Override
            public void result(Set allResult) {
                if (allResult.size() > 0) {
                    StringBuilder cut = new StringBuilder();
                    for (Object o : allResult) {
                        cut.append(o + ",");
                    }
                    luoShiSearchInfo.setPol(cut.toString().substring(0, cut.toString().lastIndexOf(",")));
                    LogUtil.LOG_V("===setPol====", cut.toString());
                } else {
                    luoShiSearchInfo.setPol("");
                }

            }
        });
    }

    // 对称
    private void tabDuichen() {
        // Symmetry row. It shares commonList and reads from and writes to the sym field. Like
        // polish, it can be forced to "EX" by the cut row.
        tabDuichen.setMode(HorizontalTextView0.MODE.DUO_CHECK);
        tabDuichen.setItemWidth(Util.dpToPx(60));
        tabDuichen.setData(commonList);
        String sym = luoShiSearchInfo.getSym();
        if (!Util.isEmptyNull(sym).equals("")) {
            String[] col = sym.split(",");
            if (col.length > 0) {
                tabDuichen.setCheckValue(col);
            }
        }
        tabDuichen.setOnClickItemCallBack(new HorizontalTextView0.OnClickItemCallBackListener() {
            @Override
            public void result(Set allResult) {
                if (allResult.size() > 0) {
                    StringBuilder cut = new StringBuilder();
                    for (Object o : allResult) {
                        cut.append(o + ",");
                    }
                    luoShiSearchInfo.setSym(cut.toString().substring(0, cut.toString().lastIndexOf(",")));
                    LogUtil.LOG_V("===setSym====", cut.toString());
                } else {
                    luoShiSearchInfo.setSym("");
                }
            }
        });
    }

    //切工
    private void tabQieGong() {
        // Cut row. It reads from and writes to the cut field and also controls the symmetry and
        // polish rows, as shown below.
        tabQieGong.setMode(HorizontalTextView0.MODE.DUO_CHECK);
        tabQieGong.setItemWidth(Util.dpToPx(60));
        tabQieGong.setData(commonList);
        String cut = luoShiSearchInfo.getCut();
        if (!Util.isEmptyNull(cut).equals("")) {
            String[] col = cut.split(",");
            if (col.length > 0) {
                tabQieGong.setCheckValue(col);
            }
        }
        tabQieGong.setOnClickItemCallBack(new HorizontalTextView0.OnClickItemCallBackListener() {
            @Override
            public void result(Set allResult) {
                if (allResult.size() > 0) {
                    StringBuilder cut = new StringBuilder();
                    for (Object o : allResult) {
                        cut.append(o + ",");
                    }
                    luoShiSearchInfo.setCut(cut.toString().substring(0, cut.toString().lastIndexOf(",")));
                    LogUtil.LOG_V("===tabColor====", cut.toString());
                    // Whenever the joined cut string contains "EX", polish and symmetry are set to
                    // exactly "EX", both in the rows and in the search info. This replaces any
                    // other values chosen there before.
                    if (cut.toString().contains("EX")) {
                        tabDuichen.select("EX");
                        tabPaoGuang.select("EX");
                        luoShiSearchInfo.setPol("EX");
                        luoShiSearchInfo.setSym("EX");
                    }
                } else {
                    luoShiSearchInfo.setCut("");
                }
            }
        });
    }

    //净度
    private void tabJingDu() {
        List<String> list = new ArrayList<>();
        // Clarity titles come from the "dia_clar" category in database order. The row is made
        // visible only when at least one title is returned.
        List<ProductAttribute> jd = DBProductAttibuteManager.newInstance().getCategroyByNavValue("dia_clar");
        LogUtil.LOG_V("=====diaclar======" + new Gson().toJson(jd));
        if (jd.size() > 0) {
            lay_jingDu.setVisibility(View.VISIBLE);
        }

        // The list stops right after "SI2". For example, for the order VVS1, VS1, SI2, I1, only
        // the first three are offered. If "SI2" is absent, every title is kept.
        for (ProductAttribute productAttribute : jd) {
            list.add(productAttribute.getTitle());
            if (productAttribute.getTitle().equals("SI2")) {
                break;
            }
        }
        // The item width, selection mode and data are set before the stored clarity value is
        // restored, so the preselection matches the items actually shown.
        tabJingDu.setItemWidth(Util.dpToPx(55));
        tabJingDu.setMode(HorizontalTextView0.MODE.DUO_CHECK);
        tabJingDu.setData(list);
        String clar = luoShiSearchInfo.getClar();
        if (!Util.isEmptyNull(clar).equals("")) {
            String[] col = clar.split(",");
            if (col.length > 0) {
                tabJingDu.setCheckValue(col);
            }
        }
        tabJingDu.setOnClickItemCallBack(new HorizontalTextView0.OnClickItemCallBackListener() {
            @Override
            public void result(Set allResult) {
                if (allResult.size() > 0) {
                    StringBuilder cut = new StringBuilder();
                    for (Object o : allResult) {
                        cut.append(o + ",");
                    }
                    luoShiSearchInfo.setClar(cut.toString().substring(0, cut.toString().lastIndexOf(",")));
                } else {
                    luoShiSearchInfo.setClar("");
                }
                LogUtil.LOG_V("=====diaclar======" + luoShiSearchInfo.getClar());
            }
        });
    }

    // 颜色
    private void tabColor() {
        List<String> list = new ArrayList<>();
        // Colour titles come from the "dia_col" category, with no cut-off, and the row is shown
        // only if any exist. Selections are joined into the col field the same way as in the other
        // rows.
        List<ProductAttribute> ys = DBProductAttibuteManager.newInstance().getCategroyByNavValue("dia_col");
        if (ys.size() > 0) {
            lay_color.setVisibility(View.VISIBLE);
        }
        for (ProductAttribute productAttribute : ys) {
            list.add(productAttribute.getTitle());
        }
        tabColor.setItemWidth(Util.dpToPx(40));
        tabColor.setMode(HorizontalTextView0.MODE.DUO_CHECK);
        tabColor.setData(list);
        String col = luoShiSearchInfo.getCol();
        if (!Util.isEmptyNull(col).equals("")) {
            String[] colo = col.split(",");
            if (colo.length > 0) {
                tabColor.setCheckValue(colo);
            }
        }
        tabColor.setOnClickItemCallBack(new HorizontalTextView0.OnClickItemCallBackListener() {
            @Override
            public void result(Set allResult) {
                if (allResult.size() > 0) {
                    StringBuilder cut = new StringBuilder();
                    for (Object o : allResult) {
                        cut.append(o + ",");
                    }
                    luoShiSearchInfo.setCol(cut.toString().substring(0, cut.toString().lastIndexOf(",")));
                    LogUtil.LOG_V("===tabColor====", cut.toString());
                } else {
                    luoShiSearchInfo.setCol("");
                }
            }
        });
    }

    // 形状
    private void tabXingZhuang() {
        // Shape items are Constant.ShapeBean entries shown as images, and the row is always made
        // visible.
        List<Constant.ShapeBean> list = Constant.xingZhuangList();
        lay_xingZhuang.setVisibility(View.VISIBLE);
        tabXingZhuang.setData(list);
        tabXingZhuang.setMode(HorizontalImage.CheckMode.DUO_CHECK);
        String shape = luoShiSearchInfo.getShape();
        Set<String> set = new HashSet<>();
        if (!Util.isEmptyNull(shape).equals("")) {
            // The whole stored string is trimmed before it is split, and the pieces go into a
            // HashSet, so repeated names count once. Unlike the text rows, this one is restored
            // with setCheckedSet.
            String[] split = shape.trim().split(",");
            set.addAll(Arrays.asList(split));
            if (set.size() > 0) {
                tabXingZhuang.setCheckedSet(set);
            }
        }
        // Only the shape field is written here. The joined string has its last comma removed, and
        // an empty selection stores "".
        tabXingZhuang.setOnClickItemCallBack(new HorizontalImage.OnClickItemCallBackListener() {
            @Override
            public void result(Set allResult) {
                if (allResult.size() > 0) {
                    StringBuilder xz = new StringBuilder();
                    for (Object o : allResult) {
                        xz.append(o + ",");
                    }
                    luoShiSearchInfo.setShape(xz.toString().substring(0, xz.toString().lastIndexOf(",")));
                } else {
                    luoShiSearchInfo.setShape("");
                }
            }
        });


    }

    /**
     * Clears every row and sets the text criteria to null, while the row callbacks write "".
     * diaNo, subsidyPriceMark and qualityLevel are cleared even though this dialog never edits
     * them. orderInfo is left as it is.
     */
    public void reset() {
        tabXingZhuang.reset();
        tabColor.reset();
        tabJingDu.reset();
        tabQieGong.reset();
        tabDuichen.reset();
        tabPaoGuang.reset();
        tabZhengShu.reset();
        tabYingGuang.reset();
        luoShiSearchInfo.setLab(null);
        luoShiSearchInfo.setShape(null);
        luoShiSearchInfo.setCol(null);
        luoShiSearchInfo.setCut(null);
        luoShiSearchInfo.setPol(null);
        luoShiSearchInfo.setSym(null);
        // priceB and priceE are not cleared here. Instead, clearing the price fields below runs
        // onTextChanged, which finds them empty and writes 0.
        luoShiSearchInfo.setCaratB(0);
        luoShiSearchInfo.setCaratE(0);
        luoShiSearchInfo.setDiaNo(null);
        luoShiSearchInfo.setFlor(null);
        luoShiSearchInfo.setClar(null);
        luoShiSearchInfo.setSubsidyPriceMark(0);
        luoShiSearchInfo.setQualityLevel(0);
        // Each of the four setText(null) calls runs the shared watcher, and each time it re-reads
        // all four fields.
        edWeightA.setText(null);
        edWeightB.setText(null);
        ed_priceA.setText(null);
        ed_priceB.setText(null);
    }

    /**
     * The two recommendation buttons take the theme styling. Every row gets the same unselected
     * background and the theme colour as its selected background.
     */
    public void setThemeView() {
        //设置主题色背景的
        ThemeUtil.instance().changeViewTheme(tv_tJian, ThemeUtil.ViewType.BTN, 5);
        ThemeUtil.instance().changeViewTheme(tv_tJian_price, ThemeUtil.ViewType.BTN, 5);
        // The theme colour replaces the initial red resource, so only rows configured after this
        // line use the new value, and all of them are below.
        pressBackgroundColor = ThemeUtil.instance().themeColor;
        tabXingZhuang.setNomalBackgroundColor(nomalBackgroundColor);
        tabXingZhuang.setPressBackgroundColor(pressBackgroundColor);

        tabColor.setNomalBackgroundColor(nomalBackgroundColor);
        tabColor.setPressBackgroundColor(pressBackgroundColor);
        tabJingDu.setNomalBackgroundColor(nomalBackgroundColor);
        tabJingDu.setPressBackgroundColor(pressBackgroundColor);
        tabQieGong.setNomalBackgroundColor(nomalBackgroundColor);
        tabQieGong.setPressBackgroundColor(pressBackgroundColor);
        tabDuichen.setNomalBackgroundColor(nomalBackgroundColor);
        tabDuichen.setPressBackgroundColor(pressBackgroundColor);
        tabPaoGuang.setNomalBackgroundColor(nomalBackgroundColor);
        tabPaoGuang.setPressBackgroundColor(pressBackgroundColor);
        tabZhengShu.setNomalBackgroundColor(nomalBackgroundColor);
        tabZhengShu.setPressBackgroundColor(pressBackgroundColor);
        tabYingGuang.setNomalBackgroundColor(nomalBackgroundColor);
        tabYingGuang.setPressBackgroundColor(pressBackgroundColor);
    }

    /**
     * Left empty, because all parsing happens in onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * One watcher serves all four fields, so any edit re-reads all of them. An empty field stores
     * 0. A value starting with "." is skipped and keeps the previous number. For example, ".5"
     * leaves caratB as it was until a leading digit is typed.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String mWeightA = edWeightA.getText().toString().trim();
        if (mWeightA != null && mWeightA.length() > 0) {
            // Only the first character is checked, so a value like "1.2" is parsed to 1.2 and
            // stored as caratB.
            if (!mWeightA.substring(0, 1).contains(".")) {
                double weightA = Double.parseDouble(edWeightA.getText().toString().trim());
                luoShiSearchInfo.setCaratB(weightA);
            }
        } else {
            luoShiSearchInfo.setCaratB(0);
        }
        // The upper weight follows the same rules as the lower one and goes to caratE.
        String mWeightB = edWeightB.getText().toString().trim();
        if (mWeightB != null && mWeightB.length() > 0) {
            if (!mWeightB.substring(0, 1).contains(".")) {
                double weightB = Double.parseDouble(edWeightB.getText().toString().trim());
                luoShiSearchInfo.setCaratE(weightB);
            }
        } else {
            luoShiSearchInfo.setCaratE(0);
        }
        String mPriceA = ed_priceA.getText().toString().trim();
        // Price fields use TextUtils.isEmpty, but the result is the same as for the weights: empty
        // stores 0, and a leading "." keeps the old value.
        if (!TextUtils.isEmpty(mPriceA)) {
            if (!mPriceA.substring(0, 1).contains(".")) {
                double priceA = Double.parseDouble(ed_priceA.getText().toString().trim());
                luoShiSearchInfo.setPriceB(priceA);
            }
        } else {
            luoShiSearchInfo.setPriceB(0);
        }
        String mPriceB = ed_priceB.getText().toString().trim();
        if (!TextUtils.isEmpty(mPriceB)) {
            // The upper price follows the same rules. For example, typing "5" stores 5.0, and
            // "50" stores 50.0. Clearing the field still stores 0.
            if (!mPriceB.substring(0, 1).contains(".")) {
                double priceB = Double.parseDouble(ed_priceB.getText().toString().trim());
                luoShiSearchInfo.setPriceE(priceB);
            }
        } else {
            luoShiSearchInfo.setPriceE(0);
        }

    }

    /**
     * Left empty, because onTextChanged has already updated the search info.
     */
    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Only the two recommendation buttons register this listener. Any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tJian_weight:
                initTJWeight();
                break;
            case R.id.tv_tJian_price:
                initTJPrice();
                break;
        }
    }

    /**
     * Asks for page 1 with 40 items per page, using orderInfo and the current criteria, but only
     * the total is used. It is shown in the bottom bar. An error leaves the last number in place.
     */
    private void getSearchDiamondNum() {
        LogUtil.LOG_V("[DRLuoZuanPresenter]=======>luoShiSearchInfo==" + new Gson().toJson(luoShiSearchInfo));
        // The listener is installed on the shared presenter just before the request, so this
        // dialog's result handler is the one in place when the count comes back.
        presenter.setIdrLuoZuanListView(new IDRLuoZuanListView() {
            @Override
            public void onLuoZuanListSuccess(int total, List<DRLuoZuanResponse.ResultBean> searchBeen) {
                LogUtil.LOG_V("[DRLuoZuanPresenter]=======>count==" + total);
                mFilterBottomView.showProductNum(total);
            }

            @Override
            public void onLuoZuanListError(String msg) {

            }
        }).luoShiCountTask(1, 40, orderInfo, luoShiSearchInfo);
    }


    /**
     * Must be called before the dialog can be confirmed, because code 17 calls click.Search
     * directly.
     */
    public void setClick(Click click) {
        this.click = click;
    }

    /**
     * Receives the same LuoShiSearchInfo instance that this dialog has been editing, not a copy.
     */
    public interface Click {
        void Search(LuoShiSearchInfo luoShiSearchInfo);
    }
}
