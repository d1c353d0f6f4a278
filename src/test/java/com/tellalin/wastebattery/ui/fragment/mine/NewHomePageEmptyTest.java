/*
 * Empties the server's data tables through reflection and checks that NewHomePageFragment hides
 * every section it would fill from them. The news line stays visible and falls back to a fixed
 * text.
 */
package com.tellalin.wastebattery.ui.fragment.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewHomePageEmptyTest extends FragmentTestBase {

    @Test
    public void eachSectionHidesWhenTheStandInHoldsNothing() throws Exception {
        // db is a private field of StubServer, read by reflection. Clearing its arrays changes
        // what the server answers to requests that come later.
        Field db = StubServer.class.getDeclaredField("db");
        db.setAccessible(true);
        for (String table : new String[]{"ads", "notices", "offers", "supplies", "users", "futures"}) {
            ((JSONObject) db.get(server)).getJSONArray(table).clear();
        }

        NewHomePageFragment page = host(new NewHomePageFragment());
        View[] sections = {page.mConstraintLayout, page.llOffer, page.llSupply, page.llDemand, page.llCompany, page.clMoreMarket};
        // The wait needs the news line visible and all six sections GONE at once, since the
        // answers arrive in any order.
        waitFor(() -> page.mTvExpressNews.getVisibility() == View.VISIBLE
                && java.util.Arrays.stream(sections).allMatch(v -> v.getVisibility() == View.GONE));
        assertEquals("欢迎使用废电瓶", page.mTvExpressNews.getText().toString());
    }
}
