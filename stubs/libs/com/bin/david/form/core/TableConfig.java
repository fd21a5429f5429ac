/*
 * Small stand-in for SmartTable's com.bin.david.form.core.TableConfig: the content font style and
 * whether the stand-in SmartTable draws the x sequence row (A, B, C...) above the column titles and
 * the y sequence column (1, 2, 3...) left of the rows. Both sequences are shown by default, as in
 * the library.
 */
package com.bin.david.form.core;

import com.bin.david.form.data.style.FontStyle;

public class TableConfig {

    private FontStyle contentStyle;
    private boolean showXSequence = true;
    private boolean showYSequence = true;

    public TableConfig setContentStyle(FontStyle contentStyle) {
        this.contentStyle = contentStyle;
        return this;
    }

    /**
     * Null until set; the table then uses its default style.
     */
    public FontStyle getContentStyle() {
        return contentStyle;
    }

    public TableConfig setShowXSequence(boolean showXSequence) {
        this.showXSequence = showXSequence;
        return this;
    }

    public boolean isShowXSequence() {
        return showXSequence;
    }

    public TableConfig setShowYSequence(boolean showYSequence) {
        this.showYSequence = showYSequence;
        return this;
    }

    public boolean isShowYSequence() {
        return showYSequence;
    }
}
