/*
 * Draws a product's parameter texts onto a view laid over its picture. Coordinates, area sizes and
 * font sizes are given for an original image of size resSize and are mapped onto the measured view
 * size. setData stores the size and the bean list and requests a redraw; each onDraw renders every
 * bean with ItemCategory 1 and a non-empty ItemValue, as a row or a column according to
 * FontDirection. Text that does not fit its area is cut one character at a time, and the result is
 * written back into the beans (ItemValue, maxNumWords, tempText) before the listener receives the
 * same list. Typefaces are loaded from assets once, in the constructor.
 */
package com.galravo.deringmobile.weights;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.google.gson.Gson;
import com.galravo.deringmobile.mvp.modle.response.GDProductDetailResponse;
import com.galravo.deringmobile.utils.LogUtil;
import com.galravo.deringmobile.utils.Util;
import com.galravo.deringmobile.utils.WordsNumberUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情动态修改参数的画布
 */
public class GDProductEffectTextView extends View {
    /**
     * Default fill color for items whose style gives no ItemFontColor.
     */
    public int textColor = Color.parseColor("#ffff67");
    /**
     * Original image width at index 0 and height at index 1; getScale and every getCustom* call
     * read it, so setData must come before drawing.
     */
    private int[] resSize;
    /**
     * Held by reference, not copied; drawing mutates these beans.
     */
    private List<GDProductDetailResponse.ParameterDataBean> list;
    private CurrentDrawTextListener currentDrawTextListener;
    /**
     * Shallow snapshot of the beans, refilled on each setData and written to the log.
     */
    private List<GDProductDetailResponse.ParameterDataBean> oldList = new ArrayList<>();

    public GDProductEffectTextView(Context context) {
        this(context, null);
    }

    public GDProductEffectTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GDProductEffectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFonts();
    }

    /**
     * @param resSize 原图的尺寸宽高
     * @param list    需要绘制自定义内容
     */
    public void setData(int[] resSize, List<GDProductDetailResponse.ParameterDataBean> list) {
        oldList.clear();
        oldList.addAll(list);
        this.resSize = resSize;
        this.list = list;
        LogUtil.LOG_V("[ParameterData] -> list0 = " + new Gson().toJson(oldList));
        invalidate();
    }

    public void setCurrentDrawTextListener(CurrentDrawTextListener currentDrawTextListener) {
        this.currentDrawTextListener = currentDrawTextListener;
    }

    //获取画布的等比例
    public float getScale() {
        // Example: resSize 1080x1920 on a 540x1000 view gives min(2.0, 1.92) = 1.92. Before
        // measurement both sizes are 0 and the float ratios become infinite.
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        float scale = Math.min(resSize[0] * 1.0f / w, resSize[1] * 1.0f / h);
        return scale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCustomText(canvas);
        // Called after drawCustomText on every draw, so the listener sees the values already cut
        // for this frame.
        if (currentDrawTextListener != null) {
            currentDrawTextListener.onCurrent(list);
        }
    }

    /**
     * Typefaces keyed by the style names that ItemStyle.FontName is matched against.
     */
    HashMap<String, Typeface> hashMap = new HashMap<>();

    public void initFonts() {
        hashMap.clear();
        hashMap.put("流线型", Typeface.createFromAsset(
                this.getContext().getAssets(),
                "zh_1.ttf"));

        hashMap.put("雅字型", Typeface.createFromAsset(
                this.getContext().getAssets(),
                "zh_2.ttf"));

        hashMap.put("端庄型", Typeface.createFromAsset(
                this.getContext().getAssets(),
                "zh_3.ttf"));

        hashMap.put("活跃型", Typeface.createFromAsset(
                this.getContext().getAssets(),
                "zh_4.ttf"));

        hashMap.put("清秀型", Typeface.createFromAsset(
                this.getContext().getAssets(),
                "zh_5.otf"));
    }

    /**
     * 绘制自定义参数
     *
     * @param canvas
     */
    private void drawCustomText(Canvas canvas) {
        if (list != null && list.size() > 0) {
            // One Paint is shared by all beans, and size, color and typeface are only set when a
            // bean specifies them, so a bean without its own values inherits those of the previous
            // bean. Default size is 25px.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(25f);
            paint.setStrokeWidth(2f);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            for (int i = 0; i < list.size(); i++) {
                GDProductDetailResponse.ParameterDataBean bean = list.get(i);
                String tempText = bean.ItemValue;
                // Only category 1 beans with text are drawn; all others keep their fields
                // unchanged.
                if (TextUtils.isEmpty(tempText) || bean.ItemCategory != 1) {
                    continue;
                }

                if (bean.ItemStyle != null && (bean.ItemStyle.FontSize > 0)) {
                    // Font size is given in original-image pixels and scaled by view width, e.g.
                    // 48 with original width 1080 on a 540px view becomes 24px.
                    paint.setTextSize((float) (bean.ItemStyle.FontSize * 1.0 / resSize[0] * getMeasuredWidth()));
                }
                if (bean.ItemStyle != null && !Util.isEmptyNull(bean.ItemStyle.ItemFontColor).equals("")) {
                    paint.setColor(Color.parseColor(bean.ItemStyle.ItemFontColor));
                }

                // A FontName with no entry in hashMap leaves the current typeface in place.
                Typeface typeface = hashMap.get(bean.ItemStyle.FontName);
                if (bean.ItemStyle != null && !TextUtils.isEmpty(bean.ItemStyle.FontName) && typeface != null) {
                    paint.setTypeface(typeface);
                }

                Rect rect = new Rect();
                // Bounds of the full text; the row path shrinks them as it cuts, and the column
                // path reuses the Rect to measure each character as its step.
                paint.getTextBounds(tempText, 0, tempText.length(), rect);
                float areaWidth = getCustomW(bean.ItemStyle.CoordinateW);//绘制的区域宽度
                float areaHeight = getCustomH(bean.ItemStyle.CoordinateH);//绘制的区域高度
                // FontDirection 1 draws a row and 2 a column; any other value draws nothing for
                // this bean.
                switch (bean.ItemStyle.FontDirection) {
                    case 1://横向

                        drawHorizontalTextInfo(bean, canvas, tempText, areaWidth, areaHeight, rect, paint);
                        break;

                    case 2://竖向：
                        drawVerticalTextInfo(bean, canvas, tempText, areaWidth, areaHeight, rect, paint);
                        break;
                }
            }

        }
    }

    /**
     * 横向显示
     *
     * @param bean
     * @param canvas
     * @param areaWidth
     * @param areaHeight
     * @param paint
     */
    private void drawHorizontalTextInfo(GDProductDetailResponse.ParameterDataBean bean, Canvas canvas, String text,
                                        float areaWidth, float areaHeight, Rect rect, Paint paint) {
        String tempText = text;
        //超出区域宽度时逐字截断
        if (areaWidth > 0) {
            // Drops the last character until the text fits, stopping at the latest at the empty
            // string, whose bounds width is 0. Example: with an area 100px wide, "ABCDE" at 120px
            // and "ABCD" at 96px, the result is "ABCD".
            while (rect.width() > areaWidth) {
                int tempLength = tempText.length();
                tempText = tempText.substring(0, (tempLength - 1));
                paint.getTextBounds(tempText, 0, tempText.length(), rect);
            }

            // Writing back means the next draw and the listener start from the cut text.
            bean.ItemValue = tempText;
        }

        // When text was cut, maxNumWords holds the word count of the kept part and tempText the
        // full original; otherwise they are reset to 0 and "".
        if (!text.equals(tempText)) {//均分计算汉字总个数
            bean.maxNumWords = WordsNumberUtil.getWordsNum(tempText);
            bean.tempText = text;
        } else {
            bean.maxNumWords = 0;
            bean.tempText = "";
        }


        // The baseline is the area top plus the text height, then shifted down by half the spare
        // height to center it. Example: Y 100, area height 60, text height 20 gives 100 + 20 + 20
        // = 140.
        float dy = getCustomY(bean.ItemStyle.CoordinateY) + rect.height();
        dy = dy + (areaHeight - rect.height()) / 2;
        float x = 0;
        // 1 aligns left and 3 right; 2 and any other value center the text in the area width.
        switch (bean.ItemStyle.AlignHorizontal) {
            case 1:
                x = getCustomX(bean.ItemStyle.CoordinateX);
                break;

            case 2:
                x = getCustomX(bean.ItemStyle.CoordinateX) + ((areaWidth - rect.width()) / 2);
                break;

            case 3:
                x = getCustomX(bean.ItemStyle.CoordinateX) + (areaWidth - rect.width());
                break;
            default:
                x = getCustomX(bean.ItemStyle.CoordinateX) + ((areaWidth - rect.width()) / 2);
                break;
        }
        canvas.drawText(tempText, 0, tempText.length(), x, dy, paint);

        //测量打印
        logCat(x, dy, areaWidth, areaHeight, rect);
    }

    /**
     * 竖向显示
     *
     * @param areaHeight
     * @param paint
     */
    private void drawVerticalTextInfo(GDProductDetailResponse.ParameterDataBean bean, Canvas canvas, String text,
                                      float areaWidth, float areaHeight, Rect rect, Paint paint) {
        //计算所有文字的总高度判断是否超过绘制区域，如果超出则减少一个字符后再循环计算所有文字的总高度是否超过绘制区域
        String tempText = text;
        char[] tempCharArray = tempText.toCharArray();
        float totalHeight = measureAllCharsHeight(tempCharArray, paint);
        // Cuts until the column height (glyph heights plus gaps) is strictly below the area
        // height, or the text is empty.
        while (totalHeight >= areaHeight && tempText.length() > 0) {
            tempText = tempText.substring(0, tempText.length() - 1);
            tempCharArray = tempText.toCharArray();
            totalHeight = measureAllCharsHeight(tempCharArray, paint);
        }

        if (!text.equals(tempText)) {
            bean.maxNumWords = WordsNumberUtil.getWordsNum(tempText);
            bean.tempText = text;
        } else {
            bean.maxNumWords = 0;
            bean.tempText = "";
        }
        // Unlike the row path, ItemValue is written back here even when nothing was cut.
        bean.ItemValue = tempText;

        totalHeight = measureAllCharsHeight(tempCharArray, paint);
        LogUtil.LOG_V("[drawVerticalTextInfo]->totalHeight=" + totalHeight + ",h" + areaHeight);

        float startX = getCustomX(bean.ItemStyle.CoordinateX);
        float startY = 0;
        // 1 aligns top and 3 bottom; 2 and any other value center the column in the area height.
        switch (bean.ItemStyle.AlignVertical) {
            case 1:
                startY = getCustomY(bean.ItemStyle.CoordinateY);
                break;

            case 2:
                startY = getCustomY(bean.ItemStyle.CoordinateY) + ((areaHeight - totalHeight) / 2);
                break;

            case 3:
                startY = getCustomY(bean.ItemStyle.CoordinateY) + (areaHeight - totalHeight);
                break;

            default:
                startY = getCustomY(bean.ItemStyle.CoordinateY) + ((areaHeight - totalHeight) / 2);
                break;
        }

        float tempHeigh = 0;
        for (char c : tempCharArray) {
            // Each character is centered within the area width using its own measured width.
            float charWidth = paint.measureText(String.valueOf(c));//这里必须计算每个字符的宽度
            float dx = startX + (areaWidth - charWidth) / 2;
            // Each step advances the baseline by this character's bounds height plus a fixed 20px
            // gap, so the first character's baseline sits one step below startY.
            paint.getTextBounds(String.valueOf(c), 0, 1, rect);
            tempHeigh += rect.height() + 20;
            canvas.drawText(String.valueOf(c), 0, 1, dx, startY + tempHeigh, paint);
        }
    }


    /**
     * 计算所有文字总高度
     *
     * @param tempCharArray
     * @return
     */
    private float measureAllCharsHeight(char[] tempCharArray, Paint paint) {
        // Sums the bounds height of each character measured alone plus the 20px gap drawn after
        // each; an empty array gives 0.
        Rect rect = new Rect();
        float allCharsHeight = 0;
        for (char c : tempCharArray) {
            paint.getTextBounds(String.valueOf(c), 0, 1, rect);
            allCharsHeight += rect.height() + 20;
        }
        return allCharsHeight;
    }

    /**
     * 绘制的相关信息
     *
     * @param dx
     * @param dy
     * @param areaWidth
     * @param areaHeight
     * @param rect
     */
    public void logCat(float dx, float dy, float areaWidth, float areaHeight, Rect rect) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[drawCustomText]->").append("\n")
                .append(String.format("绘制起点(x,y) = (%f,%f)", dx, dy)).append("\n")
                .append("绘制区域 w=" + areaWidth + ",h=" + areaHeight).append("\n")
                .append("文字宽高 textW=" + rect.width() + ",textH=" + rect.height());
        LogUtil.LOG_V(buffer.toString());
    }

    /**
     * @param w
     * @return 根据原始参数的比例缩放测量当前绘制区域的宽度
     */
    private float getCustomW(int w) {
        // getCustomW and getCustomX scale by the width ratio, getCustomH and getCustomY by the
        // height ratio. Example: CoordinateX 540 with original width 1080 on a 360px view maps to
        // 180.
        return (float) (w * 1.0 / resSize[0]) * getMeasuredWidth();
    }

    private float getCustomH(int h) {
        return (float) (h * 1.0 / resSize[1]) * getMeasuredHeight();
    }

    private float getCustomY(int y) {
        return (float) (y * 1.0 / resSize[1]) * getMeasuredHeight();
    }


    private float getCustomX(int x) {
        return (float) (x * 1.0 / resSize[0] * getMeasuredWidth());
    }

    /**
     * Receives the live bean list after each draw, including values cut to fit.
     */
    public interface CurrentDrawTextListener {
        void onCurrent(List<GDProductDetailResponse.ParameterDataBean> list);
    }
}
