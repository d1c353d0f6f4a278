/*
 * Robolectric tests for photo upload and the app-update flow, run against the local server that
 * ServerTestBase provides. The upload test writes a small file, passes it to
 * SavePhotoUtils.savePhoto and reads the returned URL back from that server. The update tests
 * drive UpdateManagerUtils.Update() and watch what it leaves behind: a toast, a GeneralDialog, an
 * install intent, or an IsUpdateBus event on EventBus. The updateDialog helper is shared by two
 * tests. It lowers the installed version code before the check and grants permissions only after
 * the dialog has appeared, so the download that follows can go ahead.
 */
package com.tellalin.wastebattery.utlis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvaza.framelibrary.widget.GeneralDialog;
import com.tellalin.wastebattery.ServerTestBase;
import com.tellalin.wastebattery.bus.IsUpdateBus;
import com.tellalin.wastebattery.config.AccessRecord;
import com.tellalin.wastebattery.entity.mine.SavePhotoBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadAndUpdateTest extends ServerTestBase {

    @Test
    public void photoIsUploadedAndItsUrlHandedBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "a.jpg");
        Files.write(file.toPath(), "photo".getBytes(StandardCharsets.UTF_8));
        // A one-slot array is used because the lambda can only capture effectively final locals,
        // yet it must hand the result back to the test.
        SavePhotoBean[] answer = new SavePhotoBean[1];
        SavePhotoUtils.savePhoto(file, "test", data -> answer[0] = data);
        // The callback arrives asynchronously, so the test waits until it has filled the slot
        // before reading the result.
        waitFor(() -> answer[0] != null);
        assertEquals(1, answer[0].getCode());
        String url = answer[0].getUrl().getHttps().get(0);
        // Both checks together show that the URL points at the test server's upload area and that
        // the stored bytes are the ones written above.
        assertTrue(url.startsWith(server.uploadBase()));
        try (InputStream in = new URL(url).openStream()) {
            assertEquals("photo", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void newVersionShowsItsDialogAndCurrentOneSaysSo() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new UpdateManagerUtils(activity, 1).Update();
        waitFor(() -> "当前应用是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ShadowDialog.getLatestDialog());

        Dialog dialog = updateDialog(activity);
        assertTrue(dialog.isShowing());
        assertEquals("软件版本更新", ((TextView) dialog.findViewById(com.elvaza.framelibrary.R.id.general_title)).getText().toString());
        // the stand-in's update is not a must: it can be put off
        assertEquals(View.VISIBLE, dialog.findViewById(com.elvaza.framelibrary.R.id.general_center).getVisibility());

        // 立即更新: the stand-in's file is downloaded and handed to the installer
        dialog.findViewById(com.elvaza.framelibrary.R.id.general_yes).performClick();
        // The first activity the app starts after the click must be the installer, opened with the
        // file that was just downloaded.
        Intent install = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The length is checked on the local file named in the intent's data, so the install is
        // only asked for once the whole download is on disk.
        assertEquals(22, new File(install.getData().getPath()).length());
    }

    @Test
    public void aCancelledDownloadIsNotInstalled() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File apk = new File(AccessRecord.SDAPKPATH + "stainlesssteelscrap.apk");
        // Any APK left by an earlier test is removed first; otherwise the length wait below could
        // pass before this download has written anything.
        apk.delete();
        updateDialog(activity).findViewById(com.elvaza.framelibrary.R.id.general_yes).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Pressing the negative button of the AlertDialog that follows the update click is the
        // cancel being tested.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The file is still written in full after the cancel. The short sleep and the looper idle
        // then let any completion callback posted to the main thread run, so the final check can
        // see whether an install was started.
        waitFor(() -> apk.length() == 22);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    public static class UpdateRecorder {
        /**
         * Holds the type of each IsUpdateBus event in the order it arrived.
         */
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(IsUpdateBus bus) {
            types.add(bus.getType());
        }
    }

    @Test
    public void aFailedCheckStillLetsTheStartGoOn() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UpdateRecorder recorder = new UpdateRecorder();
        EventBus.getDefault().register(recorder);
        // Nothing listens on port 1 of the local host, so the version check fails to connect.
        System.setProperty("wastebattery.api", "http://127.0.0.1:1");
        try {
            new UpdateManagerUtils(activity, 0).Update();
            // Comparing with List.of(0) requires exactly one event, of type 0, even though the
            // check failed.
            waitFor(() -> recorder.types.equals(List.of(0)));
        } finally {
            // The API property and the EventBus registration are restored in finally so that later
            // tests reach the real test server and this recorder stops collecting their events.
            System.setProperty("wastebattery.api", server.apiBase());
            EventBus.getDefault().unregister(recorder);
        }
    }

    /** The update dialog for an app older than the stand-in's version, with the download's rights granted. */
    private static Dialog updateDialog(Activity activity) {
        // Version code 0 makes the installed app older than the version the server reports, so the
        // check opens the update dialog instead of the toast.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = 0;
        new UpdateManagerUtils(activity, 1).Update();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GeneralDialog);
        shadowOf(activity.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.REQUEST_INSTALL_PACKAGES", "android.permission.READ_EXTERNAL_STORAGE");
        // With this flag set, InstallUtils.checkInstallPermission reports the install right as
        // granted on Android O and above.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        return ShadowDialog.getLatestDialog();
    }
}
