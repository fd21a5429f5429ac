/*
 * Small stand-in for SmartTable's com.bin.david.form.data.column.Column: a table column with the
 * title shown in the title row and the name of the field whose value it shows, read from each row
 * object by reflection as the library does.
 */
package com.bin.david.form.data.column;

import java.lang.reflect.Field;

public class Column<T> {

    private String columnName;
    private String fieldName;

    public Column(String columnName, String fieldName) {
        this.columnName = columnName;
        this.fieldName = fieldName;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getFieldName() {
        return fieldName;
    }

    /**
     * The value of this column's field in the row object (declared in its class or a superclass),
     * or null when the row is null or has no such field.
     */
    @SuppressWarnings("unchecked")
    public T getData(Object row) {
        if (row == null || fieldName == null) {
            return null;
        }
        for (Class<?> c = row.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return (T) field.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * The text drawn in this column's cell for the row; empty for a null value.
     */
    public String format(Object row) {
        T value = getData(row);
        return value == null ? "" : String.valueOf(value);
    }
}
