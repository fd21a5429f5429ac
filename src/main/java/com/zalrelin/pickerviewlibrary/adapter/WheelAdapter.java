/*
 * Source of the items a WheelView shows: how many there are, the item at a position and the
 * position of an item. The wheel draws each item's toString().
 */
package com.zalrelin.pickerviewlibrary.adapter;

public interface WheelAdapter<T> {

    /**
     * 条目数
     */
    int getItemsCount();

    /**
     * 某个位置的条目
     */
    T getItem(int index);

    /**
     * 条目的位置，没有时返回 -1
     */
    int indexOf(T o);
}
