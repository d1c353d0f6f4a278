package com.tellalin.wastebattery.ui.activity.supply;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.elvaza.framelibrary.dialog.RadishDialog;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.ServerTestBase;
import com.tellalin.wastebattery.ui.fragment.mine.SupplyFragment;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** What the supply screens' tests share: opening a screen, the supply page, filling a release form, a picked video, a release against a failing server, the stored posts. */
public abstract class SupplyTests extends ServerTestBase {
    private ActivityController<AppCompatActivity> supplyPageHost;

    /** Shows the main screen's supply page on its own until the test ends; returns its list, once loaded. */
    protected RecyclerView supplyPage() {
        SupplyFragment page = new SupplyFragment();
        supplyPageHost = Robolectric.buildActivity(AppCompatActivity.class).setup();
        supplyPageHost.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = page.requireView().findViewById(R.id.id_recycler_view_supply);
        waitFor(() -> row(list, 1) != null);
        return list;
    }

    @After
    public void closeSupplyPage() {
        if (supplyPageHost != null) {
            supplyPageHost.pause().stop().destroy();
        }
    }

    protected static <T extends Activity> T open(Class<T> screen, String key, Serializable value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills a release form's title, class (row of the class dialog), count and details. */
    protected static void fill(Activity form, String title, int classRow) {
        type(form, R.id.id_et_title, title);
        tap(form.findViewById(R.id.id_tv_classification));
        pickRow(classRow);
        type(form, R.id.id_et_number, "8");
        type(form, R.id.id_et_supply_demand_details, "整车拆下的旧电瓶");
    }

    /** Fills a release form as fill does and taps release. */
    protected static void fillAndRelease(Activity form, String title, int classRow) {
        fill(form, title, classRow);
        tap(form.findViewById(R.id.id_btn_release));
    }

    /** Picks a short clip with a first frame on the form's video tile and waits for its compressed thumbnail. */
    protected static void chooseVideo(Activity form) throws Exception {
        File video = File.createTempFile("clip", ".mp4");
        video.deleteOnExit();
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        tap(form.findViewById(R.id.id_iv_video_url));
        choose(video);
        Field thumbnail = form.getClass().getDeclaredField("videoImageFile");
        thumbnail.setAccessible(true);
        waitFor(() -> {
            try {
                return thumbnail.get(form) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Taps release while the server at this base property ("wastebattery.upload" or "wastebattery.api")
     * fails - all of it, or all but the request the tap itself sends when firstPasses - and waits
     * until the wait dialog closes. Drops the toasts shown before.
     */
    protected static void releaseFailing(Activity form, String property, boolean firstPasses) {
        String base = System.getProperty(property);
        ShadowToast.reset();
        try {
            if (!firstPasses) {
                System.setProperty(property, base + "/gone");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            form.findViewById(R.id.id_btn_release).performClick();
            System.setProperty(property, base + "/gone");
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue(wait instanceof RadishDialog);
            waitFor(() -> !wait.isShowing());
        } finally {
            System.setProperty(property, base);
        }
    }

    /** Waits until the form holds n compressed pictures ready for upload. */
    @SuppressWarnings("unchecked")
    protected static void waitForCompressed(Activity form, int n) throws Exception {
        Field field = form.getClass().getDeclaredField("mPicFileList");
        field.setAccessible(true);
        List<File> files = (List<File>) field.get(form);
        waitFor(() -> files.size() == n);
    }

    /** The stored posts whose title or remark holds the word. */
    protected static JSONArray postsWith(String word) throws IOException {
        return call(null, "/supply/getList", "keyWord", word).getJSONObject("data").getJSONArray("content");
    }
}
