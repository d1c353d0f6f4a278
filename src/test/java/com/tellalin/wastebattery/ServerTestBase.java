package com.tellalin.wastebattery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.utlis.LogInUtils;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in for a test class and points the app's base URLs (InterfaceUrl) at it;
 * holds the steps the screens' tests share.
 */
public abstract class ServerTestBase {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("wastebattery.api", server.apiBase());
        System.setProperty("wastebattery.upload", server.uploadBase());
        System.setProperty("wastebattery.policy", server.apiBase());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The double-tap guards (ButterKnife's and NoDoubleClickUtils') keep their state in statics that
     * outlive a test, while Robolectric drops the looper that would reopen ButterKnife's and resets
     * the clock: each test starts with both open.
     */
    @Before
    public void openDoubleTapGuards() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field lastClickTime = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, -1000);
    }

    /** Idles the main looper between 20 ms sleeps until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Like waitFor, but lets the clock run, so that animations (refresh, load more) and delayed posts play. */
    protected static void settle(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Taps a second after whatever came before, as a user would, and runs what the tap posted. */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out on a 480 x 5000 screen and returns the row at this position (null past the last). */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 5000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The text of the view with this id; null while the row holding it is not drawn, so a wait reads it as not yet met. */
    protected static String text(View parent, int id) {
        return parent == null ? null : ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The next screen the activity started, once it has started one. */
    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Logs the user in (password 123456) as the login screen does and waits for the token. */
    protected static void logIn(String phone) {
        LogInUtils.login(Robolectric.buildActivity(Activity.class).setup().get(), phone, "123456", 2);
        waitFor(() -> !JGApplication.getAccess_token().isEmpty());
    }

    /** Picks this row of the list dialog (dialog_list_lv) just shown. */
    protected static void pickRow(int row) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list_lv);
        list.performItemClick(null, row, row);
    }

    /** Picks the named item of the AlertDialog just shown. */
    protected static void pickItem(String item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(item));
    }

    /** Hands the Album picker the screen has just opened these files, as the gallery would. */
    protected static void choose(File... files) {
        ArrayList<AlbumFile> result = new ArrayList<>();
        for (File file : files) {
            AlbumFile picked = new AlbumFile();
            picked.setPath(file.getPath());
            result.add(picked);
        }
        AlbumActivity.sResult.onAction(result);
    }

    /** Hands the Album picker n new pictures, each of its own colour. */
    protected static void choosePictures(int n) throws IOException {
        File[] files = new File[n];
        for (int i = 0; i < n; i++) {
            files[i] = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + System.nanoTime() + ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40 * i, 90, 200));
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        choose(files);
    }

    /** Hands the Album picker n new pictures and waits until the screen has their compressed copies. */
    protected static void chooseCompressedPictures(int n) throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        FilenameFilter compressed = (dir, name) -> name.startsWith("compress_");
        int before = cache.list(compressed).length;
        choosePictures(n);
        settle(() -> cache.list(compressed).length >= before + n);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page at this URL, which must answer 200. */
    protected static String fetch(String url) throws IOException {
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, response.code());
            return response.body().string();
        }
    }

    /** Posts to the stand-in, as the given user when a phone is given, and returns its "000" answer. */
    protected static JSONObject call(String phone, String path, String... pairs) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(server.apiBase() + path).post(form.build());
        if (phone != null) {
            String token = call(null, "/user/login", "username", phone, "password", "123456").getJSONObject("data").getString("token");
            request.header("Authorization", "bearer" + token);
        }
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            JSONObject answer = JSON.parseObject(response.body().string());
            assertEquals(answer.getString("message"), "000", answer.getString("code"));
            return answer;
        }
    }
}
