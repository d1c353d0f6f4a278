/*
 * Robolectric tests of MainActivity's page switching, run against the server ServerTestBase
 * starts. The bottom bar and MinaSwitchFragmentBus events swap the fragment shown in id_fl_main,
 * SupplyFragmentBus picks the supply or demand list, and tapping an offer row opens a web screen.
 * The helpers find the page being shown and read its first row. They return "" until that row is
 * laid out, so waitFor keeps polling.
 */
package com.tellalin.wastebattery;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tellalin.wastebattery.bus.MinaSwitchFragmentBus;
import com.tellalin.wastebattery.bus.SupplyFragmentBus;
import com.tellalin.wastebattery.ui.activity.other.MyWebActivity;
import com.tellalin.wastebattery.ui.fragment.mine.CircleFragment;
import com.tellalin.wastebattery.ui.fragment.mine.HomeFragment;
import com.tellalin.wastebattery.ui.fragment.mine.OfferFragment;
import com.tellalin.wastebattery.ui.fragment.mine.SupplyFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTestBase {

    @Test
    public void barAndBusSwitchPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity opens on HomeFragment.
        assertTrue(shown(main) instanceof HomeFragment);

        main.findViewById(R.id.id_tv_main_supply).performClick();
        Fragment supply = shown(main);
        assertTrue(supply instanceof SupplyFragment);
        supply.requireView().findViewById(R.id.id_tv_demand).performClick();
        // Choosing demand reloads the list, and its first row's number label then starts with
        // 采购数量.
        waitFor(() -> firstRowText(supply, R.id.id_recycler_view_supply, R.id.id_tv_number).startsWith("采购数量"));

        main.findViewById(R.id.id_tv_main_home).performClick();
        // 首页的供应入口：先切到供求页，再选中供应
        EventBus.getDefault().post(new MinaSwitchFragmentBus(4));
        EventBus.getDefault().post(new SupplyFragmentBus("supply"));
        // Event 4 brings back the same SupplyFragment instance, not a new one. SupplyFragmentBus
        // then switches that instance to supply, whose numbers start with 现货数量.
        assertSame(supply, shown(main));
        waitFor(() -> firstRowText(supply, R.id.id_recycler_view_supply, R.id.id_tv_number).startsWith("现货数量"));

        // Event 5 shows CircleFragment.
        EventBus.getDefault().post(new MinaSwitchFragmentBus(5));
        assertTrue(shown(main) instanceof CircleFragment);
    }

    @Test
    public void offerOpensItsPageWhenLoggedIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logs in before posting event 3, so the offer page loads as a logged-in user.
        logIn("13800000001");
        EventBus.getDefault().post(new MinaSwitchFragmentBus(3));
        Fragment offer = shown(main);
        assertTrue(offer instanceof OfferFragment);
        waitFor(() -> !firstRowText(offer, R.id.id_recycler_view_offer, R.id.id_tv_title).isEmpty());
        RecyclerView list = offer.requireView().findViewById(R.id.id_recycler_view_offer);
        // The offer list is expected to hold exactly three rows.
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The started Intent carries the tapped row's title as "name" and a URL containing
        // /price/page?priceId= as "url".
        Intent web = nextStarted(main);
        assertEquals(MyWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(firstRowText(offer, R.id.id_recycler_view_offer, R.id.id_tv_title), web.getStringExtra("name"));
        assertTrue(web.getStringExtra("url").contains("/price/page?priceId="));
    }

    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            View view = fragment.getView();
            // A fragment counts as shown only if it is visible and its view sits directly in
            // id_fl_main; with no match the helper returns null.
            if (fragment.isVisible() && view != null && view.getParent() == main.findViewById(R.id.id_fl_main)) {
                return fragment;
            }
        }
        return null;
    }

    private static String firstRowText(Fragment page, int listId, int textId) {
        RecyclerView.ViewHolder row = ((RecyclerView) page.requireView().findViewById(listId)).findViewHolderForAdapterPosition(0);
        // A row not yet laid out reads as "", which a startsWith or isEmpty wait treats as not yet
        // met.
        return row == null ? "" : ((TextView) row.itemView.findViewById(textId)).getText().toString();
    }
}
