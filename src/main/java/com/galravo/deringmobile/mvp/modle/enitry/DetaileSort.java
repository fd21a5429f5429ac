/*
 * Sort request of a field name and a direction, fixed by the constructor, with no getters.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class DetaileSort {
    private String sortField;
    private String direction;

    public DetaileSort(String sortField, String direction) {
        this.sortField = sortField;
        this.direction = direction;
    }
}
