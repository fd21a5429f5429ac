/*
 * Describes one sort as a field name and a direction, built through Builder. Because build()
 * copies the builder's working Sort, setter calls made after build() leave already built Sorts
 * unchanged, and one Builder can produce several.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class Sort {
    String sortField;
    String direction;

    public Sort() {
    }

    /**
     * Copies both strings from sort; passing null throws NullPointerException.
     */
    public Sort(Sort sort) {
        this.sortField = sort.sortField;
        this.direction = sort.direction;
    }

    public static class Builder {
        Sort sort;

        public Builder() {
            sort = new Sort();
        }

        public Builder setSortField(String sortField) {
            sort.sortField = sortField;
            return this;
        }

        public Builder setDirection(String direction) {
            sort.direction = direction;
            return this;
        }

        public Sort build() {
            return new Sort(sort);
        }
    }

    public String getSortField() {
        return sortField;
    }

    public String getDirection() {
        return direction;
    }
}
