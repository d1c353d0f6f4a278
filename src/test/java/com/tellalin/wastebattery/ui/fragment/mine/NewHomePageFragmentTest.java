/*
 * Hosts NewHomePageFragment against the server's seed data and checks that each section shows its
 * rows. Taps must lead to the right screen with its extras or post the right EventBus events. An
 * offer needs a valid login. A closed banner stays hidden for about three days. A pull to refresh
 * reloads the sections. loaded waits for the seed's row counts before a test acts, and next takes
 * started intents off the host one at a time. One test holds the server busy so that answers
 * arrive after their screens are destroyed.
 */
package com.tellalin.wastebattery.ui.fragment.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.elvaza.framelibrary.utils.SPUtils;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.bus.MinaSwitchFragmentBus;
import com.tellalin.wastebattery.bus.SupplyFragmentBus;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.ui.activity.businesscard.RecommendCompanyActivity;
import com.tellalin.wastebattery.ui.activity.demand.DemandListActivity;
import com.tellalin.wastebattery.ui.activity.home.FutureActivity;
import com.tellalin.wastebattery.ui.activity.home.PopularCompanyActivity;
import com.tellalin.wastebattery.ui.activity.other.MyWebActivity;
import com.tellalin.wastebattery.ui.activity.supply.SupplyDemandDetailsActivity;
import com.tellalin.wastebattery.ui.activity.video.VideoActivity;
import com.tellalin.wastebattery.utlis.SharedPreferencesHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewHomePageFragmentTest extends FragmentTestBase {

    /**
     * Subscribes to two bus event types and appends into one list in arrival order: the position
     * for MinaSwitchFragmentBus and the type for SupplyFragmentBus. The list can mix Integers and
     * Strings, which is why checks compare it with such a list.
     */
    public static class Recorder {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(MinaSwitchFragmentBus bus) {
            events.add(bus.getPosition());
        }

        @Subscribe
        public void on(SupplyFragmentBus bus) {
            events.add(bus.getType());
        }
    }

    /**
     * Waits for counts of 3, 3, 2, 2 and 5 rows in the offer, supply, demand, company and market
     * lists, and for the visible news line. These counts match the server's seed, and every
     * request of the page has answered by then.
     */
    private NewHomePageFragment loaded() {
        NewHomePageFragment page = host(new NewHomePageFragment());
        waitFor(() -> page.mRecyclerViewOffer.getAdapter().getItemCount() == 3
                && page.mRecyclerViewSupply.getAdapter().getItemCount() == 3
                && page.mRecyclerViewDemand.getAdapter().getItemCount() == 2
                && page.rlvCompany.getAdapter().getItemCount() == 2
                && page.rlvMarket.getAdapter().getItemCount() == 5 && page.mTvExpressNews.getVisibility() == View.VISIBLE);
        return page;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call uses up one started
     * screen. The class name is asserted before the intent is handed back.
     */
    private static Intent next(NewHomePageFragment page, Class<?> screen) {
        Intent next = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void eachSectionShowsWhatTheStandInHolds() {
        NewHomePageFragment page = loaded();
        waitFor(() -> page.mBanner.getAdapter() != null);

        // getRealCount gives the banner's item count without the extra pages a looping banner
        // adds.
        assertEquals(2, page.mBanner.getRealCount());
        assertEquals("今日铅价上涨 欢迎使用废电瓶交易平台 ", page.mTvExpressNews.getText().toString());
        assertEquals("废铅酸电池（白壳）", text(row(page.mRecyclerViewOffer, 0), R.id.id_tv_title));
        assertEquals("供应废铅酸电池20吨", text(row(page.mRecyclerViewSupply, 0), R.id.id_tv_title));
        assertEquals("求购废铅酸电池100吨", text(row(page.mRecyclerViewDemand, 0), R.id.id_tv_title));
        assertEquals("南山电池回收有限公司", text(row(page.rlvCompany, 0), R.id.id_tv_company_name));
        assertEquals("沪铅2407", text(row(page.rlvMarket, 0), R.id.id_tv_name));
        for (View shown : Arrays.asList(page.mConstraintLayout, page.id_tv_close, page.llOffer, page.llSupply,
                page.llDemand, page.llCompany, page.clMoreMarket, page.llVideo)) {
            assertEquals(View.VISIBLE, shown.getVisibility());
        }
    }

    @Test
    public void eachTapLandsOnItsScreenWithItsExtras() {
        NewHomePageFragment page = loaded();
        // Supply row 0 carries supplyId "1", demand row 0 carries "4", and company row 1 carries
        // userId "2". Each next call checks one started screen.
        tap(row(page.mRecyclerViewSupply, 0));
        assertEquals("1", next(page, SupplyDemandDetailsActivity.class).getStringExtra("supplyId"));
        tap(row(page.mRecyclerViewDemand, 0));
        assertEquals("4", next(page, SupplyDemandDetailsActivity.class).getStringExtra("supplyId"));
        tap(row(page.rlvCompany, 1));
        assertEquals("2", next(page, PopularCompanyActivity.class).getStringExtra("userId"));
        View root = page.requireView();
        // links and screens are parallel arrays. The tap on links[i] must start screens[i], so
        // both must stay the same length and order.
        int[] links = {R.id.id_ll_supply1, R.id.ll_demand_more, R.id.id_ll_yellow, R.id.ll_company_more, R.id.llVideo, R.id.ll_more_market};
        Class<?>[] screens = {DemandListActivity.class, DemandListActivity.class, RecommendCompanyActivity.class,
                RecommendCompanyActivity.class, VideoActivity.class, FutureActivity.class};
        for (int i = 0; i < links.length; i++) {
            tap(root.findViewById(links[i]));
            next(page, screens[i]);
        }
        // On this page, customer service dials straight away with no confirm dialog.
        tap(root.findViewById(R.id.id_ll_customer_service));
        Intent dial = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-8000", dial.getDataString());

        Recorder recorder = new Recorder();
        EventBus.getDefault().register(recorder);
        for (int id : new int[]{R.id.id_ll_offer, R.id.ll_offer_more, R.id.id_ll_supply, R.id.ll_supply_more}) {
            tap(root.findViewById(id));
        }
        EventBus.getDefault().unregister(recorder);
        // Each offer tap posts position 3. Each supply tap posts position 4 and then the type
        // "supply". Four taps therefore give 3, 3, 4, "supply", 4, "supply".
        assertEquals(Arrays.asList(3, 3, 4, "supply", 4, "supply"), recorder.events);
    }

    @Test
    public void anOfferOpensItsPageForALoggedInUserAndAsksOthersToLogIn() {
        NewHomePageFragment page = loaded();
        ShadowActivity host = shadowOf(page.requireActivity());
        // Not logged in: the tap only shows a dialog, and no screen starts.
        tap(row(page.mRecyclerViewOffer, 0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(host.getNextStartedActivity());

        logIn("13800000001");
        tap(row(page.mRecyclerViewOffer, 0));
        // After logIn the screen starts only once a request has answered. peekNextStartedActivity
        // is used to wait because, unlike next, it does not remove the intent.
        waitFor(() -> host.peekNextStartedActivity() != null);
        Intent offer = next(page, MyWebActivity.class);
        // The web page URL is built from the API base and the offer's id 1. The name and share
        // title come from the same offer.
        assertEquals(server.apiBase() + "/price/page?priceId=1", offer.getStringExtra("url"));
        assertEquals("1", offer.getStringExtra("detailsId"));
        assertEquals("废铅酸电池（白壳）", offer.getStringExtra("name"));
        assertEquals("废铅酸电池报价", offer.getStringExtra("shareTitle"));

        // a token the server no longer knows: the permission dialog drops it and asks to log in again
        SPUtils.put(page.requireActivity(), "access_token", "stale");
        // Clears the dialogs seen so far, so getLatestDialog below can only be one shown after
        // this tap.
        ShadowDialog.reset();
        tap(row(page.mRecyclerViewOffer, 1));
        // The stored token "stale" is unknown to the server. The test waits until the app has
        // dropped it, then expects a login dialog and no screen.
        waitFor(() -> JGApplication.getAccess_token().isEmpty());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(host.getNextStartedActivity());
    }

    @Test
    public void aClosedBannerStaysHiddenForTheConfiguredDays() {
        NewHomePageFragment page = loaded();
        waitFor(() -> page.mBanner.getAdapter() != null);
        // Closing asks for confirmation first, and yes hides the whole banner block and sets the
        // "7Position" flag.
        tap(page.id_tv_close);
        ShadowDialog.getLatestDialog().findViewById(R.id.general_yes).performClick();
        assertEquals(View.GONE, page.mConstraintLayout.getVisibility());
        assertTrue(SharedPreferencesHelper.getBannerView("7Position"));

        // One day is 86,400,000 ms. 29 * day / 10 puts the close 2.9 days back, so the banner
        // stays hidden and no adapter is set. 31 * day / 10 puts it 3.1 days back, so the banner
        // shows again and the flag is cleared. The cut-off therefore lies between 2.9 and 3.1
        // days.
        long day = 24 * 60 * 60 * 1000L;
        SharedPreferencesHelper.saveBannerViewTime("7Time", System.currentTimeMillis() - 29 * day / 10);
        NewHomePageFragment again = loaded();
        assertEquals(View.GONE, again.mConstraintLayout.getVisibility());
        assertNull(again.mBanner.getAdapter());

        SharedPreferencesHelper.saveBannerViewTime("7Time", System.currentTimeMillis() - 31 * day / 10);
        NewHomePageFragment later = loaded();
        waitFor(() -> later.mBanner.getAdapter() != null);
        assertEquals(View.VISIBLE, later.mConstraintLayout.getVisibility());
        assertFalse(SharedPreferencesHelper.getBannerView("7Position"));
    }

    @Test
    public void answersArrivingAfterTheirScreenClosedThrowNothing() throws Exception {
        // a request whose body has not come yet holds the stand-in, which serves one at a time
        URI api = URI.create(server.apiBase());
        // Sends only the headers of a request that declares one body byte, so the server waits on
        // this socket. Per the comment above, the fragment's requests and DemandListActivity's
        // requests queue behind it. The 200 ms sleep lets the server take the socket before the
        // screens start.
        try (Socket held = new Socket(api.getHost(), api.getPort())) {
            held.getOutputStream().write(("POST " + api.getPath() + "/config/system/get HTTP/1.1\r\nHost: a\r\nContent-Length: 1\r\n\r\n").getBytes());
            Thread.sleep(200);
            ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewHomePageFragment()).commitNow();
            host.pause().stop().destroy();
            Robolectric.buildActivity(DemandListActivity.class).setup().pause().stop().destroy();
            // The screens are already destroyed when the missing byte is sent. answerAll then lets
            // the queued answers arrive, and the test passes if none of them throws.
            held.getOutputStream().write('a');
            answerAll();
        }
    }

    @Test
    public void pullToRefreshReloadsTheSections() throws Exception {
        NewHomePageFragment page = loaded();
        // the edited post is now the newest after the top one
        call("13800000001", "/supply/update", "supplyId", "3", "title", "供应废锂电池5吨");
        // a renamed company, and top manufacturers alone: no recommended one is left
        call("13800000001", "/user/userInfo/update", "companyName", "南山新能源回收有限公司");
        // Reaches into the server's private db to mark the second user as a top manufacturer,
        // which the server's API has no call for.
        Field db = StubServer.class.getDeclaredField("db");
        db.setAccessible(true);
        JSONObject second = ((JSONObject) db.get(server)).getJSONArray("users").getJSONObject(1);
        second.put("top", true);

        // autoRefresh starts the pull refresh. Idling two seconds of main-looper time runs its
        // delayed work, so the reload requests are sent.
        page.mSmartRefreshLayoutHomePage.autoRefresh();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the section's two requests and the supply request answer in any order
        waitFor(() -> "南山新能源回收有限公司".equals(text(row(page.rlvCompany, 0), R.id.id_tv_company_name))
                && "供应废锂电池5吨".equals(text(row(page.mRecyclerViewSupply, 1), R.id.id_tv_title)));
        // After the reload the company list still has two rows and its section stays visible.
        assertEquals(2, page.rlvCompany.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.llCompany.getVisibility());
        // the other tests of this class see the seed's companies
        second.put("top", false);
        // Puts the seed company name back. Together with the top flag reset above, this restores
        // the seed state that the rest of the class relies on.
        call("13800000001", "/user/userInfo/update", "companyName", "南山电池回收有限公司");
    }
}
