/*
 * Checks three adapters over the same supply/demand beans: DemandRecyclerAdapter,
 * MySupplyDemandRecyclerAdapter and SupplyDemandAdapter1. For each row it reads back the texts,
 * the visibility of the cover, video marker and top badge, and the model Glide was asked to load
 * into the cover. Type "2" rows are expected to use the supply wording and address label, and type
 * "4" rows the purchase ones. The demand list is also expected to prefix the title with the type
 * and hide purchase covers.
 */
package com.tellalin.wastebattery.adapter;

import static com.tellalin.wastebattery.adapter.AdapterViews.glideModel;
import static com.tellalin.wastebattery.adapter.AdapterViews.list;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.adapter.supply.DemandRecyclerAdapter;
import com.tellalin.wastebattery.adapter.supply.MySupplyDemandRecyclerAdapter;
import com.tellalin.wastebattery.adapter.supply.SupplyDemandAdapter1;
import com.tellalin.wastebattery.entity.supply.SupplyDemandBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SupplyDemandAdaptersTest {

    /**
     * All beans share the title and district path, so rows differ only in type, media, count, unit
     * and the top flag.
     */
    private static SupplyDemandBean bean(String type, String pic, String videoUrl, String count, String unit, boolean top) {
        SupplyDemandBean bean = new SupplyDemandBean();
        bean.setSupplyType(type);
        bean.setTitle("电瓶");
        bean.setPic(pic);
        bean.setVideoUrl(videoUrl);
        bean.setCount(count);
        bean.setUnit(unit);
        bean.setTop(top);
        bean.setDistrict("广东省/深圳市/南山区");
        return bean;
    }

    /**
     * Returns a new mutable list on each call, because the second test edits the first bean and
     * passes the list to two adapters.
     */
    private static List<SupplyDemandBean> beans() {
        // Row 0 is a supply with two pictures, a video and top set. Row 1 is a purchase with one
        // picture and a count but no unit. Row 2 is a purchase with no media and no count but a
        // unit.
        return new ArrayList<>(Arrays.asList(
                bean("2", "/sdcard/a.jpg,/sdcard/b.jpg", "/sdcard/v.mp4", "5", "吨", true),
                bean("4", "/sdcard/a.jpg", "", "3", "", false),
                bean("4", "", "", "", "吨", false)));
    }

    private static String text(RecyclerView recyclerView, int row, int id) {
        return ((TextView) recyclerView.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Reads the Glide model on the cover image, which may be a path string or a resource id.
     */
    private static Object cover(RecyclerView recyclerView, int row) throws Exception {
        return glideModel((ImageView) recyclerView.getChildAt(row).findViewById(R.id.id_iv_supplyImg));
    }

    private static int visibility(RecyclerView recyclerView, int row, int id) {
        return recyclerView.getChildAt(row).findViewById(id).getVisibility();
    }

    @Test
    public void demandListPrefixesTheTypeHidesPurchaseCoversAndJoinsCountAndUnit() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DemandRecyclerAdapter adapter = new DemandRecyclerAdapter();
        adapter.setNewInstance(beans());
        RecyclerView rv = list(activity, adapter);

        assertEquals("【供应】电瓶", text(rv, 0, R.id.id_tv_title));
        assertEquals("供应数量：5吨", text(rv, 0, R.id.id_tv_number));
        assertEquals("发货地址：广东省/深圳市/南山区", text(rv, 0, R.id.id_tv_address));
        assertEquals(View.VISIBLE, visibility(rv, 0, R.id.id_rl_supplyImg));
        // Row 0 has a video, so its cover is expected to load the video path rather than the first
        // picture.
        assertEquals("/sdcard/v.mp4", cover(rv, 0));
        assertEquals(View.VISIBLE, visibility(rv, 0, R.id.id_iv_suspend));
        assertEquals(View.VISIBLE, visibility(rv, 0, R.id.id_iv_top));

        assertEquals("【采购】电瓶", text(rv, 1, R.id.id_tv_title));
        assertEquals("采购数量：3", text(rv, 1, R.id.id_tv_number));
        assertEquals("收货地址：广东省/深圳市/南山区", text(rv, 1, R.id.id_tv_address));
        assertEquals(View.GONE, visibility(rv, 1, R.id.id_rl_supplyImg));
        assertEquals(View.GONE, visibility(rv, 1, R.id.id_iv_top));
        // An empty count with a unit is expected to give the label alone, so the unit is not shown
        // without a count.
        assertEquals("采购数量：", text(rv, 2, R.id.id_tv_number));
        // Row 2 has no picture, so its cover is expected to fall back to the R.mipmap.logo
        // resource id.
        assertEquals(R.mipmap.logo, cover(rv, 2));
    }

    @Test
    public void mySupplyListKeepsCoversAndCallsSupplyStock() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<SupplyDemandBean> data = beans();
        // Clearing the video makes row 0 picture-only, so its marker should be gone and its cover
        // should be the first path of the comma list.
        data.get(0).setVideoUrl("");
        RecyclerView rv = list(activity, new MySupplyDemandRecyclerAdapter(activity, data));

        // Unlike the demand list, this adapter is expected to show the title without a type prefix
        // and to use the stock wording for supply rows.
        assertEquals("电瓶", text(rv, 0, R.id.id_tv_title));
        assertEquals("现货数量：5吨", text(rv, 0, R.id.id_tv_number));
        assertEquals(View.GONE, visibility(rv, 0, R.id.id_iv_suspend));
        assertEquals("/sdcard/a.jpg", cover(rv, 0));
        assertEquals(R.mipmap.logo, cover(rv, 2));
        // This list is expected to keep the cover shown on a purchase row that has a picture.
        assertEquals(View.VISIBLE, visibility(rv, 1, R.id.id_iv_supplyImg));
        assertEquals("采购数量：3", text(rv, 1, R.id.id_tv_number));

        // SupplyDemandAdapter1 gets the same edited data and is expected to use the same stock
        // wording as the list above.
        SupplyDemandAdapter1 cardAdapter = new SupplyDemandAdapter1();
        cardAdapter.setNewInstance(data);
        RecyclerView cardList = list(activity, cardAdapter);
        assertEquals("现货数量：5吨", text(cardList, 0, R.id.id_tv_number));
    }
}
