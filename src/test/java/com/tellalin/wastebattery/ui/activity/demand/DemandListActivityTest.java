/*
 * Tests the purchase-demand list against the stub server: a released purchase appears first and
 * opens its details, a failed video or thumbnail upload ends the wait and a later try stores both,
 * and the search, class and area filters narrow the list. A @Before method opens the list and
 * waits for both seeded purchases, and titles reads the adapter's current data, so every check
 * follows what the list actually holds after each server reply.
 */
package com.tellalin.wastebattery.ui.activity.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.adapter.supply.DemandRecyclerAdapter;
import com.tellalin.wastebattery.entity.supply.SupplyDemandBean;
import com.tellalin.wastebattery.ui.activity.supply.SupplyDemandDetailsActivity;
import com.tellalin.wastebattery.ui.activity.supply.SupplyTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DemandListActivityTest extends SupplyTests {

    /**
     * Titles of the two seeded purchases; each filter below is expected to leave just one of them.
     */
    private static final String LEAD = "求购废铅酸电池100吨";
    private static final String NIMH = "求购镍氢电池";

    private DemandListActivity list;

    @Before
    public void openTheList() {
        list = Robolectric.buildActivity(DemandListActivity.class).setup().get();
        waitFor(() -> titles().containsAll(Arrays.asList(LEAD, NIMH)));
    }

    /**
     * Builds a fresh list of titles from the adapter's data on every call, so repeated waits see
     * later replies.
     */
    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (SupplyDemandBean post : ((DemandRecyclerAdapter) ((RecyclerView) list.findViewById(R.id.mRecyclerView)).getAdapter()).getData()) {
            titles.add(post.getTitle());
        }
        return titles;
    }

    @Test
    public void aReleasedPurchaseTopsTheOpenListAndOpensItsDetails() throws Exception {
        logIn("13800000002");
        // supplyType "4" opens the release form in purchase mode; the stored post is checked for
        // the same value below.
        DemandReleaseActivity form = open(DemandReleaseActivity.class, "supplyType", "4");
        fillAndRelease(form, "求购旧锂电池", 2);
        waitFor(form::isFinishing);
        // The list reloads after release and the new post must come first.
        waitFor(() -> titles().get(0).equals("求购旧锂电池"));

        tap(row(list.findViewById(R.id.mRecyclerView), 0));
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(SupplyDemandDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The id comes from the server, so the details intent is checked against the real stored
        // record.
        String id = postsWith("求购旧锂电池").getJSONObject(0).getString("id");
        assertEquals(id, details.getStringExtra("supplyId"));
        assertEquals("4", call(null, "/supply/getDetail", "supplyId", id).getJSONObject("data").getString("supplyType"));
    }

    @Test
    public void aFailedVideoOrThumbnailUploadEndsTheWaitAndALaterTryPostsBoth() throws Exception {
        logIn("13800000002");
        DemandReleaseActivity form = open(DemandReleaseActivity.class, "supplyType", "4");
        chooseVideo(form);
        fill(form, "带视频的求购", 2);
        // The two releaseFailing calls, with false and then true, each make a release attempt fail
        // during upload and end with the 供应发布失败 message.
        releaseFailing(form, "wastebattery.upload", false);
        assertEquals("供应发布失败", ShadowToast.getTextOfLatestToast());
        releaseFailing(form, "wastebattery.upload", true);
        assertEquals("供应发布失败", ShadowToast.getTextOfLatestToast());
        // With uploads restored the same form is submitted again and must store both a video URL
        // and a thumbnail URL under the server's files path.
        tap(form.findViewById(R.id.id_btn_release));
        waitFor(form::isFinishing);
        JSONObject post = postsWith("带视频的求购").getJSONObject(0);
        assertTrue(post.getString("videoUrl").startsWith(server.uploadBase() + "/files/"));
        assertTrue(post.getString("videoPic").startsWith(server.uploadBase() + "/files/"));
    }

    @Test
    public void filtersBySearchClassAndArea() {
        type(list, R.id.id_et_search, "镍氢");
        // The search runs on the Enter key, so only the nickel-metal-hydride post remains;
        // clearing the box brings back more than one.
        list.findViewById(R.id.id_et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> titles().equals(Collections.singletonList(NIMH)));
        type(list, R.id.id_et_search, "");
        waitFor(() -> titles().size() > 1);

        tap(list.findViewById(R.id.id_tv_select_classify));
        // Class row 1 keeps only the lead-acid post and labels the selector 铅酸电池; row 0 removes
        // the filter again.
        pickRow(1);
        waitFor(() -> titles().equals(Collections.singletonList(LEAD)));
        assertEquals("铅酸电池", text(list, R.id.id_tv_select_classify));
        tap(list.findViewById(R.id.id_tv_select_classify));
        pickRow(0);
        waitFor(() -> titles().size() > 1);

        // Calls the area menu's callback directly with a district and its full
        // province/city/district path, leaving only the post in that district.
        list.OnLinkageMenuClickListener("朝阳区", "北京市/北京市/朝阳区");
        waitFor(() -> titles().equals(Collections.singletonList(NIMH)));
    }
}
