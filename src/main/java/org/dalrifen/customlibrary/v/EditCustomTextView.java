/*
 * The editing canvas of the free-form customiser: a plain FrameLayout that holds the background
 * picture and the text and picture items laid over it. Items are added centred and then moved by
 * their own touch handling; the whole canvas is what gets rendered into the result picture.
 */
package org.dalrifen.customlibrary.v;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class EditCustomTextView extends FrameLayout {

    public EditCustomTextView(Context context) {
        this(context, null);
    }

    public EditCustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditCustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
