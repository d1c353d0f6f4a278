package com.tellalin.wastebattery.ui.activity.businesscard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.tellalin.wastebattery.ServerTestBase;
import com.tellalin.wastebattery.utlis.LogInUtils;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Steps shared by the card and certification tests. */
public abstract class CardsTestBase extends ServerTestBase {

    /**
     * The double-tap guards keep their state in statics that outlive a test, while Robolectric resets
     * the looper (which reopens ButterKnife's guard) and the clock: each test starts with them open.
     */
    @Before
    public void openClickGuards() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        NoDoubleClickUtils.isDoubleClick();
        pause();
    }

    @After
    public void reopenClickGuard() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits letting the clock run, so that animations (refresh, load more) play. */
    protected static void settle(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** A pause between two taps, longer than the screens' double-tap guards. */
    protected static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    protected static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void logIn(String phone) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LogInUtils.login(activity, phone, "123456", 2);
        waitFor(() -> !"".equals(SPUtils.get(activity, "access_token", "")));
    }

    /** Hands the started Album picker a new picture, as the gallery would; waits for its compressed copy if asked. */
    protected static void choosePicture(String name, boolean compressed) throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File file = new File(cache, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int before = cache.list((dir, f) -> f.startsWith("compress_")).length;
        AlbumFile picked = new AlbumFile();
        picked.setPath(file.getPath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        AlbumActivity.sResult.onAction(result);
        if (compressed) {
            settle(() -> cache.list((dir, f) -> f.startsWith("compress_")).length > before);
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Posts to the stand-in, as the given user when a phone is given, and returns its "000" answer. */
    protected static JSONObject call(String phone, String path, String... pairs) throws Exception {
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
