/*
 * Small stand-in for SmartTable's com.bin.david.form.core.SmartTable: a plain View that draws a
 * TableData as a grid. From the top: the table name (when not empty), the x sequence row (A, B,
 * C...), the column title row and one row per row object, whose cells hold the values read from
 * the object by each column's field name. The y sequence column (1, 2, 3...) runs down the left.
 * The sequences follow the TableConfig switches; row cells use its content style, the rest a
 * default 13sp grey style. Columns are as wide as their widest text and share out any spare width
 * of the view. There is no scrolling, zooming or cell click handling.
 */
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;

import java.util.ArrayList;
import java.util.List;

public class SmartTable<T> extends View {

    private final TableConfig config = new TableConfig();
    private TableData<T> tableData;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    public SmartTable(Context context) {
        super(context);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TableConfig getConfig() {
        return config;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        requestLayout();
        invalidate();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private FontStyle defaultStyle() {
        int size = (int) (13 * getResources().getDisplayMetrics().scaledDensity);
        return new FontStyle(size, Color.parseColor("#636363"));
    }

    private FontStyle contentStyle() {
        return config.getContentStyle() != null ? config.getContentStyle() : defaultStyle();
    }

    /**
     * The grid rows below the table name, each with one cell per drawn column; styles gets the
     * font style of each row.
     */
    private List<String[]> buildRows(List<FontStyle> styles) {
        List<String[]> rows = new ArrayList<>();
        if (tableData == null) {
            return rows;
        }
        List<Column> columns = tableData.getColumns();
        boolean ySeq = config.isShowYSequence();
        int first = ySeq ? 1 : 0;
        int width = columns.size() + first;
        FontStyle defaultStyle = defaultStyle();
        if (config.isShowXSequence()) {
            String[] row = new String[width];
            if (ySeq) {
                row[0] = "";
            }
            for (int c = 0; c < columns.size(); c++) {
                row[first + c] = letters(c);
            }
            rows.add(row);
            styles.add(defaultStyle);
        }
        String[] titles = new String[width];
        if (ySeq) {
            titles[0] = "";
        }
        for (int c = 0; c < columns.size(); c++) {
            String name = columns.get(c).getColumnName();
            titles[first + c] = name == null ? "" : name;
        }
        rows.add(titles);
        styles.add(defaultStyle);
        FontStyle content = contentStyle();
        List<T> objects = tableData.getT();
        for (int r = 0; r < objects.size(); r++) {
            String[] row = new String[width];
            if (ySeq) {
                row[0] = String.valueOf(r + 1);
            }
            for (int c = 0; c < columns.size(); c++) {
                row[first + c] = columns.get(c).format(objects.get(r));
            }
            rows.add(row);
            styles.add(content);
        }
        return rows;
    }

    /** Column letters as in a spreadsheet: A..Z, AA, AB... */
    private static String letters(int index) {
        StringBuilder sb = new StringBuilder();
        int n = index + 1;
        while (n > 0) {
            n--;
            sb.insert(0, (char) ('A' + n % 26));
            n /= 26;
        }
        return sb.toString();
    }

    private float rowHeight(FontStyle style) {
        style.fillPaint(textPaint);
        return textPaint.descent() - textPaint.ascent() + dp(10) * 2;
    }

    private float[] columnWidths(List<String[]> rows, List<FontStyle> styles) {
        int count = rows.isEmpty() ? 0 : rows.get(0).length;
        float[] widths = new float[count];
        for (int r = 0; r < rows.size(); r++) {
            styles.get(r).fillPaint(textPaint);
            String[] row = rows.get(r);
            for (int c = 0; c < count; c++) {
                widths[c] = Math.max(widths[c], textPaint.measureText(row[c]) + dp(10) * 2);
            }
        }
        return widths;
    }

    private boolean hasTitle() {
        return tableData != null && !TextUtils.isEmpty(tableData.getTableName());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        List<FontStyle> styles = new ArrayList<>();
        List<String[]> rows = buildRows(styles);
        float width = 0;
        for (float w : columnWidths(rows, styles)) {
            width += w;
        }
        float height = 0;
        for (FontStyle style : styles) {
            height += rowHeight(style);
        }
        if (hasTitle()) {
            FontStyle style = defaultStyle();
            style.fillPaint(textPaint);
            width = Math.max(width, textPaint.measureText(tableData.getTableName()) + dp(10) * 2);
            height += rowHeight(style);
        }
        int w = (int) Math.ceil(width) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(height) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tableData == null) {
            return;
        }
        List<FontStyle> styles = new ArrayList<>();
        List<String[]> rows = buildRows(styles);
        float[] widths = columnWidths(rows, styles);
        float natural = 0;
        for (float w : widths) {
            natural += w;
        }
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        if (widths.length > 0 && natural < available) {
            float extra = (available - natural) / widths.length;
            for (int c = 0; c < widths.length; c++) {
                widths[c] += extra;
            }
            natural = available;
        }

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#dddddd"));
        linePaint.setStrokeWidth(dp(1));

        float left = getPaddingLeft();
        float top = getPaddingTop();
        if (hasTitle()) {
            FontStyle style = defaultStyle();
            float h = rowHeight(style);
            float titleWidth = Math.max(natural, available);
            style.fillPaint(textPaint);
            drawCellText(canvas, tableData.getTableName(), left, top, titleWidth, h);
            canvas.drawRect(left, top, left + titleWidth, top + h, linePaint);
            top += h;
        }
        for (int r = 0; r < rows.size(); r++) {
            FontStyle style = styles.get(r);
            float h = rowHeight(style);
            style.fillPaint(textPaint);
            float x = left;
            String[] row = rows.get(r);
            for (int c = 0; c < row.length; c++) {
                drawCellText(canvas, row[c], x, top, widths[c], h);
                canvas.drawRect(x, top, x + widths[c], top + h, linePaint);
                x += widths[c];
            }
            top += h;
        }
    }

    private void drawCellText(Canvas canvas, String text, float x, float y, float w, float h) {
        float baseline = y + h / 2 - (textPaint.ascent() + textPaint.descent()) / 2;
        canvas.drawText(text, x + w / 2, baseline, textPaint);
    }
}
