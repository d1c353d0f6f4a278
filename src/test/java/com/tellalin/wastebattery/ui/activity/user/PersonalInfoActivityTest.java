/*
 * Robolectric tests of the personal info screen. The server-side profile is emptied first, so
 * CheckLoginDialog sees it as incomplete. The test then fills in a name, the province, city and
 * district in turn, an identity and an avatar. Saving posts exactly one LoginInBus event with
 * value 3, marks the profile complete, and reads back the same on reopening. A failed avatar
 * upload shows a toast. A later save keeps a province and city with an empty district.
 */
package com.tellalin.wastebattery.ui.activity.user;

import android.widget.TextView;

import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.ServerTestBase;
import com.tellalin.wastebattery.bus.LoginInBus;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.utlis.CheckLoginDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest extends ServerTestBase {

    /**
     * The values of the LoginInBus events received while this test object is registered.
     */
    private final List<Integer> logins = new ArrayList<>();

    /**
     * Public and annotated so EventBus finds it when the test registers itself.
     */
    @Subscribe
    public void onLogin(LoginInBus bus) {
        logins.add(bus.getLogin());
    }

    @Test
    public void savedInfoReadsBackChanged() throws Exception {
        ((JGApplication) RuntimeEnvironment.getApplication()).init();
        // Clears district, user type and avatar for that user on the server, so the profile starts
        // incomplete.
        call("13800000001", "/user/userInfo/update", "district", "", "userType", "", "avatarUrl", "");
        logIn("13800000001");
        PersonalInfoActivity info = open();
        waitFor(() -> "张三".equals(text(info, R.id.id_et_member_name)));
        // An incomplete profile makes the check fail and toast the request to add region and
        // identity.
        assertFalse(CheckLoginDialog.isTheDataPerfect(info));
        assertEquals("请先在个人资料中完善所在地区和身份", ShadowToast.getTextOfLatestToast());

        ((TextView) info.findViewById(R.id.id_et_member_name)).setText("张小三");
        // Province, city and district are picked in that order, since each picker follows the one
        // before.
        info.findViewById(R.id.id_tv_province).performClick();
        pickItem("浙江省");
        info.findViewById(R.id.id_tv_city).performClick();
        pickItem("杭州市");
        info.findViewById(R.id.id_tv_district).performClick();
        pickItem("余杭区");
        // The identity list loads from the server, so the picker is opened only once it is there.
        // Row 1 is "冶炼厂".
        waitFor(() -> field(info, "userTyList") != null);
        tap(info.findViewById(R.id.id_tv_identity));
        pickRow(1);
        assertEquals("冶炼厂", text(info, R.id.id_tv_identity));

        tap(info.findViewById(R.id.id_iv_head_portrait));
        choosePictures(1);
        // The avatar is ready once the screen holds its picked file.
        waitFor(() -> field(info, "HeadFile") != null);

        // Registered only around the save, so only events from the save are counted. The finally
        // block unregisters the test even if the wait fails.
        EventBus.getDefault().register(this);
        try {
            tap(info.findViewById(R.id.id_btn_preservation));
            waitFor(info::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Exactly one event, carrying 3.
        assertEquals(Arrays.asList(3), logins);
        assertTrue(CheckLoginDialog.isTheDataPerfect(info));

        PersonalInfoActivity again = open();
        waitFor(() -> "张小三".equals(text(again, R.id.id_et_member_name)));
        assertEquals("浙江省 杭州市 余杭区 冶炼厂", text(again, R.id.id_tv_province) + " " + text(again, R.id.id_tv_city)
                + " " + text(again, R.id.id_tv_district) + " " + text(again, R.id.id_tv_identity));
        // The reopened screen holds the avatar as a url on the upload server.
        String avatar = (String) field(again, "imgUrl");
        assertTrue(avatar, avatar.startsWith(server.uploadBase() + "/files/"));
    }

    @Test
    public void aFailedAvatarUploadIsToldAndAProvinceAndCityAreKept() throws Exception {
        // The stored district has two parts only, so the province and city fields fill while the
        // district stays empty.
        call("13800000001", "/user/userInfo/update", "district", "浙江省/杭州市", "avatarUrl", "");
        logIn("13800000001");
        PersonalInfoActivity info = open();
        waitFor(() -> "浙江省".equals(text(info, R.id.id_tv_province)));
        tap(info.findViewById(R.id.id_iv_head_portrait));
        choosePictures(1);
        waitFor(() -> field(info, "HeadFile") != null);
        // Uploads go to a path that fails while the save runs. The base is restored in finally.
        System.setProperty("wastebattery.upload", server.uploadBase() + "/nothing");
        try {
            tap(info.findViewById(R.id.id_btn_preservation));
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.setProperty("wastebattery.upload", server.uploadBase());
        }
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());

        // A second save with uploads working finishes the screen. Province, city and an empty
        // district join as "浙江省/杭州市/", with a trailing slash.
        tap(info.findViewById(R.id.id_btn_preservation));
        waitFor(info::isFinishing);
        assertEquals("浙江省/杭州市/", call("13800000001", "/user/userInfo/get").getJSONObject("data").getString("district"));
    }

    private static PersonalInfoActivity open() {
        return Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
    }

    /**
     * Reads a private field by name. A missing field or failed access turns into an AssertionError
     * that fails the test.
     */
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
