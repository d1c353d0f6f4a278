package com.tellalin.wastebattery.ui.activity.supply;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.ServerTestBase;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.utlis.LogInUtils;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import static org.robolectric.Shadows.shadowOf;

/** What the supply screens' tests share: logging in, the gallery's answer, asking the stand-in. */
public abstract class SupplyTests extends ServerTestBase {

    /** Each test is a new start of the app: the release button's last tap (a static) is forgotten. */
    @Before
    public void forgetTheLastTap() throws Exception {
        Field lastClickTime = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, -1000);
    }

    protected static void logIn(String phone) {
        LogInUtils.login(Robolectric.buildActivity(Activity.class).setup().get(), phone, "123456", 2);
        waitFor(() -> StringUtils.isNotEmpty(JGApplication.getAccess_token()));
    }

    protected static <T extends Activity> T open(Class<T> screen, String key, Serializable value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A tap on a view a second after the last one; the main looper then runs what it posted. */
    protected static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list, laid out so that its rows can be tapped. */
    protected static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /** Picks the class at this row of the SupplyDemandClassDialog the tap opened. */
    protected static void pickClass(int row) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list_lv);
        list.performItemClick(null, row, row);
    }

    /** Fills a release form's title, class (row of the class dialog), count and details and taps release. */
    protected static void fillAndRelease(Activity form, String title, int classRow) {
        type(form, R.id.id_et_title, title);
        click(form.findViewById(R.id.id_tv_classification));
        pickClass(classRow);
        type(form, R.id.id_et_number, "8");
        type(form, R.id.id_et_supply_demand_details, "整车拆下的旧电瓶");
        click(form.findViewById(R.id.id_btn_release));
    }

    /** Answers the Album picker the screen has just opened with n new pictures. */
    protected static void pickPictures(Activity activity, int n) throws IOException {
        ArrayList<AlbumFile> files = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File file = new File(activity.getCacheDir(), "pick" + System.nanoTime() + ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(40 * i, 90, 200));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            AlbumFile albumFile = new AlbumFile();
            albumFile.setPath(file.getPath());
            files.add(albumFile);
        }
        AlbumActivity.sResult.onAction(files);
    }

    /** Waits until the form holds n compressed pictures ready for upload. */
    @SuppressWarnings("unchecked")
    protected static void waitForCompressed(Activity form, int n) throws Exception {
        Field field = form.getClass().getDeclaredField("mPicFileList");
        field.setAccessible(true);
        List<File> files = (List<File>) field.get(form);
        waitFor(() -> files.size() == n);
    }

    protected static JSONObject get(String pathAndQuery) throws IOException {
        Request request = new Request.Builder().url(server.apiBase() + pathAndQuery).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /** The stored posts whose title or remark holds the word. */
    protected static com.alibaba.fastjson.JSONArray postsWith(String word) throws IOException {
        return get("/supply/getList?keyWord=" + word).getJSONObject("data").getJSONArray("content");
    }
}
