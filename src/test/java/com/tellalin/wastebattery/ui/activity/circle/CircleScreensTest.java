/*
 * Runs the circle screens end to end against the stub server: releasing a post, opening its
 * details, editing it as owner, reporting it as another user, and how release and edit behave when
 * uploads or the update call fail. Screens are started through the FragmentTestBase helpers, and
 * what got stored is checked by calling the server's detail endpoint, or for complaints by reading
 * the stub server's private data by reflection. The failure tests redirect the upload or API base
 * through system properties and always restore it in a finally block.
 */
package com.tellalin.wastebattery.ui.activity.circle;

import static com.tellalin.wastebattery.ui.fragment.mine.CircleFragmentTest.item;
import static com.tellalin.wastebattery.ui.fragment.mine.CircleFragmentTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.entity.circle.CircleDetailsBean;
import com.tellalin.wastebattery.ui.fragment.mine.CircleFragment;
import com.tellalin.wastebattery.ui.fragment.mine.FragmentTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CircleScreensTest extends FragmentTestBase {

    /**
     * Starts the details screen for one post id, passed as the circleId extra the screen reads.
     */
    private CircleDetailsActivity details(String circleId) {
        return start(CircleDetailsActivity.class,
                new Intent().putExtra("circleId", circleId));
    }

    @Test
    public void releasedPostShowsInTheListAndItsDetails() throws Exception {
        logIn("13800000001");
        CircleFragment fragment = host(new CircleFragment());
        // The list must show at least the two seeded posts before a release, so the new post's
        // move to the top can be seen.
        settle(() -> titles(fragment).size() >= 2);

        CircleReleaseActivity release = start(CircleReleaseActivity.class, new Intent());
        release.mContentEt.getmEdText().setText("新到一批旧电瓶");
        RecyclerView pictures = release.findViewById(R.id.recyclerView);
        // A new release form has a single child in its picture list; tapping it starts picture
        // choice.
        settle(() -> pictures.getChildCount() == 1);
        tap(pictures.getChildAt(0));
        chooseCompressedPictures(1);

        tap(release.findViewById(R.id.id_btn_release));
        settle(release::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // CircleRefreshBus(1) 让列表重新读取，新圈子在最前
        settle(() -> "新到一批旧电瓶".equals(titles(fragment).get(0)));
        tap(item(fragment, 0));
        Intent opened = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(CircleDetailsActivity.class.getName(), opened.getComponent().getClassName());

        CircleDetailsActivity details = start(CircleDetailsActivity.class, opened);
        settle(() -> "新到一批旧电瓶".equals(text(details, R.id.id_tv_title)));
        assertEquals("张三", text(details, R.id.id_tv_name));
        assertEquals("广东省/深圳市/南山区", text(details, R.id.id_tv_district));
        // The banner is visible because the released post carries a picture; the owner sees 编辑 as
        // the title action.
        assertEquals(View.VISIBLE, details.findViewById(R.id.banner).getVisibility());
        assertEquals("编辑", text(details, R.id.title_right_textview));
    }

    @Test
    public void ownerEditsThePost() throws Exception {
        // URL of the seeded picture that post 1 already holds and that every edit must keep first.
        String kept = server.uploadBase() + "/files/seed-product.png";
        logIn("13800000001");
        CircleFragment fragment = host(new CircleFragment());
        CircleDetailsActivity details = details("1");
        settle(() -> "编辑".equals(text(details, R.id.title_right_textview)) && titles(fragment).size() >= 2);

        tap(details.findViewById(R.id.title_right_textview));
        Intent opened = shadowOf(details).getNextStartedActivity();
        assertEquals(CircleModificationActivity.class.getName(), opened.getComponent().getClassName());
        // The edit screen receives the whole details bean, not just the id.
        assertEquals("1", ((CircleDetailsBean) opened.getSerializableExtra("circleDetailsBean")).getData().getId());

        CircleModificationActivity edit = start(CircleModificationActivity.class, opened);
        assertEquals("今天收了一车废电瓶，价格不错", edit.mContentEt.getmEdText().getText().toString());
        edit.mContentEt.getmEdText().setText("改过的内容");
        tap(edit.findViewById(R.id.id_btn_release));
        settle(edit::isFinishing);

        // CircleRefreshBus(3, id) 让详情和列表重新读取这条圈子
        settle(() -> "改过的内容".equals(text(details, R.id.id_tv_title)));
        settle(() -> titles(fragment).contains("改过的内容"));
        assertEquals("张三", text(details, R.id.id_tv_name));
        // Changing only the text leaves the single kept picture in place.
        assertEquals(1, storedPictures("1").length);
        assertEquals(kept, storedPictures("1")[0]);

        // two pictures picked at once join the kept one
        CircleModificationActivity again = start(CircleModificationActivity.class, opened);
        // Row 1 of the edit screen's picture list, after the one kept picture, is tapped to add
        // more.
        tap(row(again.findViewById(R.id.recyclerView), 1));
        chooseCompressedPictures(2);
        tap(again.findViewById(R.id.id_btn_release));
        settle(again::isFinishing);
        String[] pictures = storedPictures("1");
        assertEquals(3, pictures.length);
        assertEquals(kept, pictures[0]);
        // The two new pictures get distinct stored URLs, so one upload is not recorded twice.
        assertNotEquals(pictures[1], pictures[2]);
    }

    @Test
    public void failedUploadsCloseTheWaitAndSaySo() throws Exception {
        logIn("13800000001");
        // An empty temporary mp4 is enough to go through the video branch of the upload.
        File video = File.createTempFile("clip", ".mp4");
        video.deleteOnExit();
        // Uploads to a missing path fail while the API stays up, so each attempt fails during
        // upload.
        System.setProperty("wastebattery.upload", server.uploadBase() + "/missing");
        try {
            CircleReleaseActivity release = start(CircleReleaseActivity.class, new Intent());
            release.mContentEt.getmEdText().setText("传不上去");
            RecyclerView pictures = release.findViewById(R.id.recyclerView);
            settle(() -> pictures.getChildCount() == 1);
            tap(pictures.getChildAt(0));
            chooseCompressedPictures(1);
            failsWith(release.findViewById(R.id.id_btn_release), "圈子发布失败");
            // A failed release keeps the form open so the user can try again.
            assertFalse(release.isFinishing());

            tap(release.findViewById(R.id.id_iv_video_url));
            // Adding a video covers the video upload path on the same release form, and on the
            // edit form below.
            choose(video);
            failsWith(release.findViewById(R.id.id_btn_release), "圈子发布失败");

            CircleModificationActivity edit = start(CircleModificationActivity.class, editing("1"));
            tap(edit.findViewById(R.id.id_iv_video_url));
            choose(video);
            failsWith(edit.findViewById(R.id.id_btn_release), "圈子修改失败");
        } finally {
            System.setProperty("wastebattery.upload", server.uploadBase());
        }
    }

    /** Taps the button and waits for the message; the wait dialog the tap opened is closed by then. */
    private static void failsWith(View button, String message) {
        // Clearing earlier toasts keeps an identical message from a previous attempt from
        // satisfying the wait.
        ShadowToast.reset();
        tap(button);
        Dialog wait = ShadowDialog.getLatestDialog();
        settle(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        // The wait dialog opened by the tap must be closed once the failure message shows.
        assertFalse(wait.isShowing());
    }

    @Test
    public void editRetriedAfterAFailedUpdateStoresEachPictureOnce() throws Exception {
        String kept = server.uploadBase() + "/files/seed-product.png";
        // Creates a fresh post holding only the kept picture, so this test's stored list starts
        // from exactly one entry.
        String id = call("13800000001", "/circle/add", "title", "重试", "pic", kept, "district", "",
                "videoUrl", "", "videoPic", "", "shareTitle", "", "shareContent", "", "userPhone", "").getString("data");
        logIn("13800000001");
        CircleModificationActivity edit = start(CircleModificationActivity.class, editing(id));
        tap(row(edit.findViewById(R.id.recyclerView), 1));
        chooseCompressedPictures(1);
        // Only the API is redirected, so the picture upload can succeed while the update call
        // fails.
        System.setProperty("wastebattery.api", server.apiBase() + "/missing");
        try {
            tap(edit.findViewById(R.id.id_btn_release));
            Dialog wait = ShadowDialog.getLatestDialog();
            settle(() -> !wait.isShowing());
        } finally {
            System.setProperty("wastebattery.api", server.apiBase());
        }
        tap(edit.findViewById(R.id.id_btn_release));
        settle(edit::isFinishing);
        String[] pictures = storedPictures(id);
        assertEquals(2, pictures.length);
        assertEquals(kept, pictures[0]);
        // lastIndexOf returning 0 means "http" occurs only at the start, so the new entry is a
        // single URL and not two joined together.
        assertTrue(pictures[1], pictures[1].lastIndexOf("http") == 0);
    }

    /** What the details screen hands the modification screen for this post. */
    private static Intent editing(String circleId) throws IOException {
        // Loads the post through the same detail endpoint the details screen uses and converts it
        // to the bean passed as the circleDetailsBean extra.
        return new Intent().putExtra("circleDetailsBean",
                call(null, "/circle/getDetail", "circleId", circleId).toJavaObject(CircleDetailsBean.class));
    }

    /** The post's stored pictures (empty segments of "pic" are none). */
    private static String[] storedPictures(String circleId) throws IOException {
        // Reads the post's stored "pic" value and splits it on commas into one URL per entry.
        return call(null, "/circle/getDetail", "circleId", circleId).getJSONObject("data").getString("pic").split(",");
    }

    @Test
    public void othersReportThePost() throws ReflectiveOperationException {
        logIn("13800000001");
        // Post 2 belongs to another user, so its title action reads 举报 instead of 编辑.
        CircleDetailsActivity details = details("2");
        settle(() -> "举报".equals(text(details, R.id.title_right_textview)));

        tap(details.findViewById(R.id.title_right_textview));
        Intent opened = shadowOf(details).getNextStartedActivity();
        assertEquals(CircleReportActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("circleId"));

        CircleReportActivity report = start(CircleReportActivity.class, opened);
        ListView reasons = report.findViewById(R.id.id_list_view_report);
        settle(() -> reasons.getChildCount() == 5);
        // The second of the five reasons is chosen; its row's tag is what the stored complaint's
        // reportType must equal.
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        ((TextView) report.findViewById(R.id.circle_release_content_et)).setText("内容不实");
        tap(report.findViewById(R.id.id_btn_confirm_submission));
        settle(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        // The stub server keeps complaints in a private db field that no endpoint shown here
        // returns, so reflection reads the latest one.
        Field db = StubServer.class.getDeclaredField("db");
        db.setAccessible(true);
        JSONArray complaints = ((JSONObject) db.get(server)).getJSONArray("complaints");
        assertEquals(reasons.getChildAt(1).getTag(), complaints.getJSONObject(complaints.size() - 1).getString("reportType"));
    }

    @Test
    public void emptyContentIsRefused() {
        logIn("13800000001");
        CircleReleaseActivity release = start(CircleReleaseActivity.class, new Intent());
        // With no text entered, release is refused before any upload and the form stays open.
        tap(release.findViewById(R.id.id_btn_release));
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(release.isFinishing());
    }
}
