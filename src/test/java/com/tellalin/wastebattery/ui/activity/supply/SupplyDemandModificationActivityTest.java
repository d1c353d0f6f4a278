/*
 * One Robolectric test of editing a supply post as its owner. The details screen hides the edit
 * button on another user's post and shows it on the owner's. It opens a form prefilled from the
 * stored post. A failing upload server, then a failing API server, each shows the same failure
 * toast and leaves the form open. The final release closes the form and refreshes both the details
 * screen and the supply page list. The stored record then carries the new count, two distinct
 * picture files and a video thumbnail.
 */
package com.tellalin.wastebattery.ui.activity.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tellalin.wastebattery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SupplyDemandModificationActivityTest extends SupplyTests {

    /**
     * A non-empty title shows the details have loaded, so callers can read the button and fields
     * safely.
     */
    private static SupplyDemandDetailsActivity details(String supplyId) {
        SupplyDemandDetailsActivity details = open(SupplyDemandDetailsActivity.class, "supplyId", supplyId);
        waitFor(() -> text(details, R.id.id_tv_title).length() > 0);
        return details;
    }

    @Test
    public void theOwnerChangesTheStoredPostFromItsDetails() throws Exception {
        logIn("13800000001");
        RecyclerView supplyPage = supplyPage();
        // Post "2" does not belong to user 13800000001, so its edit button stays gone.
        assertEquals(View.GONE, details("2").findViewById(R.id.title_right_textview).getVisibility());

        SupplyDemandDetailsActivity details = details("3");
        assertEquals("修改", text(details, R.id.title_right_textview));
        tap(details.findViewById(R.id.title_right_textview));
        SupplyDemandModificationActivity form = Robolectric.buildActivity(SupplyDemandModificationActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals("供应废锂电池", text(form, R.id.id_et_title));
        assertEquals("锂电池", text(form, R.id.id_tv_classification));

        type(form, R.id.id_et_title, "供应废锂电池（已拆包）");
        type(form, R.id.id_et_number, "4");
        tap(row(form.findViewById(R.id.recyclerView), 0));
        chooseCompressedPictures(2);
        chooseVideo(form);
        // With false, every request to that base fails, including the one the tap sends. The form
        // keeps its input, so the same form can be released again.
        releaseFailing(form, "wastebattery.upload", false);
        assertEquals("供应修改失败", ShadowToast.getTextOfLatestToast());
        releaseFailing(form, "wastebattery.api", false);
        assertEquals("供应修改失败", ShadowToast.getTextOfLatestToast());
        tap(form.findViewById(R.id.id_btn_release));
        waitFor(form::isFinishing);
        // The still-open details screen updates itself after the form finishes, prefixing the
        // title with the supply tag.
        waitFor(() -> text(details, R.id.id_tv_title).equals("【供应】供应废锂电池（已拆包）"));
        assertEquals("供应数量：4吨", text(details, R.id.id_tv_number));
        // The supply page opened at the start shows the edited title in its second row.
        waitFor(() -> "供应废锂电池（已拆包）".equals(text(row(supplyPage, 1), R.id.id_tv_title)));
        JSONObject post = call(null, "/supply/getDetail", "supplyId", "3").getJSONObject("data");
        assertEquals("4", post.getString("count"));
        assertEquals("2", post.getString("category"));
        String[] pictures = post.getString("pic").split(",");
        assertEquals(2, pictures.length);
        // Two picked pictures are stored under two different uploaded names.
        assertNotEquals(pictures[0], pictures[1]);
        assertTrue(post.getString("videoPic").startsWith(server.uploadBase() + "/files/"));
    }
}
