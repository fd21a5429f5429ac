/*
 * Builds a top bar entirely in code inside a horizontal LinearLayout: a RelativeLayout row holds a
 * back icon on the left, a right-hand container, and either a centered title or a rounded search
 * box in the middle. The constructor reads XML attributes into fields, builds the children from
 * those fields, then applies the title, icon tint and gradient background. Last, it makes the host
 * activity's status bar transparent and pads the bar below it. onMeasure then forces the bar's
 * height to the row height plus the status bar, and its width to the screen width.
 */
package com.galravo.deringmobile.weights;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.utils.Util;

public class ActionBarView extends LinearLayout {

    /**
     * 根布局
     */
    private RelativeLayout rootView;
    /**
     * 右上角布局
     */
    private LinearLayout linearLayout;
    /**
     * 返回按钮
     */
    public ImageView back;
    /**
     * 标题布局
     */
    private LinearLayout titleContentView;
    /**
     * 标题
     */
    private TextView title;
    /**
     * Pushed into the title by initData; stays null if the attribute is absent, which leaves the
     * title empty.
     */
    private String strTitle;
    /**
     * Applied by initData, replacing the white set when the title view is created.
     */
    private int titleColor = Color.BLACK;
    /**
     * 是否显示返回按钮
     */
    private boolean isBackEnable = true;
    /**
     * 是否显示右上角suportView
     */
    private boolean isDefaultRightViewEnable = false;
    /**
     * 右上角默认文字
     */
    private String defaultRightViewText;
    /**
     * 右上角默认文字颜色
     */
    private int defaultRightViewTextColor = getResources().getColor(R.color.black);
    /**
     * 右上角默认文字大小
     */
    private int defaultRightViewTextSize = 16;
    /**
     * Created only when isDefaultRightViewEnable is true, so getDefaultRightView returns null
     * otherwise.
     */
    private TextView defaultRightView;
    /**
     * 返回按钮图标
     */
    private int backIcon = R.drawable.back;
    /**
     * 返回按钮图标颜色
     */
    private int backIconColor = R.color.black;
    /**
     * 背景颜色
     */
    private int startColor = 0, endColor = 0;

    /**
     * actionBar 高度 默认为50dp
     */
    private int actionHeight = dpToPx(50);
    /**
     * 是否支持中间的输入view
     */
    private boolean isSupportEditView = false;
    /**
     * input  view  背景颜色
     */
    private int inputViewBackGroundColor = getResources().getColor(R.color.pageColor);
    /**
     * 是否支持直接输入
     */
    private boolean isSupportInput = false;
    /**
     * input 默认 hint
     */
    private String editTextHint = "请输入关键字";
    /**
     * Drawable resource for an icon at the left of the search box; 0 means no icon is added and
     * im_left stays null.
     */
    private int ImInputLeftIcon = 0;
    /**
     * input  hint  颜色
     */
    private int editTextColor = getResources().getColor(R.color.black);
    /**
     * Non-editable text shown in the search box when direct input is off; null in title mode or
     * when isSupportInput is true.
     */
    public TextView editText;
    /**
     * imSearch is the search icon at the right end of the search box and im_left the optional left
     * icon; both exist only in search-box mode.
     */
    private ImageView imSearch, im_left;
    /**
     * Created only when both the search box and direct input are enabled.
     */
    private EditText editTextInput;
    /**
     * Rounded container of the search box; null in title mode, which makes marginEditView do
     * nothing.
     */
    private LinearLayout layEditView;
    /**
     * When true, addLeftView wires the back icon to finish the host activity; otherwise the icon
     * has no click handler unless the caller sets one on the public back field.
     */
    boolean isClickBack = false;

    public ActionBarView(Context context) {
        this(context, null);
    }

    public ActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes must be read before the views are built, because initView reads actionHeight,
     * isClickBack and isSupportEditView. The status-bar setup runs last so its top padding applies
     * to the finished bar. Field initializers such as dpToPx(50) have already run after super, so
     * getResources is usable there.
     */
    public ActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Bottom gravity, together with the top padding from init, keeps the fixed-height row
        // under the status-bar area that onMeasure adds.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.BOTTOM);
        initAttr(context, attrs, defStyleAttr);
        init(Util.getAppCompatActivity(getContext()));

    }

    /**
     * 获取attr 属性
     */
    private void initAttr(Context context, AttributeSet attrs, int defStyleAttr) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionBarView, 0, defStyleAttr);
        // Only attributes actually set are visited, so every absent attribute keeps its field
        // initializer default.
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            // Each index is a position inside the R.styleable.ActionBarView array, and the cases
            // rely on that order: adding or reordering attributes in that declaration shifts which
            // field each value reaches.
            switch (attr) {
                case 0:
                    ImInputLeftIcon = typedArray.getResourceId(attr, 0);
                    break;
                case 1:
                    // Height is given in dp as a plain integer and converted to pixels here; e.g.
                    // 44 at density 2.0 becomes 88px.
                    actionHeight = dpToPx(typedArray.getInt(attr, 0));
                    break;
                case 2:
                    backIcon = typedArray.getResourceId(attr, 0);
                    break;
                case 3:
                    // Stored as a color resource id, not a color value, because setBackIconColor
                    // resolves it into a ColorStateList.
                    backIconColor = typedArray.getResourceId(attr, 0);
                    break;
                case 4:
                    defaultRightViewText = typedArray.getString(attr);
                    break;
                case 5:
                    defaultRightViewTextColor = typedArray.getColor(attr, 0);
                    break;
                case 6:
                    // Kept as a plain integer that is later passed to TextView.setTextSize, so it
                    // is read as sp.
                    defaultRightViewTextSize = typedArray.getInt(attr, 16);
                    break;
                case 7:
                    editTextHint = typedArray.getString(attr);
                    break;
                case 8:
                    endColor = typedArray.getColor(attr, 0);
                    break;
                case 9:
                    inputViewBackGroundColor = typedArray.getColor(attr, R.color.pageColor);
                    break;
                case 10:
                    isBackEnable = typedArray.getBoolean(attr, true);
                    break;
                case 11:
                    isClickBack = typedArray.getBoolean(attr, false);
                    break;
                case 12:
                    isDefaultRightViewEnable = typedArray.getBoolean(attr, false);
                    break;
                case 13:
                    isSupportEditView = typedArray.getBoolean(attr, false);
                    break;
                case 14:
                    isSupportInput = typedArray.getBoolean(attr, false);
                    break;
                case 15:
                    startColor = typedArray.getColor(attr, 0);
                    break;
                case 16:
                    strTitle = typedArray.getString(attr);
                    break;
                case 17:
                    titleColor = typedArray.getColor(attr, Color.BLACK);
                    break;

            }
        }
        typedArray.recycle();
        // initView must come before initData, which calls methods on back and title.
        initView(context);
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        back.setVisibility(isBackEnable ? View.VISIBLE : View.GONE);
        // setTitle and setTitleColor do nothing in search-box mode, because title is never created
        // there.
        setTitle(strTitle);
        setTitleColor(titleColor);
        // The image set here is immediately replaced by setBackIconColor's tinted copy of the same
        // backIcon resource; both replace the back_nor image from addLeftView.
        setBackIcon(backIcon);
        setBackIconColor(backIconColor);
        // With neither color attribute set, both colors are 0, which gives a fully transparent
        // gradient.
        setBackground(startColor, endColor);
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * 设置 标题 字体大小
     *
     * @param size
     */
    public void setTitleTextSize(int size) {
        // Requires title mode: title is null when the search box was built instead.
        this.title.setTextSize(size);
    }

    /**
     * 直接设置值 背景
     *
     * @param Id
     */
    public void setBackground(int Id) {
        // Replaces any gradient set from the attributes.
        this.setBackgroundResource(Id);

    }

    /**
     * 设置背景颜色
     *
     * @param startColor 开始颜色
     * @param endColor   结束颜色
     */
    public void setBackground(int startColor, int endColor) {
        // A default GradientDrawable runs top to bottom, so startColor sits at the top edge,
        // including the status-bar padding, and endColor at the bottom.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColors(new int[]{startColor, endColor});
        this.setBackground(drawable);
    }

    /**
     * 设置 返回按钮 图标
     *
     * @param drawableId 图片id
     */
    private void setBackIcon(int drawableId) {
        if (back != null) {
            back.setImageResource(drawableId);
        }
    }

    /**
     * 设置标题 字体颜色
     *
     * @param titleColor
     */
    public void setTitleColor(@ColorInt int titleColor) {
        if (title != null) {
            title.setTextColor(titleColor);
        }
    }

    /**
     * 设置 返回按钮 的 颜色
     *
     * @param colorId 颜色资源id
     */
    public void setBackIconColor(int colorId) {
        // Tints the stored backIcon resource, not whatever image back currently shows, so an image
        // set directly on back is replaced. colorId must be a color resource id.
        back.setImageDrawable(GetTintDrawable(backIcon, colorId));
    }

    /**
     * 右上角 可设置文本
     */
    private void defaultRightView() {
        // Runs at the end of initView, after addRightView has created linearLayout, so this text
        // comes before any views later appended with addRight.
        if (isDefaultRightViewEnable) {//显示
            defaultRightView = new TextView(getContext());
            defaultRightView.setGravity(Gravity.CENTER);
            defaultRightView.setTextSize(18);
            defaultRightView.setPadding(dpToPx(10), 0, dpToPx(10), 0);
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            linearLayout.addView(defaultRightView, params);
            defaultRightView.setTextColor(defaultRightViewTextColor);
            defaultRightView.setText(defaultRightViewText);
            // Overrides the 18 set above; the effective size is defaultRightViewTextSize, 16 sp
            // unless the attribute sets it.
            defaultRightView.setTextSize(defaultRightViewTextSize);
        }
    }

    public TextView getDefaultRightView() {
        return defaultRightView;
    }

    /**
     * Rewrites the layout params on every measure pass. On API 19 and above the height becomes
     * actionHeight plus the status-bar height (e.g. 100px + 48px = 148px), and the width always
     * becomes the full screen width regardless of the parent. super.onMeasure has already run with
     * the old values, so the new ones apply on the layout that setLayoutParams requests.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? actionHeight + getStatusBarHeight(getContext()) : actionHeight;
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        setLayoutParams(layoutParams);
    }

    /**
     * 初始化 布局
     *
     * @param context
     */
    private void initView(Context context) {
        rootView = new RelativeLayout(context);
        rootView.setGravity(Gravity.CENTER_VERTICAL);
        // The row is exactly actionHeight tall; the status-bar space above it comes from the top
        // padding set in init.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, actionHeight);
        addView(rootView, params);
        addLeftView(context);
        addRightView(context);
        // Exactly one middle view is built, so either title or layEditView stays null for the life
        // of this view.
        if (!isSupportEditView) {
            addTitleView(context);
        } else {
            addEditView(context);
        }
        defaultRightView();
    }

    /**
     * Has an effect only if ImInputLeftIcon was set and the search box was built.
     */
    public void setImLeftListener(OnClickListener imLeftListener) {
        if (im_left != null) {
            im_left.setOnClickListener(imLeftListener);
        }
    }

    /**
     * Only in input mode. Moves the cursor to the end of non-empty text, and setting text also
     * fires onChangeInputText through the TextWatcher.
     */
    public void setEditTextInput(String input) {
        if (editTextInput != null) {
            editTextInput.setText(input);
            if (!TextUtils.isEmpty(input)) {
                editTextInput.setSelection(input.length());
            }
        }
    }

    /**
     * Replaces all four margins, including the 60dp side margins from addEditView; values are in
     * pixels. The cast holds because layEditView's params come from RelativeLayout.
     */
    public void marginEditView(int left, int top, int right, int bottom) {
        if (layEditView != null) {
            MarginLayoutParams params = (MarginLayoutParams) layEditView.getLayoutParams();
            params.leftMargin = left;
            params.topMargin = top;
            params.rightMargin = right;
            params.bottomMargin = bottom;
            layEditView.setLayoutParams(params);
        }
    }

    /**
     * Callbacks for the editable search box; both receive the field's trimmed text.
     */
    public interface OnAddTextInputListener {
        /**
         * 点击 搜索按钮时
         *
         * @param input 返回 搜索关键字
         */
        void onClickChangeInput(String input);

        /**
         * 当输入框输入字符时实时监听
         *
         * @param input 返回 输入的值
         */
        void onChangeInputText(String input);

    }

    /**
     * @param context 添加 EditView
     */
    private void addEditView(Context context) {
        // Builds the pill-shaped search container centered in the row, fills it with either an
        // EditText or a read-only TextView, and ends it with the search icon.
        layEditView = new LinearLayout(getContext());
        layEditView.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.addView(layEditView, params);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(inputViewBackGroundColor);
        // The eight values are x and y radii for the four corners; 25dp is more than half of the
        // 35dp box height, so the ends are drawn fully rounded.
        gradientDrawable.setCornerRadii(new float[]{dpToPx(25), dpToPx(25), dpToPx(25), dpToPx(25), dpToPx(25), dpToPx(25), dpToPx(25), dpToPx(25)});
        layEditView.setBackground(gradientDrawable);
        // Reading the params back works only after the addView above, which attached
        // RelativeLayout.LayoutParams, a MarginLayoutParams subclass; edits made in place apply at
        // the next layout.
        MarginLayoutParams utilParams = (MarginLayoutParams) layEditView.getLayoutParams();
        // The 60dp side margins keep the box clear of the 50dp back icon.
        utilParams.leftMargin = dpToPx(60);
        utilParams.rightMargin = dpToPx(60);
        utilParams.height = Util.dpToPx(35);
        if (ImInputLeftIcon != 0) {
            im_left = new ImageView(getContext());
            im_left.setImageResource(ImInputLeftIcon);
            // This padding is in raw pixels, unlike the dp values around it.
            im_left.setPadding(20, 0, 0, 0);
            LinearLayout.LayoutParams im_layoutParams = new LinearLayout.LayoutParams(Util.dpToPx(30), LayoutParams.MATCH_PARENT);
            layEditView.addView(im_left, im_layoutParams);
        }
        if (isSupportInput) {
            editTextInput = new EditText(context);
            editTextInput.setPadding(dpToPx(10), 0, dpToPx(10), 0);
            editTextInput.setSingleLine(true);
            editTextInput.setHint(editTextHint);
            editTextInput.setGravity(Gravity.CENTER_VERTICAL);
            editTextInput.setBackground(null);
            editTextInput.setTextSize(14);
            editTextInput.setTextColor(editTextColor);
            editTextInput.setGravity(Gravity.CENTER_VERTICAL);
            editTextInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            editTextInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The listener is read when the event fires, so addTextInputListener may be
                    // called after construction. The callback gets the field's whole trimmed text,
                    // not s.
                    if (onAddTextInputListener == null) return;
                    onAddTextInputListener.onChangeInputText(editTextInput.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Weight 1 lets the field take the space left over by the left icon and the search
            // icon.
            LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
            layEditView.addView(editTextInput, inputParams);
            editTextInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // Only the search action is consumed; other actions return false so the
                    // default handling continues.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String input = editTextInput.getText().toString().trim();
                        if (onAddTextInputListener != null) {
                            onAddTextInputListener.onClickChangeInput(input + "");
                        }
                        return true;
                    }
                    return false;
                }
            });
        } else {
            // Read-only variant: taps are handled through setOnSearchListener.
            editText = new TextView(context);
            editText.setPadding(dpToPx(10), 0, dpToPx(10), 0);
            editText.setSingleLine(true);
            editText.setHint(editTextHint);
            editText.setGravity(Gravity.CENTER_VERTICAL);
            editText.setBackground(null);
            editText.setTextSize(14);
            editText.setTextColor(editTextColor);
            editText.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams fEditParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
            layEditView.addView(editText, fEditParams);
        }
        imSearch = new ImageView(getContext());
        imSearch.setMinimumWidth(dpToPx(50));
        imSearch.setImageResource(R.drawable.search_2);
        layEditView.addView(imSearch);
        // In input mode the icon submits like the keyboard search action; in read-only mode it has
        // no handler until setOnSearchListener or setOnClickSearchListener is called.
        if (isSupportInput) {//绑定搜索
            imSearch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String input = editTextInput.getText().toString().trim();
                    if (onAddTextInputListener != null) {
                        onAddTextInputListener.onClickChangeInput(input + "");
                    }
                }
            });
        }
    }

    /**
     * 设置 搜索图标 的点击事件
     */
    public void setOnClickSearchListener(OnClickListener listener) {
        // Replaces the handler attached in addEditView, so in input mode the icon stops calling
        // onClickChangeInput.
        if (imSearch != null) {
            imSearch.setOnClickListener(listener);
        }
    }

    /**
     * Holds a single listener; a later call replaces the earlier one, and null turns off both
     * callbacks.
     */
    private OnAddTextInputListener onAddTextInputListener;

    /**
     * 设置输入框监听
     *
     * @param onAddTextInputListener 获取输入框值
     */
    public void addTextInputListener(OnAddTextInputListener onAddTextInputListener) {

        this.onAddTextInputListener = onAddTextInputListener;
    }

    /**
     * 不支持输入时，设置 默认 TextView 编辑文本 和 搜索图标 的点击事件
     *
     * @param listener
     */
    public void setOnSearchListener(OnClickListener listener) {

        // Only in read-only search mode; the same listener handles taps on the text and on the
        // icon.
        if (editText != null) {
            editText.setOnClickListener(listener);
            imSearch.setOnClickListener(listener);
        }
    }

    /**
     * 添加 右侧 布局
     *
     * @param context
     */
    private void addRightView(Context context) {
        // Right-aligned and full row height, with its width wrapping its children; addRight
        // appends to it in call order.
        linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rootView.addView(linearLayout, params);
    }

    public void addRight(View view) {
        linearLayout.addView(view);
    }

    public void addRight(View view, LinearLayout.LayoutParams params) {
        linearLayout.addView(view, params);
    }

    /**
     * 添加 标题
     *
     * @param context
     */
    private void addTitleView(Context context) {
        // The title box is a fixed 200dp wide and centered, so long titles are cut with an
        // ellipsis at the end.
        titleContentView = new LinearLayout(context);
        titleContentView.setGravity(Gravity.CENTER);
        title = new TextView(context);
        title.setSingleLine(true);
        // White and the text "title" are only initial values; initData overwrites both.
        title.setTextColor(Color.WHITE);
        title.setText("title");
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        titleContentView.addView(title);
        titleContentView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.dpToPx(200), LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.addView(titleContentView, params);
    }

    /**
     * 添加 titleView
     *
     * @param titleView
     */
    public void addTitleView(View titleView) {
        // Only in title mode. The title field still points at the removed TextView, so later
        // setTitle and setTitleColor calls no longer show.
        if (titleContentView != null) {
            titleContentView.removeAllViews();
            titleContentView.addView(titleView);
        }
    }

    public void setTitle(String str) {

        if (title != null) {
            title.setText(str);
        }
    }

    /**
     * 左上角 返回按钮
     *
     * @param context
     */
    private void addLeftView(Context context) {
        // The 15dp top and bottom padding inside the 50dp square leaves 20dp of height for the
        // icon.
        back = new ImageView(context);
        back.setImageResource(R.drawable.back_nor);
        back.setPadding(0, dpToPx(15), 0, dpToPx(15));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPx(50), dpToPx(50));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        rootView.addView(back, params);
        if (isClickBack) {
            back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Util.getAppCompatActivity(getContext()).finish();
                }
            });
        }
    }

    /**
     * 是否显示返回按钮
     *
     * @param show
     */
    public void isBackEnable(boolean show) {
        if (back != null) {
            back.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * dp 转 px
     *
     * @param dp
     * @return
     */
    private int dpToPx(int dp) {
        // Converts with the display density and truncates toward zero; e.g. 15dp at density 2.75
        // gives 41.25, returned as 41.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /**
     * 沉浸式状态栏
     *
     * @param activity
     */
    @SuppressLint("WrongConstant")
    private void init(Activity activity) {
        // Changes the whole activity window, not only this view. Below API 19 nothing changes and
        // getStatusBarHeight returns 0, so the bar keeps just actionHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = activity.getWindow().getDecorView();
                // Lets the window draw under the status bar. The light-status-bar flag requests
                // dark status icons, which the system honors from API 23.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(option);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                //半透明状态栏
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // Top padding equal to the status bar pushes the row below it, matching the extra
            // height added in onMeasure.
            setPadding(0, getStatusBarHeight(activity), 0, 0);
        }
    }

    /**
     * 获得状态栏的高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {

        // Looks up the platform's status_bar_height dimension by name; returns 0 when the lookup
        // fails or below API 19.
        int statusHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusHeight;
    }

    /**
     * 对抽象Drawable实现着色
     *
     * @param ResId  源抽象图片
     * @param colrId 着色
     * @return
     */
    public static Drawable GetTintDrawable(int ResId, int colrId) {
        // Uses the application context from MyApplication rather than the view's. wrap plus mutate
        // give this drawable its own state, so the tint does not spread to other users of the same
        // resource; colrId must be a color resource id.
        Drawable mDrawableSel = ContextCompat.getDrawable(MyApplication.getContext(), ResId);
        Drawable drawableSel = DrawableCompat.wrap(mDrawableSel);
        drawableSel = drawableSel.mutate();
        DrawableCompat.setTintList(drawableSel, ContextCompat.getColorStateList(MyApplication.getContext(), colrId));
        return drawableSel;
    }

}
