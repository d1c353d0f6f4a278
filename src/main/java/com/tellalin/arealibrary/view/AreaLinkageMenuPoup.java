/*
 * Shows a drop-down of three side-by-side single-choice lists for province, city and district, all
 * built in the constructor from AreaData. A province click refills the city list and empties the
 * district list. A city click refills the district list using the stored province. A district
 * click reports the district and its full path to the listener. The lists back their adapters
 * directly, so each change is a clear or add followed by notifyDataSetChanged. show turns the
 * arrow image to 180 degrees, and dismissing the popup turns it back to 0.
 */
package com.tellalin.arealibrary.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tellalin.arealibrary.R;
import com.tellalin.arealibrary.until.AreaData;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级联动下拉菜单：第一列 "全国" 和省份，选省份后第二列显示城市，选城市后第三列显示区县。
 * 选 "全国" 回调 ("全国", "全国")，选区县回调 (区县名, "省/市/区")
 */
public class AreaLinkageMenuPoup extends PopupWindow {

    private final ImageView mArrowIv;
    private final AreaData mAreaData;
    /**
     * Position 0 holds the "all" entry, so ListView position i maps straight to mProvinces.get(i)
     * and real provinces start at 1.
     */
    private final List<String> mProvinces = new ArrayList<>();
    private final List<String> mCities = new ArrayList<>();
    private final List<String> mDistricts = new ArrayList<>();
    private final ArrayAdapter<String> mCityAdapter;
    private final ArrayAdapter<String> mDistrictAdapter;
    /**
     * Last province and city picked; the city and district handlers read them, and picking "all"
     * leaves mProvince unchanged.
     */
    private String mProvince;
    private String mCity;
    private OnAreaLinkageMenuClickListener mListener;

    public AreaLinkageMenuPoup(Activity activity, ImageView arrowIv) {
        super(activity);
        mArrowIv = arrowIv;
        mAreaData = new AreaData(activity);
        String all = activity.getString(R.string.area_all);
        mProvinces.add(all);
        mProvinces.addAll(mAreaData.getProvinces());

        LinearLayout content = new LinearLayout(activity);
        ListView provinceLv = addColumn(content, new ArrayAdapter<>(activity, android.R.layout.simple_list_item_activated_1, mProvinces));
        mCityAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_activated_1, mCities);
        ListView cityLv = addColumn(content, mCityAdapter);
        mDistrictAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_activated_1, mDistricts);
        ListView districtLv = addColumn(content, mDistrictAdapter);

        provinceLv.setOnItemClickListener((parent, view, position, id) -> {
            // Both lower columns are emptied and unchecked first, so no old city or district stays
            // highlighted under the new choice.
            mCities.clear();
            mDistricts.clear();
            cityLv.clearChoices();
            districtLv.clearChoices();
            if (position == 0) {
                mListener.OnLinkageMenuClickListener(all, all);
            } else {
                mProvince = mProvinces.get(position);
                mCities.addAll(mAreaData.getCities(mProvince));
            }
            mCityAdapter.notifyDataSetChanged();
            mDistrictAdapter.notifyDataSetChanged();
        });
        cityLv.setOnItemClickListener((parent, view, position, id) -> {
            mCity = mCities.get(position);
            mDistricts.clear();
            districtLv.clearChoices();
            mDistricts.addAll(mAreaData.getDistricts(mProvince, mCity));
            mDistrictAdapter.notifyDataSetChanged();
        });
        districtLv.setOnItemClickListener((parent, view, position, id) -> {
            String district = mDistricts.get(position);
            // For province P, city C and district D the listener gets ("D", "P/C/D").
            mListener.OnLinkageMenuClickListener(district, mProvince + "/" + mCity + "/" + district);
        });

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 300 dp converted to pixels; at a display density of 3.0 this is 900 px.
        setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, activity.getResources().getDisplayMetrics()));
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.white)));
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(() -> mArrowIv.setRotation(0));
    }

    private ListView addColumn(LinearLayout content, ArrayAdapter<String> adapter) {
        ListView listView = new ListView(content.getContext());
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        // Zero width with weight 1 gives the three columns equal shares of the popup width.
        content.addView(listView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return listView;
    }

    /**
     * The click handlers call the listener without a null check, so set it before the menu is
     * shown.
     */
    public void setOnAreaPopClickListener(OnAreaLinkageMenuClickListener listener) {
        mListener = listener;
    }

    /**
     * The arrow is turned first, then showAsDropDown places the popup below the anchor, shifted by
     * the offsets.
     */
    public void show(View anchor, int xOff, int yOff) {
        mArrowIv.setRotation(180);
        showAsDropDown(anchor, xOff, yOff);
    }

    /**
     * name is the chosen entry; resultName is the full path for a district, or the "all" text
     * again for the nationwide choice.
     */
    public interface OnAreaLinkageMenuClickListener {
        void OnLinkageMenuClickListener(String name, String resultName);
    }
}
