/*
 * Robolectric tests of releasing a supply post as user 13800000001 on a fresh form of supply type
 * "2". The tests check the stored fields: a two-picture post, category row 1, count 8 and the
 * user's district. Its details show both pictures. A failed video upload leaves the form open with
 * nothing stored. The title is checked before the category. A picture deleted in the preview is
 * dropped from what gets uploaded.
 */
package com.tellalin.wastebattery.ui.activity.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.ui.activity.circle.PlusImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SupplyDemandReleaseActivityTest extends SupplyTests {

    /**
     * Rebuilt before every test, so each test starts from an empty, logged-in form.
     */
    private SupplyDemandReleaseActivity form;

    @Before
    public void openTheFormLoggedIn() {
        logIn("13800000001");
        form = open(SupplyDemandReleaseActivity.class, "supplyType", "2");
    }

    @Test
    public void releasesASupplyPostWithTwoPicturesThatItsDetailsShow() throws Exception {
        RecyclerView supplyPage = supplyPage();
        // Contact and district come prefilled from the logged-in user's profile.
        assertEquals("张三", text(form, R.id.id_et_contacts));
        assertEquals("南山区", text(form, R.id.id_tv_district));
        // The first list item opens the picker. The release must wait until both picked pictures
        // are compressed, or fewer would be uploaded.
        tap(row(form.findViewById(R.id.recyclerView), 0));
        choosePictures(2);
        waitForCompressed(form, 2);
        // Class row 1 is stored as the "铅酸电池" category, and the count "8" comes from fill.
        fillAndRelease(form, "两张图的供应", 1);
        waitFor(form::isFinishing);
        // The new post shows up in the supply page's second row.
        waitFor(() -> "两张图的供应".equals(text(row(supplyPage, 1), R.id.id_tv_title)));

        // The title is unique to this test, so the keyword search returns just this post first.
        JSONObject post = postsWith("两张图的供应").getJSONObject(0);
        assertEquals("2", post.getString("supplyType"));
        assertEquals("1", post.getString("userId"));
        assertEquals("铅酸电池", post.getString("categoryDesc"));
        assertEquals("8", post.getString("count"));
        assertEquals("吨", post.getString("unit"));
        assertEquals("广东省/深圳市/南山区", post.getString("district"));
        String[] pics = post.getString("pic").split(",");
        assertEquals(2, pics.length);
        for (String pic : pics) {
            assertTrue(pic, pic.startsWith(server.uploadBase() + "/files/"));
        }

        SupplyDemandDetailsActivity details = open(SupplyDemandDetailsActivity.class, "supplyId", post.getString("id"));
        waitFor(() -> text(details, R.id.id_tv_title).length() > 0);
        assertEquals("【供应】两张图的供应", text(details, R.id.id_tv_title));
        assertEquals("供应数量：8吨", text(details, R.id.id_tv_number));
        // The details banner has one page per stored picture.
        assertEquals(2, ((ViewPager) details.findViewById(R.id.banner_pager)).getAdapter().getCount());
    }

    @Test
    public void aFailedVideoUploadEndsTheWaitWithAMessage() throws Exception {
        chooseVideo(form);
        fill(form, "带视频的供应", 1);
        // The video upload fails, so the wait ends with the failure toast. The form stays open and
        // no post is stored.
        releaseFailing(form, "wastebattery.upload", false);
        assertEquals("供应发布失败", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(0, postsWith("带视频的供应").size());
    }

    @Test
    public void refusesAnEmptyTitleThenAMissingCategory() throws Exception {
        // Validation order: an empty title is refused first, and only a titled form is checked for
        // a category.
        tap(form.findViewById(R.id.id_btn_release));
        assertEquals("请输入标题！", ShadowToast.getTextOfLatestToast());
        type(form, R.id.id_et_title, "没有分类的供应");
        tap(form.findViewById(R.id.id_btn_release));
        assertEquals("请选择分类！", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(0, postsWith("没有分类的供应").size());
    }

    @Test
    public void aPictureDeletedInThePreviewLeavesTheForm() throws Exception {
        tap(row(form.findViewById(R.id.recyclerView), 0));
        choosePictures(2);
        waitForCompressed(form, 2);
        // Tapping the second list item opens the preview at position 1.
        tap(row(form.findViewById(R.id.recyclerView), 1));
        Intent preview = shadowOf(form).getNextStartedActivity();
        assertEquals(PlusImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", -1));

        PlusImageActivity plus = Robolectric.buildActivity(PlusImageActivity.class, preview).setup().get();
        tap(plus.findViewById(R.id.title_right_textview));
        tap(plus.findViewById(R.id.title_left_imageview));
        // The preview's result is handed to the form by hand, with the preview's own result code
        // and intent.
        shadowOf(form).receiveResult(preview, shadowOf(plus).getResultCode(), shadowOf(plus).getResultIntent());

        // The list still holds two items after one of the two pictures is deleted, while the
        // compressed files drop to one.
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        waitForCompressed(form, 1);
        fillAndRelease(form, "删掉一张图的供应", 1);
        waitFor(form::isFinishing);
        // Only the remaining picture is uploaded with the post.
        assertEquals(1, postsWith("删掉一张图的供应").getJSONObject(0).getString("pic").split(",").length);
    }
}
