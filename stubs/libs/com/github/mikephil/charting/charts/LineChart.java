/*
 * Small stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart: a plain View
 * that draws the data sets of its LineData as lines (straight or cubic), with optional fill, point
 * circles and value labels, a left/right value axis and an x axis with labels from their
 * formatters, grid lines, border and description. Sizes given to the setters are in dp, as in the
 * library. animateX reveals the points from left to right over the given time. There is no touch
 * handling, zooming or legend.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LineChart extends View {

    /** Labels an axis aims for, as the library's default label count. */
    private static final int LABEL_COUNT = 6;
    /** Control point distance of the cubic curve, as the library's default intensity. */
    private static final float CUBIC_INTENSITY = 0.2f;
    /** Alpha of a plain colour fill, as the library's default. */
    private static final int FILL_ALPHA = 85;

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private Description mDescription = new Description();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private String mNoDataText = "No chart data available.";
    private boolean mDrawGridBackground = false;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDrawBorders = false;
    private int mBorderColor = Color.BLACK;
    private float mBorderWidth = 1f;
    private int mMaxVisibleCount = 100;
    private float mPhaseX = 1f;
    private ValueAnimator mAnimator;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mNumberFormat = new DecimalFormat("0.##");

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    /**
     * Value labels are drawn only while the data holds fewer entries than this.
     */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void animateX(int durationMillis) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mPhaseX = 0f;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(durationMillis);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        if (mData == null || mData.getEntryCount() == 0) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                mTextPaint.setColor(Color.rgb(247, 189, 51));
                mTextPaint.setTextSize(dp(12f));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, width / 2f, height / 2f, mTextPaint);
            }
            return;
        }

        // Value ranges, with 10% room above and below the y values as the library's autoscale.
        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        if (xMax == xMin) {
            xMin -= 1f;
            xMax += 1f;
        }
        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        if (yMax == yMin) {
            yMin -= 1f;
            yMax += 1f;
        }
        float yRange = yMax - yMin;
        yMin -= yRange * 0.1f;
        yMax += yRange * 0.1f;

        // Axis labels always use 10 dp here, so any text size set on an axis is ignored.
        // MPAndroidChart draws each axis's labels at that axis's own text size, which defaults to
        // 10 dp.
        float labelSize = dp(10f);
        float labelOffset = dp(5f);
        mTextPaint.setTextSize(labelSize);
        float labelHeight = -mTextPaint.ascent();

        float[] yLabels = axisValues(yMin, yMax, mAxisLeft);
        float[] yLabelsRight = axisValues(yMin, yMax, mAxisRight);
        float[] xLabels = axisValues(xMin, xMax, mXAxis);

        float base = dp(10f);
        float offsetLeft = base;
        float offsetRight = base;
        float offsetTop = base;
        float offsetBottom = base;
        if (mAxisLeft.isEnabled()) {
            offsetLeft += maxLabelWidth(yLabels, mAxisLeft) + labelOffset * 2;
        }
        if (mAxisRight.isEnabled()) {
            offsetRight += maxLabelWidth(yLabelsRight, mAxisRight) + labelOffset * 2;
        }
        if (mXAxis.isEnabled() && mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
            offsetTop += labelHeight + labelOffset;
        }
        mViewPortHandler.setChartDimens(width, height);
        mViewPortHandler.restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
        RectF content = mViewPortHandler.getContentRect();
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(content, mPaint);
        }

        // Grid lines and axis lines.
        mPaint.setStyle(Paint.Style.STROKE);
        // Grid and axis lines here are always gray, and grid lines always 1 dp wide. In
        // MPAndroidChart these come from the axis's grid colour, grid line width and axis line
        // colour. This stub also draws no grid lines for the right axis, while the library draws
        // them when that axis has grid lines enabled.
        mPaint.setColor(Color.GRAY);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mPaint.setStrokeWidth(dp(1f));
            mPaint.setPathEffect(mXAxis.getGridDashPathEffect());
            for (float v : xLabels) {
                float x = toPixelX(v, xMin, xMax, content);
                drawLine(canvas, x, content.top, x, content.bottom);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            mPaint.setStrokeWidth(dp(1f));
            mPaint.setPathEffect(mAxisLeft.getGridDashPathEffect());
            for (float v : yLabels) {
                float y = toPixelY(v, yMin, yMax, content);
                drawLine(canvas, content.left, y, content.right, y);
            }
        }
        mPaint.setPathEffect(null);
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? content.top : content.bottom;
            drawLine(canvas, content.left, y, content.right, y);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mPaint.setStrokeWidth(dp(mAxisLeft.getAxisLineWidth()));
            drawLine(canvas, content.left, content.top, content.left, content.bottom);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            mPaint.setStrokeWidth(dp(mAxisRight.getAxisLineWidth()));
            drawLine(canvas, content.right, content.top, content.right, content.bottom);
        }

        // The data sets: fill, line, circles, then value labels.
        boolean drawValues = mData.getEntryCount() < mMaxVisibleCount;
        List<LineDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            LineDataSet set = sets.get(i);
            List<PointF> points = visiblePoints(set, xMin, xMax, yMin, yMax, content);
            if (points.isEmpty()) {
                continue;
            }
            drawDataSet(canvas, set, points, content);
            if (drawValues && set.isDrawValuesEnabled()) {
                drawValues(canvas, set, i, points);
            }
        }

        // Axis labels.
        mTextPaint.setTextSize(labelSize);
        if (mAxisLeft.isEnabled()) {
            mTextPaint.setColor(mAxisLeft.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            for (float v : yLabels) {
                float y = toPixelY(v, yMin, yMax, content);
                canvas.drawText(axisLabel(v, mAxisLeft), content.left - labelOffset, y + labelHeight / 2.5f, mTextPaint);
            }
        }
        if (mAxisRight.isEnabled()) {
            mTextPaint.setColor(mAxisRight.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            for (float v : yLabelsRight) {
                float y = toPixelY(v, yMin, yMax, content);
                canvas.drawText(axisLabel(v, mAxisRight), content.right + labelOffset, y + labelHeight / 2.5f, mTextPaint);
            }
        }
        if (mXAxis.isEnabled()) {
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            // With the x axis at the bottom, this stub draws its labels inside the content area,
            // just above the bottom edge, and never adds bottom offset for them. MPAndroidChart
            // puts bottom x labels below the content and reserves space for them.
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                    ? content.top - labelOffset
                    : content.bottom - labelOffset;
            for (float v : xLabels) {
                canvas.drawText(axisLabel(v, mXAxis), toPixelX(v, xMin, xMax, content), y, mTextPaint);
            }
        }

        if (mDescription != null && mDescription.isEnabled() && !TextUtils.isEmpty(mDescription.getText())) {
            // The description is always 8 dp, right-aligned and anchored near the bottom-right
            // corner here. MPAndroidChart takes the Description's own text size and any custom
            // position set on it.
            mTextPaint.setTextSize(dp(8f));
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), width - offsetRight - 10, height - offsetBottom - 10, mTextPaint);
        }

        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mBorderColor);
            mPaint.setStrokeWidth(dp(mBorderWidth));
            canvas.drawRect(content, mPaint);
        }
    }

    private void drawLine(Canvas canvas, float x1, float y1, float x2, float y2) {
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        canvas.drawPath(path, mPaint);
    }

    /**
     * The points of the entries that the x animation has revealed so far, in pixels.
     */
    private List<PointF> visiblePoints(LineDataSet set, float xMin, float xMax, float yMin, float yMax, RectF content) {
        List<PointF> points = new ArrayList<>();
        int count = set.getEntryCount();
        if (count == 0) {
            return points;
        }
        int visible = (int) Math.floor(mPhaseX * (count - 1)) + 1;
        for (int j = 0; j < visible && j < count; j++) {
            Entry e = set.getEntryForIndex(j);
            points.add(new PointF(toPixelX(e.getX(), xMin, xMax, content), toPixelY(e.getY(), yMin, yMax, content)));
        }
        return points;
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, List<PointF> points, RectF content) {
        Path line = new Path();
        PointF first = points.get(0);
        line.moveTo(first.x, first.y);
        int last = points.size() - 1;
        for (int j = 1; j <= last; j++) {
            PointF cur = points.get(j);
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                PointF prevPrev = points.get(Math.max(j - 2, 0));
                PointF prev = points.get(j - 1);
                PointF next = points.get(Math.min(j + 1, last));
                float prevDx = (cur.x - prevPrev.x) * CUBIC_INTENSITY;
                float prevDy = (cur.y - prevPrev.y) * CUBIC_INTENSITY;
                float curDx = (next.x - prev.x) * CUBIC_INTENSITY;
                float curDy = (next.y - prev.y) * CUBIC_INTENSITY;
                line.cubicTo(prev.x + prevDx, prev.y + prevDy, cur.x - curDx, cur.y - curDy, cur.x, cur.y);
            } else {
                line.lineTo(cur.x, cur.y);
            }
        }

        if (set.isDrawFilledEnabled() && points.size() > 1) {
            Path fill = new Path(line);
            // The fill here always reaches down to the bottom of the content area.
            // MPAndroidChart's default fill formatter stops at the zero line when the y range
            // spans zero. When all values are negative, it fills up to the top instead.
            fill.lineTo(points.get(last).x, content.bottom);
            fill.lineTo(first.x, content.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(FILL_ALPHA);
                canvas.drawPath(fill, mPaint);
                mPaint.setAlpha(255);
            }
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setPathEffect(null);
        mPaint.setColor(set.getColor());
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(line, mPaint);

        float radius = dp(set.getCircleRadius());
        // The hole radius is fixed at 4 dp, and every circle of a set has one colour.
        // MPAndroidChart takes the hole radius and hole colour from the data set and can give each
        // entry its own circle colour.
        float holeRadius = dp(4f);
        mPaint.setStyle(Paint.Style.FILL);
        for (PointF p : points) {
            mPaint.setColor(set.getCircleColor());
            canvas.drawCircle(p.x, p.y, radius, mPaint);
            if (set.isDrawCircleHoleEnabled() && holeRadius < radius) {
                mPaint.setColor(Color.WHITE);
                canvas.drawCircle(p.x, p.y, holeRadius, mPaint);
            }
        }
    }

    private void drawValues(Canvas canvas, LineDataSet set, int dataSetIndex, List<PointF> points) {
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float valOffset = dp(set.getCircleRadius()) * 1.75f;
        IValueFormatter formatter = set.getValueFormatter();
        for (int j = 0; j < points.size(); j++) {
            Entry e = set.getEntryForIndex(j);
            String text = formatter != null
                    ? formatter.getFormattedValue(e.getY(), e, dataSetIndex, mViewPortHandler)
                    : mNumberFormat.format(e.getY());
            if (text != null) {
                PointF p = points.get(j);
                canvas.drawText(text, p.x, p.y - valOffset, mTextPaint);
            }
        }
    }

    private String axisLabel(float value, AxisBase axis) {
        IAxisValueFormatter formatter = axis.getValueFormatter();
        String text = formatter != null ? formatter.getFormattedValue(value, axis) : mNumberFormat.format(value);
        return text == null ? "" : text;
    }

    private float maxLabelWidth(float[] values, AxisBase axis) {
        float max = 0f;
        for (float v : values) {
            max = Math.max(max, mTextPaint.measureText(axisLabel(v, axis)));
        }
        return max;
    }

    private static float toPixelX(float x, float xMin, float xMax, RectF content) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private static float toPixelY(float y, float yMin, float yMax, RectF content) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    /**
     * The label values of an axis over [min, max]: about LABEL_COUNT of them on a rounded
     * interval, never closer than the granularity when that is enabled.
     */
    private static float[] axisValues(float min, float max, AxisBase axis) {
        double range = Math.abs(max - min);
        if (range <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            return new float[0];
        }
        double interval = roundToNextSignificant(range / (LABEL_COUNT - 1));
        if (axis.isGranularityEnabled() && interval < axis.getGranularity()) {
            interval = axis.getGranularity();
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        if ((int) (interval / magnitude) > 5) {
            interval = Math.floor(10 * magnitude);
        }
        if (interval <= 0) {
            return new float[0];
        }
        double first = Math.ceil(min / interval) * interval;
        double last = Math.floor(max / interval) * interval;
        int n = (int) Math.floor((last - first) / interval + 1e-6) + 1;
        if (n < 0) {
            n = 0;
        }
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            double v = first + i * interval;
            values[i] = v == 0 ? 0f : (float) v;
        }
        return values;
    }

    private static double roundToNextSignificant(double number) {
        if (number == 0 || Double.isInfinite(number) || Double.isNaN(number)) {
            return 0;
        }
        int pw = 1 - (int) Math.ceil(Math.log10(number < 0 ? -number : number));
        double magnitude = Math.pow(10, pw);
        return Math.round(number * magnitude) / magnitude;
    }
}
