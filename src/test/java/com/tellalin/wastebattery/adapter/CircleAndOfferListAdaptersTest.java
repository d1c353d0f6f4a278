/*
 * Checks two RecyclerView adapters through rows laid out in a Robolectric activity. The circle
 * list is expected to show its picture block and video marker according to each bean's pic and
 * videoUrl. The home offer list is expected to append the unit to the price only when one is set.
 * Rows are read back by position with getChildAt, which relies on AdapterViews.list laying the
 * list out tall enough for every row to be bound.
 */
package com.tellalin.wastebattery.adapter;

import static com.tellalin.wastebattery.adapter.AdapterViews.list;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.adapter.circle.CircleListRecyclerAdapter;
import com.tellalin.wastebattery.adapter.offer.HomeOfferRecyclerAdapter;
import com.tellalin.wastebattery.entity.circle.CircleBean;
import com.tellalin.wastebattery.entity.offer.OfferBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CircleAndOfferListAdaptersTest {

    /**
     * Builds a circle bean with a fixed title; pic may hold several paths joined by commas, and an
     * empty string stands for no media.
     */
    private static CircleBean circle(String pic, String videoUrl) {
        CircleBean bean = new CircleBean();
        bean.setTitle("回收电瓶");
        bean.setPic(pic);
        bean.setVideoUrl(videoUrl);
        return bean;
    }

    @Test
    public void circleRowsShowACoverOnlyWithMediaAndMarkVideos() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Three rows: a picture plus a video, two pictures with no video, and neither.
        RecyclerView rv = list(activity, new CircleListRecyclerAdapter(activity, Arrays.asList(
                circle("/sdcard/a.jpg", "/sdcard/v.mp4"), circle("/sdcard/a.jpg,/sdcard/b.jpg", ""), circle("", ""))));

        // Row 0 has a video, so its marker is expected to be visible.
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.id_iv_suspend).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.id_rl_picture).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(1).findViewById(R.id.id_iv_suspend).getVisibility());
        // With both pic and videoUrl empty, the whole picture block is expected to be gone, not
        // just left blank.
        assertEquals(View.GONE, rv.getChildAt(2).findViewById(R.id.id_rl_picture).getVisibility());
    }

    @Test
    public void offerPriceCarriesItsUnitWhenThereIsOne() {
        OfferBean withUnit = new OfferBean();
        withUnit.setPrice("9800");
        withUnit.setUnit("元/吨");
        OfferBean withoutUnit = new OfferBean();
        withoutUnit.setPrice("9700");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = list(activity, new HomeOfferRecyclerAdapter(activity, Arrays.asList(withUnit, withoutUnit)));

        assertEquals("9800元/吨", ((TextView) rv.getChildAt(0).findViewById(R.id.id_tv_price)).getText().toString());
        // setUnit is never called on withoutUnit, so the price is expected bare, with nothing
        // appended.
        assertEquals("9700", ((TextView) rv.getChildAt(1).findViewById(R.id.id_tv_price)).getText().toString());
    }
}
