/*
 * WheelAdapter over a list: position i shows the list's i-th entry.
 */
package com.zalrelin.pickerviewlibrary.adapter;

import java.util.ArrayList;
import java.util.List;

public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private List<T> items;

    /**
     * A null list is taken as an empty one.
     */
    public ArrayWheelAdapter(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    /**
     * Out-of-range positions give null, which the wheel draws as an empty row.
     */
    @Override
    public T getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int indexOf(T o) {
        return items.indexOf(o);
    }
}
