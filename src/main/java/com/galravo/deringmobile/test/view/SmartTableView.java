/*
 * Wraps the SmartTable view from the smart-table library, chaining every constructor down to the
 * three-argument super constructor and overriding window detachment so the superclass cleanup runs
 * only under the context checks below.
 */
package com.galravo.deringmobile.test.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;

import com.bin.david.form.core.SmartTable;

public class SmartTableView extends SmartTable {
    public SmartTableView(Context context) {
        this(context, null);
    }

    public SmartTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The superclass detach logic runs only when the context both is not a ContextWrapper and
        // is an Activity; in every other case detaching does nothing here.
        if (!(getContext() instanceof ContextWrapper)) {
            if (getContext() instanceof Activity) {
                super.onDetachedFromWindow();
            }
        }
    }
}
