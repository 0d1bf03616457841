/*
 * Reads the whole region tree once in the constructor and lays out three NumberPicker wheels side
 * by side with equal weight. Changing the province refills the city wheel and, through it, the
 * county wheel, each reset to its first entry. Changing the city refills only the counties. The
 * getters map the wheels' current positions back into the tree, and updateAddress turns all three
 * wheels from names.
 */
package com.fentavik.view.citypicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.fentavik.R;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Three wheels, province, city and county, from the region file res/raw/region.json.
 */
public class CityPicker extends LinearLayout {
    /**
     * A node of the region tree: provinces hold their cities in children, and cities hold their
     * counties.
     */
    static class Region {
        String name;
        List<Region> children = new ArrayList<Region>();
    }

    private final Region[] provinces;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker countyPicker;

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Parsed once here; every wheel and getter reads from this array.
        provinces = new Gson().fromJson(new InputStreamReader(getResources().openRawResource(R.raw.region)), Region[].class);
        provincePicker = addWheel();
        cityPicker = addWheel();
        countyPicker = addWheel();
        // Only the province wheel is filled here; showCities at the end fills the other two for
        // the first province.
        setValues(provincePicker, names(provinces));
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(0);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCounties(0);
            }
        });
        showCities(0);
    }

    private NumberPicker addWheel() {
        NumberPicker picker = new NumberPicker(getContext());
        // Blocking descendant focus keeps the wheel's text field from taking focus, so it cannot
        // be typed into.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static String[] names(Region[] regions) {
        String[] names = new String[regions.length];
        for (int i = 0; i < regions.length; i++) {
            names[i] = regions[i].name;
        }
        return names;
    }

    private static void setValues(NumberPicker picker, String[] values) {
        // Displayed values are cleared before the range changes, so the old array never has to
        // cover the new range.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, values.length - 1));
        // An empty list still gets one blank entry, so a city with no counties shows a single
        // blank at position 0.
        picker.setDisplayedValues(values.length == 0 ? new String[]{""} : values);
        picker.setValue(0);
    }

    private Region province() {
        return provinces[provincePicker.getValue()];
    }

    private Region city() {
        return province().children.get(cityPicker.getValue());
    }

    private void showCities(int index) {
        setValues(cityPicker, names(province().children.toArray(new Region[0])));
        cityPicker.setValue(index);
        // The county wheel always follows the newly chosen city, starting at its first county.
        showCounties(0);
    }

    private void showCounties(int index) {
        setValues(countyPicker, names(city().children.toArray(new Region[0])));
        countyPicker.setValue(index);
    }

    public String getProvinceName() {
        return province().name;
    }

    public String getCityName() {
        return city().name;
    }

    public String getCountyName() {
        List<Region> counties = city().children;
        // With no counties the wheel shows only its blank entry, so an empty name is returned
        // instead of indexing an empty list.
        return counties.isEmpty() ? "" : counties.get(countyPicker.getValue()).name;
    }

    /**
     * Turns the wheels to the given names; a name not found leaves that wheel on its first entry.
     */
    public void updateAddress(String province, String city, String county) {
        // The order matters: showCities reads province() after the province wheel is turned, and
        // the county lookup reads city() after the city wheel is turned.
        provincePicker.setValue(indexOf(provinces, province));
        showCities(indexOf(province().children.toArray(new Region[0]), city));
        countyPicker.setValue(indexOf(city().children.toArray(new Region[0]), county));
    }

    private static int indexOf(Region[] regions, String name) {
        for (int i = 0; i < regions.length; i++) {
            if (regions[i].name.equals(name)) {
                return i;
            }
        }
        // An unknown or null name maps to 0, the first entry.
        return 0;
    }
}
