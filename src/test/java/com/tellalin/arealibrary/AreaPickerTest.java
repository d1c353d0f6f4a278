/*
 * Robolectric tests of the area library. The first test covers AreaUntil, which offers each level
 * (province, city, district) as an AlertDialog and reports the pick with an id built from the
 * chosen names. The second covers AreaLinkageMenuPoup, a popup of three list columns. Both tests
 * record callback strings in picked and compare the whole list at the end, so the order and number
 * of callbacks matter.
 */
package com.tellalin.arealibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tellalin.arealibrary.until.AreaUntil;
import com.tellalin.arealibrary.view.AreaLinkageMenuPoup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AreaPickerTest {

    /**
     * JUnit makes a new instance per test, so each test starts with an empty list.
     */
    private final List<String> picked = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Idles so the dialog the last call posted is showing, reads its labels before clicking the
     * row at index, and returns the labels for the caller to check.
     */
    private String[] itemsThenPick(int index) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        shadowOf(dialog).clickOnItem(index);
        String[] names = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            names[i] = items[i].toString();
        }
        return names;
    }

    @Test
    public void provinceThenItsCitiesThenTheirDistricts() {
        AreaUntil areaUntil = new AreaUntil(activity);
        areaUntil.setOnAreaClickListener(new AreaUntil.OnAreaClickListener() {
            @Override
            public void OnProvinceClickListener(String name, String id) {
                picked.add("province " + name + " " + id);
            }

            @Override
            public void OnCityClickListener(String name, String id) {
                picked.add("city " + name + " " + id);
            }

            @Override
            public void OnCountyClickListener(String name, String id) {
                picked.add("county " + name + " " + id);
            }
        });

        areaUntil.getProvinceDatas();
        // Index 1 picks 广东省, whose cities are then asked for by name, and city index 1 picks 广州市.
        assertArrayEquals(new String[]{"北京市", "广东省", "浙江省", "江苏省"}, itemsThenPick(1));
        areaUntil.getCityDatasName("广东省");
        assertArrayEquals(new String[]{"深圳市", "广州市"}, itemsThenPick(1));
        areaUntil.getDistrictDatasName("广东省", "广州市");
        assertArrayEquals(new String[]{"天河区", "越秀区"}, itemsThenPick(1));
        // Districts can be asked for by names alone, without picking the province and city first;
        // index 0 gives 西湖区.
        areaUntil.getDistrictDatasName("浙江省", "杭州市");
        assertArrayEquals(new String[]{"西湖区", "余杭区"}, itemsThenPick(0));

        // The province id is just its name, the city id joins province/city, and the county id
        // joins the full path, e.g. 广东省/广州市/越秀区.
        assertEquals("[province 广东省 广东省, city 广州市 广东省/广州市, county 越秀区 广东省/广州市/越秀区,"
                + " county 西湖区 浙江省/杭州市/西湖区]", picked.toString());
    }

    @Test
    public void linkageMenuHandsBackNationwideOrFullDistrict() {
        ImageView arrow = new ImageView(activity);
        View anchor = new View(activity);
        activity.setContentView(anchor);
        AreaLinkageMenuPoup popup = new AreaLinkageMenuPoup(activity, arrow);
        popup.setOnAreaPopClickListener((name, resultName) -> picked.add(name + " " + resultName));
        popup.show(anchor, 0, 1);
        // show turns the arrow to 180, and dismiss below turns it back to 0.
        assertEquals(180f, arrow.getRotation(), 0f);

        LinearLayout columns = (LinearLayout) popup.getContentView();
        ListView provinces = (ListView) columns.getChildAt(0);
        ListView cities = (ListView) columns.getChildAt(1);
        ListView districts = (ListView) columns.getChildAt(2);
        // Five province rows. Row 0 reports 全国 as both name and result, and row 2 fills the city
        // column, whose first row is 深圳市.
        assertEquals(5, provinces.getCount());
        provinces.performItemClick(null, 0, 0);
        provinces.performItemClick(null, 2, 2);
        assertEquals("深圳市", cities.getItemAtPosition(0));
        cities.performItemClick(null, 0, 0);
        assertEquals(2, districts.getCount());
        districts.performItemClick(null, 0, 0);
        // Choosing another province empties the district column, leaving 0 rows.
        provinces.performItemClick(null, 1, 1);
        assertEquals(0, districts.getCount());

        // Only the nationwide row and the district pick report; province and city taps add
        // nothing.
        assertEquals("[全国 全国, 南山区 广东省/深圳市/南山区]", picked.toString());
        popup.dismiss();
        assertEquals(0f, arrow.getRotation(), 0f);
    }
}
