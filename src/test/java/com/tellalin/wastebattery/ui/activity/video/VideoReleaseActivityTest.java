/*
 * Drives the video release screen under Robolectric against the server that ServerTestBase
 * provides. A logged-in user passes the permission dialog, picks a file through the album, writes
 * a caption and confirms. The video list is then expected to show the post, with a URL whose
 * download returns the picked file's bytes. The other tests check that the list's title action
 * opens the release screen only after login, and that a clip reported as too long is refused, so a
 * text-only release is rejected. setUp gives each test a fresh config, an empty album result, a
 * new release activity and a new temp file.
 */
package com.tellalin.wastebattery.ui.activity.video;

import android.Manifest;
import android.app.Dialog;
import android.media.MediaMetadataRetriever;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvaza.framelibrary.widget.GeneralDialog;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.ServerTestBase;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.ConfigSystem;
import com.tellalin.wastebattery.view.dialog.PermissionDialog;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoReleaseActivityTest extends ServerTestBase {

    private VideoReleaseActivity activity;
    private File video;

    @Before
    public void setUp() throws Exception {
        // The config is installed before buildActivity because setup() runs the activity's
        // creation, which can only see what JGApplication holds at that moment.
        ConfigSystem config = new ConfigSystem();
        config.setData(new ConfigSystem.DataBean());
        config.getData().setShareTitle("废旧电池");
        JGApplication.setConfigSystem(config);
        // sResult is static and outlives a test, so a value left over would let the release test's
        // wait pass at once. Resetting it makes each test start with no pick.
        AlbumActivity.sResult = null;
        activity = Robolectric.buildActivity(VideoReleaseActivity.class).setup().get();
        // The file holds the eleven ASCII bytes written below, not real video data. The upload
        // test compares exactly these bytes with what the server sends back, and deleteOnExit
        // removes the file when the JVM ends.
        video = File.createTempFile("clip", ".mp4");
        video.deleteOnExit();
        Files.write(video.toPath(), "video bytes".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Grants camera and storage access on the shadow application, so the app's permission checks
     * pass from then on. It has to run before the code that checks is reached.
     */
    private static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void releasedVideoIsStoredWithItsFileAndListed() throws Exception {
        logIn("13800000001");
        tap(activity.findViewById(R.id.id_iv_video_url));
        // Permissions are not granted yet, so the tap must open PermissionDialog. They are granted
        // before OK is pressed, so the follow-up check succeeds and the album can open.
        Dialog permission = ShadowDialog.getLatestDialog();
        assertTrue(permission instanceof PermissionDialog);
        grantPermissions();
        permission.findViewById(R.id.id_tv_permission_ok).performClick();
        // Waits for the album result that setUp cleared, and only then hands over the temp file as
        // the pick.
        waitFor(() -> AlbumActivity.sResult != null);
        choose(video);

        ((EditText) activity.findViewById(R.id.circle_release_content_et)).setText("旧电池拆解");
        tap(activity.findViewById(R.id.id_btn_release));
        // Release shows a GeneralDialog to confirm. Pressing its yes button is what finishes the
        // release activity.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GeneralDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.general_yes).performClick();
        assertTrue(activity.isFinishing());

        // A new VideoActivity loads the list from the server, and the test waits for exactly one
        // row, the post just released.
        VideoActivity videos = Robolectric.buildActivity(VideoActivity.class).setup().get();
        RecyclerView rlv = videos.findViewById(R.id.rlv);
        waitFor(() -> rlv.getAdapter().getItemCount() == 1);
        JCVideoPlayerStandard player = row(rlv, 0).findViewById(R.id.id_jzvd_std);
        assertEquals("旧电池拆解", player.titleTextView.getText().toString());
        // The player URL must point under the server's upload base at /files/. Downloading it with
        // a plain OkHttpClient must return the same bytes that setUp wrote, which shows the stored
        // file was not altered.
        assertTrue(player.url.startsWith(server.uploadBase() + "/files/"));
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(player.url).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(video.toPath()), response.body().bytes());
        }
    }

    @Test
    public void videoListOpensReleaseOnceLoggedIn() {
        VideoActivity videos = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // Before logIn, the title action shows a GeneralDialog and starts nothing. After logIn,
        // the same click must start VideoReleaseActivity.
        videos.findViewById(R.id.title_right_textview).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GeneralDialog);
        assertNull(shadowOf(videos).getNextStartedActivity());
        logIn("13800000001");
        videos.findViewById(R.id.title_right_textview).performClick();
        assertEquals(VideoReleaseActivity.class.getName(),
                shadowOf(videos).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void videoOverTimeLimitIsRefused() {
        grantPermissions();
        // The shadow retriever reports 31000 ms (31 s) as the duration for this exact path.
        // Permissions were granted beforehand, so the tap goes straight to picking.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "31000");
        tap(activity.findViewById(R.id.id_iv_video_url));
        choose(video);
        assertEquals("视频时长太长，请选择小于30秒", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.circle_release_content_et)).setText("太长的视频");
        // The long clip was refused and nothing is attached, so releasing with only text must end
        // in the toast that asks for a video, not in the confirm dialog.
        tap(activity.findViewById(R.id.id_btn_release));
        assertEquals("请上传视频", ShadowToast.getTextOfLatestToast());
    }
}
