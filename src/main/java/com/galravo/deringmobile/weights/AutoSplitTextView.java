/*
 * Rewrites a TextView's text with explicit line breaks so that each line fits the content width,
 * breaking at any character rather than at word boundaries. onMeasure does this only once the view
 * already has a nonzero size and both measure specs are exact, then lets TextView measure the
 * rewritten text.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * textview自动换行支持
 */

public class AutoSplitTextView extends TextView {
    /**
     * When false, onMeasure leaves the text as set.
     */
    private boolean mEnabled = true;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoSplitEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int modeh = View.MeasureSpec.getMode(heightMeasureSpec);
        // getWidth is 0 until the first layout, so the first measure pass never splits; splitting
        // happens on a later pass.
        if (mode == View.MeasureSpec.EXACTLY && modeh == View.MeasureSpec.EXACTLY && getWidth() > 0
                && getHeight() > 0) {
            if (mEnabled) {
                String convertedStr = autoSplitText(this);
                // An empty result is not applied; that happens only when the text itself is empty.
                if (!TextUtils.isEmpty(convertedStr)) {
                    setText(convertedStr);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 传入TextView，返回设置换行后的字符串
     *
     * @param tv
     * @return
     */
    private String autoSplitText(TextView tv) {
        //获取传入的字符串
        final String rawText = tv.getText().toString();
        //获取传入控件的画笔
        final Paint tvPaint = tv.getPaint();
        //获取传入控件的宽度
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();

        // Carriage returns are dropped so that only \n separates lines; split also discards
        // trailing empty lines.
        String realRawText = rawText.replaceAll("\r", "");
        //通过换行分割原来字符串
        final String[] rawTextLines = realRawText.split("\n");
        //新的字符串变量，将一行一行的字符串再一个一个拼接到这个变量中
        final StringBuilder sbNewText = new StringBuilder();
        //遍历字符串的每一行
        for (final String rawTextLine : rawTextLines) {
            //每行的测量宽度
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                //小于控件宽度，直接拼接
                sbNewText.append(rawTextLine);
            } else {
                //大于控件宽度，一个字符一个字符地遍历，并拼接一个新字符创
                //新字符串中当前行的宽度值
                float lineWidth = 0;

                //遍历当前字符串行的所有字符
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    //一个字符一个字符地遍历
                    final char ch = rawTextLine.charAt(cnt);
                    //获取该字符的宽度
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    //如果小于控件宽度，直接拼接
                    // A character wider than the content is still kept when the current line is empty.
                    if (lineWidth <= tvWidth || sbNewText.length() == 0
                            || sbNewText.charAt(sbNewText.length() - 1) == '\n') {
                        // e.g. width 100 with 30px characters in "abcd": a, b and c reach 90 and
                        // are kept; d makes 120, so a break is added and d is retried on the new
                        // line, giving "abc\nd".
                        sbNewText.append(ch);
                    } else {
                        //大于总宽度，手动添加一个“\n”换行符，并重置当前行宽度变量
                        sbNewText.append("\n");
                        lineWidth = 0;
                        //--cnt，for循环还会自增，所以这里--cnt以保证上一次循环结束的字符不会丢失
                        --cnt;
                    }
                }
            }
            //添加换行符
            sbNewText.append("\n");
        }
        // 如果整个 字符串 还没有 \n 结束符  则去掉 最后一个 \n 符
        if (!rawText.endsWith("\n")) {
            // The loop gave every line a trailing \n; the last one is removed unless the original
            // text ended with \n.
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }
        return sbNewText.toString();
    }

}
