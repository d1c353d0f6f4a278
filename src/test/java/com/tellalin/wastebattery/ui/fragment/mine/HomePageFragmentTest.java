/*
 * Hosts HomePageFragment, the old home page, and checks three things. The notices from the server
 * fill the news line. Each arc-menu item either posts an EventBus event or starts its screen, and
 * the release item needs a login. The customer service dialog either dials the number or copies
 * it. press simulates a finger on a menu child and is given time between presses.
 */
package com.tellalin.wastebattery.ui.fragment.mine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.ui.activity.businesscard.RecommendCompanyActivity;
import com.tellalin.wastebattery.ui.activity.circle.CircleReleaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest extends FragmentTestBase {

    /**
     * Advances the main looper clock by one second before each press, so queued work runs and
     * presses are spaced in time. Then a down and an up event at (0,0) go straight to the view.
     */
    private static void press(View item) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void showsTheStandInsNotices() {
        HomePageFragment page = host(new HomePageFragment());
        waitFor(() -> page.mLlExpressNews.getVisibility() == View.VISIBLE);
        assertEquals("今日铅价上涨 欢迎使用废电瓶交易平台 ", page.mTvExpressNews.getText().toString());
    }

    @Test
    public void theArcMenuShortcutsLeadToTheirPages() {
        HomePageFragment page = host(new HomePageFragment());
        ShadowActivity host = shadowOf(page.requireActivity());
        // Reuses the Recorder from NewHomePageFragmentTest to collect bus events. It is
        // unregistered before the check so later presses add nothing.
        NewHomePageFragmentTest.Recorder recorder = new NewHomePageFragmentTest.Recorder();
        EventBus.getDefault().register(recorder);
        for (int item : new int[]{0, 1, 3}) {
            press(page.mArcMenu.getChildAt(item));
        }
        EventBus.getDefault().unregister(recorder);
        // Items 0, 1 and 3 post positions 3, 5 and 4, in press order. Item 2 starts an activity
        // instead, so it is checked on its own.
        assertEquals(Arrays.asList(3, 5, 4), recorder.events);

        press(page.mArcMenu.getChildAt(2));
        assertEquals(RecommendCompanyActivity.class.getName(), host.getNextStartedActivity().getComponent().getClassName());

        // Without login, item 4 only shows a dialog and starts nothing. After logIn, the same
        // press starts CircleReleaseActivity.
        press(page.mArcMenu.getChildAt(4));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(host.getNextStartedActivity());
        logIn("13800000001");
        press(page.mArcMenu.getChildAt(4));
        assertEquals(CircleReleaseActivity.class.getName(), host.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customerServiceCallsOrCopiesTheNumber() {
        HomePageFragment page = host(new HomePageFragment());
        tap(page.mLlCustomerService);
        // The yes button sends ACTION_DIAL with the tel: URI, which needs no call permission. The
        // other button, general_cure, puts the bare number on the clipboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.general_yes).performClick();
        Intent dial = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-8000", dial.getDataString());

        tap(page.mLlCustomerService);
        ShadowDialog.getLatestDialog().findViewById(R.id.general_cure).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("400-800-8000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
