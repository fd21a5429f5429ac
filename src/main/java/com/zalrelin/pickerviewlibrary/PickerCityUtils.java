/*
 * Bottom province / city / district picker. The region list is read once from the asset
 * province.json (a Result of Province entries, each with its cities and their districts). Three
 * linked wheels show it: choosing a province refills the cities, choosing a city refills the
 * districts. Submit reports the choice twice to OnCitySelectListener, first as the joined text
 * with the three wheel positions, then as the three names, and closes the picker; cancel only
 * closes it.
 */
package com.zalrelin.pickerviewlibrary;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.zalrelin.pickerviewlibrary.adapter.ArrayWheelAdapter;
import com.zalrelin.pickerviewlibrary.bean.Area;
import com.zalrelin.pickerviewlibrary.bean.Province;
import com.zalrelin.pickerviewlibrary.bean.Result;
import com.zalrelin.pickerviewlibrary.listener.OnItemSelectedListener;
import com.zalrelin.pickerviewlibrary.widget.BasePickerView;
import com.zalrelin.pickerviewlibrary.widget.wheelview.WheelView;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the picker's views in code, then keeps the three wheels linked through two fill steps.
 * fillCities rebuilds the city wheel from the chosen province and calls fillAreas, which rebuilds
 * the district wheel from the chosen city. WheelView listeners fire only after a user scroll, so
 * the setCurrentItem calls inside the fill steps do not cascade on their own. Each step resets its
 * wheel to position 0 and refills the next level itself. The current* lookups turn wheel positions
 * back into beans, giving null when a level is missing or empty. submit reads them at the moment
 * the submit button is tapped.
 */
public class PickerCityUtils extends BasePickerView {

    private static final String ASSET_NAME = "province.json";

    private List<Province> provinces = new ArrayList<>();
    private WheelView wvProvince;
    private WheelView wvCity;
    private WheelView wvArea;
    private OnCitySelectListener onCitySelectListener;

    public PickerCityUtils(Context context) {
        super(context);
        // Runs before any wheel exists and needs only the context stored by the base constructor.
        // provinces must be filled here before the province names are collected below.
        loadProvinces();

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(createTitleBar("选择地区", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // submit runs before dismiss, so the listener sees the wheel positions as they
                // stand when the button is tapped. With no listener set, the tap only closes the
                // picker.
                submit();
                dismiss();
            }
        }));
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wvProvince = addWheel(wheels);
        wvCity = addWheel(wheels);
        wvArea = addWheel(wheels);
        // The wheels get a fixed 200dp height, and a WheelView taller than its wrap height simply
        // draws more rows.
        layout.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(200)));
        contentContainer.addView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        List<String> names = new ArrayList<>();
        for (Province province : provinces) {
            names.add(province.getName());
        }
        wvProvince.setAdapter(new ArrayWheelAdapter<>(names));
        // fillCities reads this position through currentProvince, so it has to be set first. On an
        // empty province list the wheel holds it at 0.
        wvProvince.setCurrentItem(0);
        fillCities();

        wvProvince.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Only the province level is handled here. fillCities also refills the districts,
                // because moving the city wheel to 0 with setCurrentItem does not fire that
                // wheel's own listener.
                fillCities();
            }
        });
        wvCity.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fillAreas();
            }
        });
    }

    /**
     * A missing or unreadable asset leaves the list empty, and the wheels stay empty.
     */
    private void loadProvinces() {
        // try-with-resources closes the asset stream whether Gson succeeds or throws. Any
        // exception, including malformed JSON, lands in the catch below.
        try (Reader reader = new InputStreamReader(context.getAssets().open(ASSET_NAME), "UTF-8")) {
            Result result = new Gson().fromJson(reader, Result.class);
            // A null Result or a null list keeps the empty ArrayList from the field initialiser,
            // so later code never sees provinces as null.
            if (result != null && result.getResult() != null) {
                provinces = result.getResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private WheelView addWheel(LinearLayout parent) {
        WheelView wheelView = new WheelView(context);
        // Width 0 with weight 1 gives the three wheels equal thirds of the row.
        parent.addView(wheelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return wheelView;
    }

    private Province currentProvince() {
        int index = wvProvince.getCurrentItem();
        // WheelView clamps its positions, so they are never negative and only the upper bound is
        // checked. With 0 provinces, position 0 fails 0 < 0 and null comes back.
        return index < provinces.size() ? provinces.get(index) : null;
    }

    private Province.City currentCity() {
        Province province = currentProvince();
        // A province whose JSON lacks a city list yields null here rather than an exception.
        if (province == null || province.getCity() == null) {
            return null;
        }
        int index = wvCity.getCurrentItem();
        return index < province.getCity().size() ? province.getCity().get(index) : null;
    }

    private Area currentArea() {
        Province.City city = currentCity();
        if (city == null || city.getArea() == null) {
            return null;
        }
        int index = wvArea.getCurrentItem();
        return index < city.getArea().size() ? city.getArea().get(index) : null;
    }

    /**
     * Cities of the chosen province, starting at the first, then its districts.
     */
    private void fillCities() {
        List<String> names = new ArrayList<>();
        Province province = currentProvince();
        if (province != null && province.getCity() != null) {
            for (Province.City city : province.getCity()) {
                names.add(city.getName());
            }
        }
        wvCity.setAdapter(new ArrayWheelAdapter<>(names));
        // setAdapter alone would keep the old city position, clamped to the new list: position 5
        // on a province with 3 cities becomes 2. This line resets it to the first city before
        // fillAreas reads it.
        wvCity.setCurrentItem(0);
        // Must follow the reset above, because fillAreas looks up the city through wvCity's
        // current position.
        fillAreas();
    }

    private void fillAreas() {
        List<String> names = new ArrayList<>();
        Province.City city = currentCity();
        if (city != null && city.getArea() != null) {
            for (Area area : city.getArea()) {
                names.add(area.getName());
            }
        }
        wvArea.setAdapter(new ArrayWheelAdapter<>(names));
        wvArea.setCurrentItem(0);
    }

    private void submit() {
        if (onCitySelectListener == null) {
            return;
        }
        Province province = currentProvince();
        Province.City city = currentCity();
        Area area = currentArea();
        // Missing levels become empty strings, so the joined text simply leaves them out. A
        // province and city with no districts give just provinceName + cityName.
        String provinceName = province == null ? "" : province.getName();
        String cityName = city == null ? "" : city.getName();
        String areaName = area == null ? "" : area.getName();
        // The text-and-positions form is called first, then the three-names form, so a listener
        // implementing both gets two calls per submit.
        onCitySelectListener.onCitySelect(provinceName + cityName + areaName,
                wvProvince.getCurrentItem(), wvCity.getCurrentItem(), wvArea.getCurrentItem());
        onCitySelectListener.onCitySelect(provinceName, cityName, areaName);
    }

    /**
     * Text size of the three wheels, in sp.
     */
    public void setTextSize(int textSize) {
        // Each wheel recomputes its row height from the new size and keeps its current position.
        wvProvince.setTextSize(textSize);
        wvCity.setTextSize(textSize);
        wvArea.setTextSize(textSize);
    }

    public void setOnCitySelectListener(OnCitySelectListener onCitySelectListener) {
        this.onCitySelectListener = onCitySelectListener;
    }

    public interface OnCitySelectListener {
        /**
         * 省、市、区的名字
         */
        void onCitySelect(String province, String city, String area);

        /**
         * 省市区连起来的文字和三个滚轮的位置
         */
        void onCitySelect(String text, int option1, int option2, int option3);
    }
}
