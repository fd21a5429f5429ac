/*
 * A horizontal strip of font names for the text editor: 默认 (the system font) and the five
 * bundled fonts that FontFileUtil loads from the assets. A tap marks the name and hands its
 * Typeface to CheckFontListener; the system font is reported as Typeface.DEFAULT, and a font that
 * cannot be loaded is reported as that too.
 */
package org.dalrifen.customlibrary.v;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.dalrifen.customlibrary.util.FontFileUtil;

/**
 * The highlight lives in checkedPosition and the listener is called only on a tap, so the first
 * entry starts highlighted without any callback being made.
 */
public class FontListView extends RecyclerView {

    /**
     * The first entry is the system font; the others are the names FontFileUtil knows.
     */
    private static final String[] FONTS = {"默认", "流线型", "雅字型", "端庄型", "活跃型", "清秀型"};

    /**
     * Index into FONTS of the highlighted entry; it starts at 0, the system font, and changes only
     * when a row is tapped.
     */
    private int checkedPosition = 0;
    private CheckFontListener checkFontListener;

    public FontListView(Context context) {
        this(context, null);
    }

    public FontListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the horizontal layout and the adapter are set up
     * whichever constructor is used.
     */
    public FontListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        setAdapter(new FontAdapter());
    }

    public void setCheckFontListener(CheckFontListener checkFontListener) {
        this.checkFontListener = checkFontListener;
    }

    /**
     * Converts density-independent pixels to whole pixels, dropping the fraction; for example, 12
     * dp on a screen of density 2.0 gives 24.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * For every position but 0, a null result or a RuntimeException from FontFileUtil falls back
     * to Typeface.DEFAULT, so the listener never gets null.
     */
    private Typeface loadTypeface(int position) {
        if (position == 0) {
            return Typeface.DEFAULT;
        }
        try {
            Typeface typeface = FontFileUtil.getFontTypeface(getContext(), FONTS[position]);
            return typeface != null ? typeface : Typeface.DEFAULT;
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }

    private class FontAdapter extends Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are built in code and the same TextView is reused for any position, so
            // onBindViewHolder must set every look property again each time.
            TextView textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);
            textView.setPadding(dp(12), dp(6), dp(12), dp(6));
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(dp(6), dp(8), dp(6), dp(8));
            textView.setLayoutParams(params);
            // The empty braces make an anonymous subclass, because RecyclerView.ViewHolder is
            // abstract.
            return new ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            textView.setText(FONTS[position]);
            // The checked row gets a green fill with white text; the others get a grey outline on
            // a transparent fill with dark grey text.
            boolean checked = position == checkedPosition;
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(15));
            background.setColor(checked ? Color.GREEN : Color.TRANSPARENT);
            background.setStroke(2, checked ? Color.GREEN : Color.GRAY);
            textView.setBackground(background);
            textView.setTextColor(checked ? Color.WHITE : Color.DKGRAY);
            // A new listener is set on each bind; it reads the holder's current adapter position
            // rather than the position passed to this bind, which can be out of date by the time
            // of the tap.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clicked = holder.getAdapterPosition();
                    // NO_POSITION means the row is being removed or has no settled position yet,
                    // so the tap is ignored.
                    if (clicked == NO_POSITION) {
                        return;
                    }
                    checkedPosition = clicked;
                    // Rebinds every row, so the old checked row loses its highlight and the new
                    // one gains it.
                    notifyDataSetChanged();
                    if (checkFontListener != null) {
                        // The typeface is loaded again on every tap, after the highlight has
                        // changed; tapping the row that is already checked reports its font again.
                        checkFontListener.onCheckFont(loadTypeface(clicked));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Six rows, one for each FONTS entry.
            return FONTS.length;
        }
    }

    public interface CheckFontListener {
        void onCheckFont(Typeface typeface);
    }
}
