/*
 * Wraps a title label, a text field and an optional phrase-picker button into one input row bound
 * to a ParameterDataBean. setData must come first: it binds the bean, shows its name, uses its
 * value as the hint, and records the first non-empty value as firstText. Every edit runs through
 * onTextChanged, whether it is typed, set by notifyData or setEdInput, or picked from the phrase
 * popup. That method marks the bean as matching or differing from firstText and, when a listener
 * is set, copies the text into ItemValue and reports the bean.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.interfaces.ResultListener;
import com.galravo.deringmobile.mvp.modle.response.GDProductDetailResponse;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 参数输入控件
 */
public class GDCustomTextView extends FrameLayout implements TextWatcher, View.OnClickListener {

    /**
     * Row layout inflated in the constructor; it is attached through addView because inflate is
     * called with attachToRoot false.
     */
    private View view;
    private TextView tvTitle;
    private EditText edInput;
    private ResultListener<GDProductDetailResponse.ParameterDataBean> resultListener;
    private GDProductDetailResponse.ParameterDataBean parameter;
    /**
     * ItemValue of the first bean bound with a non-empty value; later setData calls leave it as it
     * is, so every later comparison is against this same text.
     */
    private String firstText;
    private TextView btnFontWords;

    public GDCustomTextView(Context context) {
        this(context, null);
    }

    public GDCustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GDCustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context).inflate(R.layout.title_and_input_layout, this, false);
        addView(view);
        tvTitle = view.findViewById(R.id.tvTitle);
        edInput = view.findViewById(R.id.edInput);
        setEditTextInputSpace(edInput);
        btnFontWords = view.findViewById(R.id.btnFontWords);
        btnFontWords.setOnClickListener(this);

        edInput.addTextChangedListener(this);
    }

    /**
     * 防止输入emoji表情
     *
     * @param editText
     */
    public static void setEditTextInputSpace(EditText editText) {
        // setFilters replaces any filters the field already had with this single filter.
        editText.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        Pattern emoji = Pattern.compile(
                                "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
                        Matcher emojiMatcher = emoji.matcher(source);
                        // Returning "" drops the whole inserted chunk when any character in it
                        // matches, so a paste containing one matching character inserts nothing;
                        // returning null keeps the input unchanged.
                        if (emojiMatcher.find()) {
                            return "";
                        }
                        return null;
                    }
                }
        });
    }

    public void setResultListener(ResultListener<GDProductDetailResponse.ParameterDataBean> resultListener) {
        this.resultListener = resultListener;
    }

    public void setData(GDProductDetailResponse.ParameterDataBean bean) {
        this.parameter = bean;
        tvTitle.setText("*" + bean.ItemName);
        edInput.setHint(bean.ItemValue);

        // isChangeText becomes 1 only on the call that records firstText; every other call resets
        // it to 0 until the text changes.
        if (TextUtils.isEmpty(firstText)) {
            if (!TextUtils.isEmpty(bean.ItemValue)) {
                bean.isChangeText = 1;
                firstText = bean.ItemValue;
            } else {
                bean.isChangeText = 0;
            }
        } else {
            bean.isChangeText = 0;
        }

        showFontWords(bean);
    }

    public String GetItemName() {
        String itemName = edInput.getText().toString();
        // Returns "" when Util.isEmptyNull maps the text to empty, otherwise the raw typed text.
        if (Util.isEmptyNull(itemName).equals("")) {
            return "";
        } else {
            return itemName;
        }
    }

    /**
     * setText fires onTextChanged, so the listener is notified and isChangeText is recomputed; the
     * cursor is then moved to the end of the new text.
     */
    public void notifyData(String value) {
        parameter.ItemValue = value;
        edInput.setText(value);
        edInput.setSelection(value.length());
    }

    /**
     * The phrase button is shown only when the bean's style carries at least one FontWords entry,
     * which is what lets onClick read that list directly.
     */
    private void showFontWords(GDProductDetailResponse.ParameterDataBean parameter) {
        if (parameter.ItemStyle != null && parameter.ItemStyle.FontWords != null && parameter.ItemStyle.FontWords.size() > 0) {
            btnFontWords.setVisibility(View.VISIBLE);
        } else {
            btnFontWords.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String strText = charSequence.toString();
        LogUtil.LOG_V("[GDCustomTextView]===>firstText=" + firstText + ";text=" + strText);
        // Flag values: 1 when the text is exactly firstText, 2 otherwise, including empty text.
        // Example: with firstText "AB", typing "ABC" gives 2, deleting back to "AB" gives 1,
        // clearing gives 2.
        if (!TextUtils.isEmpty(firstText) && !TextUtils.isEmpty(strText)) {
            if (firstText.equals(strText)) {
                parameter.isChangeText = 1;
            } else {
                parameter.isChangeText = 2;
            }
        } else {
            parameter.isChangeText = 2;
        }
        // Reads parameter, so setData must have run before any text change; ItemValue is only
        // updated when a listener is registered.
        if (resultListener != null) {
            parameter.ItemValue = TextUtils.isEmpty(strText) ? "" : strText;
            resultListener.onResult(parameter);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Also fires onTextChanged, but unlike notifyData it does not set ItemValue itself or move the
     * cursor.
     */
    public void setEdInput(String words) {
        edInput.setText(words);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnFontWords) {
            // The keyboard is closed before the popup is shown.
            Util.closeKeyboard(Util.getAppCompatActivity(getContext()));
            switch (v.getId()) {
                case R.id.btnFontWords:
                    List<String> fontWordsList = parameter.ItemStyle.FontWords;
                    int[] xy = new int[2];
                    // The popup is anchored at the button's screen coordinates.
                    v.getLocationOnScreen(xy);
                    new ShowFontWordsView(getContext())
                            .setData(fontWordsList)
                            .setPointXY(xy)
                            .setResultListener(new ResultListener<String>() {
                                @Override
                                public void onResult(String s) {
                                    // setText triggers onTextChanged, so a picked phrase is
                                    // reported like typed text.
                                    edInput.setText(s);
                                }
                            }).show(Util.getAppCompatActivity(getContext()));
                    break;
            }

        }
    }
}
