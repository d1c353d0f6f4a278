package com.tellalin.wastebattery.ui.activity.user;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.ServerTestBase;
import com.tellalin.wastebattery.bus.LoginInBus;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.utlis.LogInUtils;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest extends ServerTestBase {

    private final List<Integer> logins = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginInBus bus) {
        logins.add(bus.getLogin());
    }

    @Test
    public void savedInfoReadsBackChanged() throws Exception {
        ((JGApplication) RuntimeEnvironment.getApplication()).init();
        PersonalInfoActivity info = open();
        LogInUtils.login(info, "13800000001", "123456", 2);
        waitFor(() -> !JGApplication.getAccess_token().isEmpty());
        info = open();
        PersonalInfoActivity screen = info;
        waitFor(() -> "张三".equals(text(screen, R.id.id_et_member_name)));
        assertEquals("南山区", text(info, R.id.id_tv_district));

        ((TextView) info.findViewById(R.id.id_et_member_name)).setText("张小三");
        info.findViewById(R.id.id_tv_province).performClick();
        pick("浙江省");
        info.findViewById(R.id.id_tv_city).performClick();
        pick("杭州市");
        info.findViewById(R.id.id_tv_district).performClick();
        pick("余杭区");
        waitFor(() -> field(screen, "userTyList") != null);
        click(info, R.id.id_tv_identity);
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list_lv);
        types.performItemClick(null, 1, 1);
        assertEquals("冶炼厂", text(info, R.id.id_tv_identity));

        click(info, R.id.id_iv_head_portrait);
        File picked = new File(info.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumFile albumFile = new AlbumFile();
        albumFile.setPath(picked.getPath());
        AlbumActivity.sResult.onAction(new ArrayList<>(Arrays.asList(albumFile)));
        waitFor(() -> field(screen, "HeadFile") != null);

        EventBus.getDefault().register(this);
        try {
            click(info, R.id.id_btn_preservation);
            waitFor(screen::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(Arrays.asList(3), logins);

        PersonalInfoActivity again = open();
        waitFor(() -> "张小三".equals(text(again, R.id.id_et_member_name)));
        assertEquals("浙江省 杭州市 余杭区 冶炼厂", text(again, R.id.id_tv_province) + " " + text(again, R.id.id_tv_city)
                + " " + text(again, R.id.id_tv_district) + " " + text(again, R.id.id_tv_identity));
        String avatar = (String) field(again, "imgUrl");
        assertTrue(avatar, avatar.startsWith(server.uploadBase() + "/files/"));
    }

    private static PersonalInfoActivity open() {
        return Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
    }

    private static String text(PersonalInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 两次点击相隔超过防重复点击的时间 */
    private static void click(PersonalInfoActivity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(id).performClick();
    }

    private static void pick(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> items = Arrays.asList(shadowOf(dialog).getItems());
        shadowOf(dialog).clickOnItem(items.indexOf(name));
    }

    private static Object field(PersonalInfoActivity activity, String name) {
        try {
            java.lang.reflect.Field field = PersonalInfoActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
