/*
 * Offers two price changes: a multiplier typed in ET1 or a whole-number amount typed in ET2, each
 * with plus and minus buttons. On confirm, the checked one is reported through the ChangePrice
 * callback. The two CheckLinearView rows work as a pair of radio options: tapping a row, focusing
 * its field or using its buttons checks that row and unchecks the other, and confirm reads only
 * the checked one. Number and Fnumber1 are scratch fields reused by every branch of onClick.
 * setChangePrice must be called before a confirm that changes the price, since the callback is
 * used without a null check.
 */
package com.galravo.deringmobile.test.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.test.view.CheckLinearView;
import com.galravo.deringmobile.utils.Util;

public class DiamondAddPriceDialog extends Dialog implements View.OnClickListener {
    private CheckLinearView linear1, linear2;
    private TextView minus1, minus2, add1, add2, confirm, cancel;
    private EditText ET1, ET2;
    private float Number;
    private String Fnumber1;
    /**
     * Invoked on confirm with type 1 and the multiplier, or with type 2 and the integer amount.
     * The unused argument is passed as 0.
     */
    public ChangePrice changePrice;
    private Context context;

    public DiamondAddPriceDialog(Context context) {
        super(context, R.style.dialog_0);
        this.context = context;
        setContentView(R.layout.copy_diamond_price_dialog);
        initView();
        initWindow();
    }

    private void initWindow() {
        /**
         * 获得dialog的window窗口
         */
        Window window = getWindow();
        /**
         * 设置window宽度
         */
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;

        window.setBackgroundDrawableResource(R.drawable.kuang_white_5);   //设置弹框背景
        //window 位置(默认居中)
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);      //点击外部Dialog消失
    }

    private void initView() {
        linear1 = (CheckLinearView) findViewById(R.id.linear1);
        linear2 = (CheckLinearView) findViewById(R.id.linear2);
        minus1 = (TextView) findViewById(R.id.minus1);
        minus2 = (TextView) findViewById(R.id.minus2);
        add1 = (TextView) findViewById(R.id.add1);
        add2 = (TextView) findViewById(R.id.add2);
        confirm = (TextView) findViewById(R.id.confirm);
        cancel = (TextView) findViewById(R.id.cancel);
        ET1 = (EditText) findViewById(R.id.ET1);
        ET2 = (EditText) findViewById(R.id.ET2);

        linear1.setOnClickListener(this::onClick);
        linear2.setOnClickListener(this::onClick);
        minus1.setOnClickListener(this::onClick);
        minus2.setOnClickListener(this::onClick);
        add1.setOnClickListener(this::onClick);
        add2.setOnClickListener(this::onClick);
        confirm.setOnClickListener(this::onClick);
        cancel.setOnClickListener(this::onClick);
        // The multiplier option starts checked, so confirm reads ET1 until the user picks the
        // other row.
        linear1.setChecked(true);
        ET1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    linear1.setChecked(true);
                    linear2.setChecked(false);
                }
            }
        });
        ET2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    linear1.setChecked(false);
                    linear2.setChecked(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                if (linear1.isChecked()) {
                    Fnumber1 = ET1.getText().toString();
                    // A leading dot is refused before parsing, so ".5" shows a toast instead of
                    // being read as 0.5.
                    if (Fnumber1.startsWith(".")) {
                        Toast.makeText(getContext(), "请输入合规数据!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // An empty field counts as 1.0. The value is rounded to two decimals, e.g.
                    // 1.234 becomes 123.4, rounds to 123 and divides back to 1.23.
                    Number = getNumber(Fnumber1, 1.0f);
                    Number = (float) Math.round(Number * 100) / 100;
                    if (Number < 1) {
                        Toast.makeText(getContext(), "倍率值不能小于1!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A multiplier of exactly 1 changes nothing, so the dialog just closes without
                    // calling the callback. For other values it stays open after the callback.
                    if (Number == 1) {
                        dismiss();
                        return;
                    }
                    changePrice.ChangePrice(1, Number, 0);
                } else {
                    Fnumber1 = ET2.getText().toString();
                    if (Fnumber1.startsWith(".")) {
                        Toast.makeText(getContext(), "请输入合规数据!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // An empty amount counts as 0, which closes the dialog without a callback. Any
                    // other value is passed truncated, so 2.7 becomes 2, and the dialog stays open
                    // afterwards.
                    Number = getNumber(Fnumber1, 0);
                    if (Number == 0) {
                        dismiss();
                        return;
                    }
                    changePrice.ChangePrice(2, 0, (int) Number);
                }
                break;
            case R.id.add1:
                linear1.setChecked(true);
                linear2.setChecked(false);
                Number = 0f;
                Fnumber1 = ET1.getText().toString();
                if (Fnumber1.startsWith(".")) {
                    Toast.makeText(getContext(), "请输入合规数据!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each press adds 0.01 to the parsed multiplier and rounds to two places, so empty
                // text gives 1.0 + 0.01 = 1.01. The cursor is then moved to the end of the new
                // text.
                Number = getNumber(Fnumber1, 1.0f);
                Number += 0.01f;
                Number = (float) Math.round(Number * 100) / 100;
                ET1.setText(Number + "");
                ET1.setSelection((Number + "").length());
                break;
            case R.id.minus2:
                linear1.setChecked(false);
                linear2.setChecked(true);
                Fnumber1 = ET2.getText().toString();
                if (Fnumber1.startsWith(".")) {
                    Toast.makeText(getContext(), "请输入合规数据!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Number = getNumber(Fnumber1, 0);
                // The amount cannot be stepped below 0. At 0 a toast is shown and the field keeps
                // its text; otherwise 3 becomes 2.
                if (Number - 1 < 0) {
                    Toast.makeText(getContext(), "当前已经是最小加价值!", Toast.LENGTH_SHORT).show();
                    return;
                }
                ET2.setText(((int) (Number - 1)) + "");
                ET2.setSelection((((int) (Number - 1)) + "").length());
                break;
            case R.id.minus1:
                linear1.setChecked(true);
                linear2.setChecked(false);
                Fnumber1 = ET1.getText().toString();
                if (Fnumber1.startsWith(".")) {
                    Toast.makeText(getContext(), "请输入合规数据!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Number = getNumber(Fnumber1, 1.0f);
                Number -= 0.01f;
                Number = (float) Math.round(Number * 100) / 100;
                // Stepping down stops at 1: from 1.00 the result 0.99 shows a toast and ET1 keeps
                // its text.
                if (Number < 1f) {
                    Toast.makeText(getContext(), "当前已经是最小倍率值!", Toast.LENGTH_SHORT).show();
                    return;
                }
                ET1.setText(Number + "");
                ET1.setSelection((Number + "").length());
                break;
            case R.id.add2:
                linear1.setChecked(false);
                linear2.setChecked(true);
                Fnumber1 = ET2.getText().toString();
                if (Fnumber1.startsWith(".")) {
                    Toast.makeText(getContext(), "请输入合规数据!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Number = getNumber(Fnumber1, 0);
                // The amount grows by 1 and is shown as an integer, so "2.5" becomes 3.5 and then
                // displays as 3.
                Number += 1;
                ET2.setText(((int) Number) + "");
                ET2.setSelection((((int) Number) + "").length());
                break;
            case R.id.linear1:
                linear1.setChecked(true);
                linear2.setChecked(false);
                break;
            case R.id.linear2:
                linear1.setChecked(false);
                linear2.setChecked(true);
                break;
            default:
                break;
        }
    }

    private float getNumber(String number, float i) {
        // Text is parsed only when Util.isEmptyNull returns something other than an empty string;
        // otherwise the given default is returned. Float.parseFloat throws NumberFormatException
        // on text it cannot read.
        if (!Util.isEmptyNull(number).equals("")) {
            i = Float.parseFloat(number);
        }
        return i;
    }

    public interface ChangePrice {
        void ChangePrice(int type, float number, int Number);
    }

    public void setChangePrice(ChangePrice changePrice) {
        this.changePrice = changePrice;
    }
}
