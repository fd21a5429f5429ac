/*
 * A LinearLayout that holds an inflated checkbox row and exposes methods to set its title text and
 * to tick or untick its checkbox.
 */
package com.galravo.deringmobile.test.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravo.deringmobile.R;

public class CheckBoxView extends LinearLayout {

    private View view;
    private CheckBox cb_left;
    private TextView tvLeftTitle;
    private LinearLayout checkbox_l1;

    public CheckBoxView(Context context, AttributeSet attr){
        super(context,attr);
        // Inflating with attachToRoot false and then calling addView adds the row as one child.
        // The findViewById calls below search this view's children, so they only work after
        // addView.
        view = LayoutInflater.from(context).inflate(R.layout.checkbox_layout,  this,false);
        addView(view);
        cb_left=(CheckBox) findViewById(R.id.cb_left);
        tvLeftTitle=(TextView) findViewById(R.id.tvLeftTitle);
        checkbox_l1=(LinearLayout) findViewById(R.id.checkbox_l1);
    }

    public void showInfo(String text){
        tvLeftTitle.setText(text);
    }

    public void checkInfo(){
        cb_left.setChecked(true);
    }

    public void uncheckInfo(){
        cb_left.setChecked(false);
    }
}
