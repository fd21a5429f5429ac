/*
 * Keeps one shared set of theme colours and paints views with them. init stores the Context and
 * saves theme "0" when no theme is stored yet. setTheme and getCurrentTheme keep the theme key
 * through Util. Each changeViewTheme call first rebuilds the colour fields from the saved key,
 * then picks a fill, gradient, border or text colour by ViewType and applies it, mostly through a
 * GradientDrawable. getThemeList and getSkinId map between theme values and numeric skin ids, and
 * setTheme(int) maps back through the list.
 */
package com.galravo.deringmobile.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galravo.deringmobile.R;

import java.util.ArrayList;
import java.util.List;

public class ThemeUtil {
    public static final String APP_CURRENT_THEME = "app_current_theme";
    public static final String APP_THEME = "appTheme";
    public static final String theme_0 = "0"; //默认蓝色
    public static final String theme_1 = "1";//粉色
    public static final String theme_2 = "2";//红色
    public static final String theme_3 = "3";//黄色
    public static final String theme_4 = "4";//咖色
    /**
     * Created lazily by instance(), so every caller shares these colour fields and a change made
     * for one screen is seen by all.
     */
    private static ThemeUtil themeUtil;
    /**
     * Set by init and used for every resource lookup, so init must run before changeViewTheme or
     * initThemeColor.
     */
    private Context context;

    /**
     * These colour fields hold resolved ARGB values from getColor, not resource ids. init resolves
     * them for the saved theme, so they are set from the start.
     */
    public int rootViewBackgroundColor; //根布局背景色
    public int actionBarColor1;         //Actionbar背景色
    public int actionBarColor2;         //Actionbar背景色
    public int buttonBackgroundColor1;  //按钮背景色
    public int buttonBackgroundColor;   //按钮背景色
    public int storkColor;              //边框颜色
    public int textColor;               //字体颜色
    /**
     * Unlike the fields above, themeColor and columnColor hold colour resource ids, so callers
     * must resolve them before drawing.
     */
    public int themeColor = R.color.defaultThemeColor; //主题色资源
    public int columnColor = R.color.primary_title_text_color;

    /**
     * Creates the instance on the first call. The second null check inside the class lock keeps
     * two racing threads from both constructing one.
     */
    public static ThemeUtil instance() {
        if (themeUtil == null) {
            synchronized (ThemeUtil.class) {
                if (themeUtil == null) {
                    themeUtil = new ThemeUtil();
                }
            }
        }
        return themeUtil;
    }

    public void init(Context context) {
        this.context = context;
        // Writes the default only when nothing is stored, so a theme chosen earlier survives
        // restarts.
        if (TextUtils.isEmpty(Util.readString(APP_CURRENT_THEME))) {
            setTheme(theme_0);
        }
        initThemeRes();
    }


    /**
     * degree is a corner radius in dp, which the drawing helpers convert to pixels. PAGE and
     * TEXT_COLOR ignore it. ViewType.TEXT has no case and falls to default, leaving the view
     * unchanged.
     */
    public void changeViewTheme(View view, ViewType type, int degree) {
        // Refreshes the colour fields from the saved theme on every call, so a setTheme made since
        // the last call takes effect here.
        initThemeRes();
        switch (type) {
            case BAR:
                toChangeViewGradientBackground(view, degree, actionBarColor1, actionBarColor2);
                break;
            case BTN:
                toChangeViewBackground(view, degree, buttonBackgroundColor);
                break;
            case PAGE:
                toChangeViewBackground(view, rootViewBackgroundColor);
                break;
            case TEXT_COLOR:
                changeTextColor(view, textColor);
                break;
            case BTN1:
                toChangeViewBackground(view, degree, buttonBackgroundColor1);
                break;
            case BTN_STORK:
                // Fills with the page background colour and outlines with a 1 dp border in the
                // stroke colour.
                toChangeViewStorkBackground(view, degree, storkColor, rootViewBackgroundColor);
                break;
            default:
                break;
        }
    }

    /**
     * Returns without change for null and for views that are not TextView types.
     */
    private void changeTextColor(View view, int textColor) {
        if (view == null) return;
        if (view instanceof TextView)
            ((TextView) view).setTextColor(textColor);
        if (view instanceof Button)
            ((Button) view).setTextColor(textColor);
        if (view instanceof EditText)
            ((EditText) view).setTextColor(textColor);
    }

    /**
     * Resets all colours to the theme0 baseline through initThemeColor. It then sets the button,
     * stroke and bar-start colours and the themeColor id for the saved key. With the resources
     * shown, only theme "1" ends with a different value: themeColor becomes R.color.theme1. A key
     * outside "0" to "4" keeps the baseline.
     */
    private void initThemeRes() {
        initThemeColor();
        String currentTheme = getCurrentTheme();
        switch (currentTheme) {
            case theme_0:
                buttonBackgroundColor = context.getResources().getColor(R.color.theme0);
                storkColor = buttonBackgroundColor;
                actionBarColor1 = buttonBackgroundColor;
                themeColor = R.color.theme0;
                break;
            case theme_1:
                buttonBackgroundColor = context.getResources().getColor(R.color.theme0);
                storkColor = buttonBackgroundColor;
                actionBarColor1 = buttonBackgroundColor;
                themeColor = R.color.theme1;
                break;
            case theme_2:
                buttonBackgroundColor = context.getResources().getColor(R.color.theme0);
                storkColor = buttonBackgroundColor;
                actionBarColor1 = buttonBackgroundColor;
                themeColor = R.color.theme0;
                break;
            case theme_3:
                buttonBackgroundColor = context.getResources().getColor(R.color.theme0);
                themeColor = buttonBackgroundColor;
                storkColor = buttonBackgroundColor;
                actionBarColor1 = buttonBackgroundColor;
                themeColor = R.color.theme0;
                break;
            case theme_4:
                buttonBackgroundColor = context.getResources().getColor(R.color.theme0);
                storkColor = buttonBackgroundColor;
                actionBarColor1 = buttonBackgroundColor;
                themeColor = R.color.theme0;
                break;
        }
    }

    /**
     * Sets every colour field, including the gradient end and the page background, from
     * R.color.theme0. initThemeRes relies on this so that fields no theme overrides still hold a
     * valid colour.
     */
    public void initThemeColor() {
        buttonBackgroundColor = context.getResources().getColor(R.color.theme0);
        storkColor = buttonBackgroundColor;
        actionBarColor1 = buttonBackgroundColor;
        actionBarColor2 = rootViewBackgroundColor = context.getResources().getColor(R.color.theme0);
        buttonBackgroundColor1 = context.getResources().getColor(R.color.theme0);
        textColor = context.getResources().getColor(R.color.theme0);
        themeColor = R.color.theme0;
    }

    /**
     * Plain flat fill with no rounded corners. backColorRes must already be a colour value, not a
     * resource id.
     */
    private void toChangeViewBackground(View view, int backColorRes) {
        if (view == null) return;
        view.setBackgroundColor(backColorRes);
    }

    //设置着色
    private void toChangeViewBackground(View view, int radius, int colorRes) {
        if (view == null) return;
        GradientDrawable drawable = new GradientDrawable();
        // GradientDrawable takes pixels, so the dp radius is converted first. The same radius is
        // used for the x and y value of all four corners, giving eight entries.
        radius = Util.dpToPx(radius);
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        drawable.setColor(colorRes);
        view.setBackground(drawable);
    }

    //设置着色
    public void toChangeViewBackground(View view, float[] corner) {
        if (view == null) return;
        GradientDrawable drawable = new GradientDrawable();
        //设置4个角的弧度  要求是8个，一个角内，不是4个
        drawable.setCornerRadii(corner);
        drawable.setColor(actionBarColor1);
        view.setBackground(drawable);
    }

    //设置边框,着色
    private void toChangeViewStorkBackground(View view, int radius, int colorRes, int collorRes1) {
        if (view == null) return;
        GradientDrawable drawable = new GradientDrawable();
        radius = Util.dpToPx(radius);
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        drawable.setColor(collorRes1);
        // The border is a fixed 1 dp wide in colorRes, while collorRes1 fills the inside.
        drawable.setStroke(Util.dpToPx(1), colorRes);
        view.setBackground(drawable);
    }

    //设置渐变色
    private void toChangeViewGradientBackground(View view, int radius, int colorRes, int colorRes1) {
        if (view == null) return;
        GradientDrawable drawable = new GradientDrawable();
        radius = Util.dpToPx(radius);
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        // Two colours give a linear gradient from colorRes to colorRes1, in GradientDrawable's
        // default top-to-bottom orientation.
        drawable.setColors(new int[]{colorRes, colorRes1});
        view.setBackground(drawable);
    }

    /**
     * Selects which colour and shape changeViewTheme applies. TEXT has no matching case there.
     */
    public enum ViewType {
        BAR,
        BTN,
        BTN1,
        BTN_STORK,
        TEXT,
        PAGE,
        TEXT_COLOR
    }


    /**
     * Only stores the key. Colours on screen change when views are next passed to changeViewTheme.
     */
    public void setTheme(String theme) {
        Util.saveString(APP_CURRENT_THEME, theme);
    }

    /**
     * Returns whatever Util.readString holds for the key and logs it each time. Callers switch on
     * the result using the theme constants.
     */
    public String getCurrentTheme() {
        String currentTheme = Util.readString(APP_CURRENT_THEME);
        LogUtil.LOG_V("=====theme=====" + currentTheme);
        return currentTheme;
    }


    /**
     * Has no null check, so the view must not be null. The fill is always white, with a 1 dp
     * border in colorRes.
     */
    public void setStorkBackground(View mTvGoodsPrice, int colorRes, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(Util.dpToPx(radius));
        drawable.setColor(Color.WHITE);
        drawable.setStroke(Util.dpToPx(1), colorRes);
        mTvGoodsPrice.setBackground(drawable);
    }


    /**
     * Uses a fixed 100 dp corner radius, so views up to 200 dp on their short side get fully
     * rounded ends. The fill and the border share colorRes.
     */
    public void setCircleBackground(View view, int colorRes, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(Util.dpToPx(100));
        drawable.setColor(colorRes);
        drawable.setStroke(Util.dpToPx(1), colorRes);
        view.setBackground(drawable);
    }

    /*
    主题
     */
    private String[] themeTitle = {"蓝色", "粉色", "红色", "黄色", "咖色"};
    private int[] themeIcon = {R.drawable.icon_theme_01, R.drawable.icon_theme_02,
            R.drawable.icon_theme_03, R.drawable.icon_theme_04, R.drawable.icon_theme_05};

    /**
     * Builds a fresh list on each call, in the order 3, 4, 1, 2, 0. Each entry pairs a theme value
     * with a fixed skin id, for example theme_3 with 204 and theme_0 with 205. getSkinId repeats
     * this table, so both must change together.
     */
    public List<ThemeBean> getThemeList() {
        List<ThemeBean> list = new ArrayList<>();
        list.add(new ThemeBean(themeTitle[3], theme_3, 204, themeIcon[3]));
        list.add(new ThemeBean(themeTitle[4], theme_4, 202, themeIcon[4]));
        list.add(new ThemeBean(themeTitle[1], theme_1, 203, themeIcon[1]));
        list.add(new ThemeBean(themeTitle[2], theme_2, 201, themeIcon[2]));
        list.add(new ThemeBean(themeTitle[0], theme_0, 205, themeIcon[0]));
        return list;
    }

    /**
     * Inner, non-static class, so constructing one needs a ThemeUtil instance. The two-argument
     * constructor leaves skinId and themeIcon at 0.
     */
    public class ThemeBean {
        String ThemeName;
        String ThemeValue;
        int skinId;
        int themeIcon;

        public ThemeBean(String themeName, String themeValue) {
            ThemeName = themeName;
            ThemeValue = themeValue;
        }

        public int getSkinId() {
            return skinId;
        }

        public int getThemeIcon() {
            return themeIcon;
        }

        public ThemeBean(String themeName, String themeValue, int skinId, int themeIcon) {
            ThemeName = themeName;
            ThemeValue = themeValue;
            this.skinId = skinId;
            this.themeIcon = themeIcon;
        }

        public String getThemeValue() {
            return ThemeValue;
        }

        public String getThemeName() {
            return ThemeName;
        }
    }

    /**
     * Searches getThemeList in order for the id; for example, 201 stores theme_2. An id not in the
     * list leaves the saved theme unchanged.
     */
    public void setTheme(int skinId) {
        List<ThemeBean> themeList = getThemeList();
        for (ThemeBean theme : themeList) {
            if (theme.getSkinId() == skinId) {
                setTheme(theme.getThemeValue());
                LogUtil.LOG_V("======ThemeValue=====" + theme.getThemeValue());
                break;
            }
        }
    }

    /**
     * Reverse of the lookup used by setTheme(int). A stored key outside "0" to "4" returns 0,
     * which no list entry uses.
     */
    public int getSkinId() {
        String currentTheme = getCurrentTheme();
        int id = 0;
        switch (currentTheme) {
            case theme_0:
                id = 205;
                break;
            case theme_1:
                id = 203;
                break;
            case theme_2:
                id = 201;
                break;
            case theme_3:
                id = 204;
                break;
            case theme_4:
                id = 202;
                break;
        }
        return id;
    }

    /*
    按钮不同背景色
     */
    public void setViewBackground(View view, int degree, int colorRes) {
        // Rounds all four corners with one dp radius through setCornerRadius and fills with
        // colorRes, which must be a resolved colour. Null views are ignored.
        if (view == null) return;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(Util.dpToPx(degree));
        drawable.setColor(colorRes);
        view.setBackground(drawable);
    }
}
