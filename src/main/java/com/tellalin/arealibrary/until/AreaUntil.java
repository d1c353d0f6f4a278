/*
 * Shows the area data as pick-lists in AlertDialogs and reports each pick to one listener.
 * Building an AreaUntil reads the area asset through AreaData. Each method shows a single list;
 * going from a picked province to its cities takes another call with the picked name.
 */
package com.tellalin.arealibrary.until;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tellalin.arealibrary.R;

import java.util.List;

/**
 * 省、市、区县选择弹框。选中后回调名称和ID，ID 为 "省"、"省/市"、"省/市/区"
 */
public class AreaUntil {

    private final Context mContext;
    private final AreaData mAreaData;
    /**
     * Read when an item is tapped, so it must be set before any dialog is used.
     */
    private OnAreaClickListener mListener;

    public AreaUntil(Context context) {
        mContext = context;
        mAreaData = new AreaData(context);
    }

    public void setOnAreaClickListener(OnAreaClickListener listener) {
        mListener = listener;
    }

    /**
     * 弹出省份列表
     */
    public void getProvinceDatas() {
        List<String> provinces = mAreaData.getProvinces();
        // At province level the id is just the name, so both arguments are the same string.
        show(R.string.area_province, provinces,
                (dialog, which) -> mListener.OnProvinceClickListener(provinces.get(which), provinces.get(which)));
    }

    /**
     * 弹出该省份下的城市列表
     */
    public void getCityDatasName(String provinceName) {
        List<String> cities = mAreaData.getCities(provinceName);
        // Picking 深圳市 under 广东省 gives the name 深圳市 and the id "广东省/深圳市".
        show(R.string.area_city, cities,
                (dialog, which) -> mListener.OnCityClickListener(cities.get(which), provinceName + "/" + cities.get(which)));
    }

    /**
     * 弹出该城市下的区县列表
     */
    public void getDistrictDatasName(String provinceName, String cityName) {
        // An unknown province or city gives an empty list, so the dialog shows only its title.
        List<String> districts = mAreaData.getDistricts(provinceName, cityName);
        show(R.string.area_district, districts, (dialog, which) -> mListener.OnCountyClickListener(districts.get(which),
                provinceName + "/" + cityName + "/" + districts.get(which)));
    }

    /**
     * which is the index into the same list that was turned into the items, so each lambda's
     * get(which) matches the row tapped.
     */
    private void show(int titleRes, List<String> names, DialogInterface.OnClickListener onPick) {
        new AlertDialog.Builder(mContext)
                .setTitle(titleRes)
                .setItems(names.toArray(new String[0]), onPick)
                .show();
    }

    public interface OnAreaClickListener {
        void OnProvinceClickListener(String name, String id);

        void OnCityClickListener(String name, String id);

        void OnCountyClickListener(String name, String id);
    }
}
