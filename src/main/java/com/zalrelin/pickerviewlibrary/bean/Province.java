/*
 * One province of the region data: its name and its cities, each city with its districts (Area).
 * Filled by Gson from the picker's region asset.
 */
package com.zalrelin.pickerviewlibrary.bean;

import java.util.List;

public class Province {

    String name;
    List<City> city;

    public String getName() {
        return name;
    }

    public List<City> getCity() {
        return city;
    }

    public static class City {
        String name;
        List<Area> area;

        public String getName() {
            return name;
        }

        public List<Area> getArea() {
            return area;
        }
    }
}
