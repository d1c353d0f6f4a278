/*
 * Checks that HomeFragment keeps two child pages, old and new, and shows only one of them. A
 * SwitchVersion event on EventBus or the switch control flips which one is shown. The choice
 * survives closing the fragment and creating a new one, because it is kept in the
 * "new_or_old_home" preference.
 */
package com.tellalin.wastebattery.ui.fragment.mine;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.elvaza.framelibrary.utils.SPUtils;
import com.tellalin.wastebattery.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends FragmentTestBase {

    /**
     * Idles the main looper so pending fragment transactions run. It then requires exactly two
     * page fragments in the parent manager, with only the expected one not hidden. For example,
     * shown = NewHomePageFragment means HomePageFragment must be hidden and the new page visible.
     */
    private static void assertShown(HomeFragment home, Class<? extends Fragment> shown) {
        shadowOf(getMainLooper()).idle();
        int pages = 0;
        for (Fragment page : home.getParentFragmentManager().getFragments()) {
            if (page instanceof HomePageFragment || page instanceof NewHomePageFragment) {
                pages++;
                assertEquals(page.getClass() != shown, page.isHidden());
            }
        }
        assertEquals(2, pages);
    }

    @Test
    public void showsTheStoredVersionAndKeepsASwitchAcrossARestart() {
        HomeFragment home = host(new HomeFragment());
        assertShown(home, NewHomePageFragment.class);

        // Posting OLD switches to the old page. close(home) answers pending requests and destroys
        // the host, so the next fragment starts from the stored choice alone.
        EventBus.getDefault().post(SwitchVersion.OLD);
        assertShown(home, HomePageFragment.class);
        close(home);

        HomeFragment again = host(new HomeFragment());
        assertShown(again, HomePageFragment.class);
        tap(again.requireActivity().findViewById(R.id.tv_switch_version));
        assertShown(again, NewHomePageFragment.class);
        // The tap stores "new", so the next start would show the new page.
        assertEquals("new", SPUtils.get(again.requireActivity(), "new_or_old_home", ""));
    }
}
