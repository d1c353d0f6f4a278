/*
 * Robolectric tests of the launch flow. The welcome screen shows a privacy dialog with two linked
 * pages. Agreeing stores a flag and agreement code 1, then starts the ad screen with the server's
 * ad list; after three seconds that screen starts the main screen on its home page. Disagreeing
 * twice closes the app without starting anything. A saved account is logged in at start, a closed
 * launch ad is skipped next time, and a tapped ad opens its page above the main screen. State
 * passes between screens through SharedPreferences, JGApplication statics and the
 * "wastebattery.api" system property.
 */
package com.tellalin.wastebattery.ui.activity.other;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elvaza.framelibrary.utils.SPUtils;
import com.tellalin.wastebattery.MainActivity;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.ServerTestBase;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.ConfigSystem;
import com.tellalin.wastebattery.entity.advertisement.AdvertisementBean;
import com.tellalin.wastebattery.ui.fragment.mine.HomeFragment;
import com.tellalin.wastebattery.utlis.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends ServerTestBase {

    /**
     * Context for the SPUtils reads and writes on the agreement code and saved account.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartShowsAgreementAndAgreeingReachesMain() throws Exception {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Passing null accepts any showing dialog, which on a fresh start is the agreement.
        Dialog agreement = shownDialog(null);
        TextView message = agreement.findViewById(R.id.tvMsg);
        assertTrue(message.getText().toString().contains("《隐私政策》"));
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Each span must start a page whose fetched HTML has a title equal to that intent's own
        // "name" extra. The two links are thus checked against real served pages, not just against
        // each other.
        for (ClickableSpan link : links) {
            link.onClick(message);
            Intent page = shadowOf(welcome.get()).getNextStartedActivity();
            assertTrue(fetch(page.getStringExtra("url")).contains("<title>" + page.getStringExtra("name") + "</title>"));
        }
        agreement.findViewById(R.id.btn_pos).performClick();

        // The positive button stores agreement both ways: as the boolean flag and as code 1 under
        // "privacyAgreementCode".
        Intent ad = nextStarted(welcome.get());
        assertTrue(SharedPreferencesHelper.getPrivacyAgreed());
        assertEquals(1, SPUtils.get(app, "privacyAgreementCode", 0));
        assertEquals(ActiveAdActivity.class.getName(), ad.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<AdvertisementBean> content = (List<AdvertisementBean>) ad.getSerializableExtra("content");
        assertEquals("3", content.get(0).getId());

        // 广告显示一遍后进入首页
        ActiveAdActivity active = Robolectric.buildActivity(ActiveAdActivity.class, ad).setup().get();
        // Advances the main looper's clock by three seconds. The timed hand-off from the ad to the
        // main screen has to come due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent main = shadowOf(active).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(mainActivity.getSupportFragmentManager().findFragmentById(R.id.id_fl_main) instanceof HomeFragment);
    }

    @Test
    public void disagreeingShowsSecondDialogWhoseExitCloses() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog agreement = shownDialog(null);
        agreement.findViewById(R.id.btn_neg).performClick();
        // Passing the first dialog makes the wait hold out for a different one. Otherwise the
        // still-recorded agreement dialog would satisfy it at once.
        Dialog again = shownDialog(agreement);
        assertNotSame(agreement, again);
        again.findViewById(R.id.btn_neg).performClick();
        // Refusing a second time finishes the screen, keeps the flag false and starts no other
        // screen.
        assertTrue(welcome.isFinishing());
        assertFalse(SharedPreferencesHelper.getPrivacyAgreed());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void newAgreementCodeAsksAgain() {
        // The flag is set but no code is stored, so the stored code reads as the default 0 rather
        // than 1. The dialog shows again; by then the flag is cleared and code 1 is recorded.
        SharedPreferencesHelper.savePrivacyAgreed(true);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shownDialog(null);
        assertFalse(SharedPreferencesHelper.getPrivacyAgreed());
        assertEquals(1, SPUtils.get(app, "privacyAgreementCode", 0));
    }

    @Test
    public void savedAccountLogsInOnStartAndARefusedOneStartsLoggedOut() {
        // The flag plus code 1 make the agreement dialog stay away, so the start goes straight to
        // login and the ad.
        agreed();
        SPUtils.put(app, "username", "13800000002");
        SPUtils.put(app, "password", "bad");
        SPUtils.put(app, "access_token", "old");
        // The wrong password still leads on to the ad screen, but the old token is replaced by an
        // empty one.
        WelcomeActivity refused = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(ActiveAdActivity.class.getName(), nextStarted(refused).getComponent().getClassName());
        assertEquals("", JGApplication.getAccess_token());

        SPUtils.put(app, "password", "123456");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = nextStarted(welcome);
        // A successful saved login shows no dialog at all, and it fills both the token and the
        // user's name.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(JGApplication.getAccess_token().isEmpty());
        assertEquals("李四", JGApplication.getUserTypeBean().getData().getName());
        assertEquals(ActiveAdActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void closedLaunchAdIsSkippedOnNextStart() {
        agreed();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Closing the banner starts the main screen and stores the "ActivePosition" flag. With
        // that flag set, the next start goes to the main screen directly.
        ActiveAdActivity active = Robolectric.buildActivity(ActiveAdActivity.class, nextStarted(welcome)).setup().get();
        active.findViewById(com.elvaza.framelibrary.R.id.banner_close).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(active).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SharedPreferencesHelper.getBannerView("ActivePosition"));

        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void adTapOpensMainAndTheAdsPage() {
        AdvertisementBean ad = new AdvertisementBean();
        ad.setTitle("新报价");
        ad.setPic(server.uploadBase() + "/files/seed-ad.png");
        ad.setUrl(server.apiBase() + "/price/page?priceId=1");
        // The ad screen is fed a hand-built list. The list is wrapped in an ArrayList because the
        // extra has to be Serializable.
        Intent intent = new Intent().putExtra("content", new ArrayList<>(Collections.singletonList(ad)));
        ActiveAdActivity active = Robolectric.buildActivity(ActiveAdActivity.class, intent).setup().get();
        // Idles a second after setup before the first pager child is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = active.findViewById(com.elvaza.framelibrary.R.id.banner_pager);
        pager.getChildAt(0).performClick();
        // 最后启动的在前：首页之上打开广告页
        Intent web = shadowOf(active).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ad.getUrl(), web.getStringExtra("url"));
        // The main screen was started first and the web page last, so the page ends up above the
        // main screen. The ad screen finishes either way.
        assertEquals(MainActivity.class.getName(), shadowOf(active).getNextStartedActivity().getComponent().getClassName());
        assertTrue(active.isFinishing());
    }

    @Test
    public void aFailedConfigRequestStillReachesTheAdAndMain() throws Exception {
        agreed();
        ConfigSystem config = JGApplication.getConfigSystem();
        JGApplication.setConfigSystem(null);
        // Port 0 binds a free port, and the test answers that socket by hand. The API base points
        // there only while the welcome screen is set up, so just the request sent during setup
        // reaches it. Later requests go back to the real server.
        try (ServerSocket failing = new ServerSocket(0)) {
            System.setProperty("wastebattery.api", "http://127.0.0.1:" + failing.getLocalPort());
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            System.setProperty("wastebattery.api", server.apiBase());
            try (Socket request = failing.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(request.getInputStream()));
                // Consumes the request head up to its blank line. Only then is the bare 500
                // response written.
                while (!in.readLine().isEmpty()) {
                    // the request's head
                }
                request.getOutputStream().write("HTTP/1.1 500 Error\r\nContent-Length: 0\r\n\r\n".getBytes());
                // A 500 on the config request still leads on to the ad screen.
                assertEquals(ActiveAdActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
            }
            // With the config still null, the main screen still shows the home page.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.id_fl_main) instanceof HomeFragment);
        } finally {
            // Restores the API base and the saved config even when an assertion fails, so later
            // tests see the normal server.
            System.setProperty("wastebattery.api", server.apiBase());
            JGApplication.setConfigSystem(config);
        }
    }

    private void agreed() {
        SharedPreferencesHelper.savePrivacyAgreed(true);
        SPUtils.put(app, "privacyAgreementCode", 1);
    }

    /**
     * Waits until the latest dialog exists, is not the given one, and is showing, then returns it.
     */
    private static Dialog shownDialog(Dialog before) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
