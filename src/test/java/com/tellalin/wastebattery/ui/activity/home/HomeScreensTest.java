/*
 * Robolectric tests that drive two home screens against the test server. The futures screen must
 * fill its list with six server rows, with the first row's name checked. The popular-company
 * screen is started with a userId and finishes itself. For a known user it first starts the
 * business-card details screen, passing the same userId and the fetched card. For an unknown user
 * it starts nothing and shows a toast.
 */
package com.tellalin.wastebattery.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.ServerTestBase;
import com.tellalin.wastebattery.entity.businesscard.CardDetailBean;
import com.tellalin.wastebattery.ui.activity.businesscard.BusinessCardDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest extends ServerTestBase {

    @Test
    public void futuresListTheStandInsQuotes() {
        FutureActivity activity = Robolectric.buildActivity(FutureActivity.class).setup().get();
        RecyclerView rlv = activity.findViewById(R.id.rlv);
        // The list fills after the server answers, so the test waits for all six rows before
        // reading the first one.
        waitFor(() -> rlv.getAdapter().getItemCount() == 6);
        assertEquals("沪铅2407", text(row(rlv, 0), R.id.id_tv_name));
    }

    /**
     * Builds the screen with a userId extra and returns only once the screen is finishing. Both
     * tests check what it started or toasted only after it has finished.
     */
    private static PopularCompanyActivity company(String userId) {
        Intent intent = new Intent().putExtra("userId", userId);
        PopularCompanyActivity activity = Robolectric.buildActivity(PopularCompanyActivity.class, intent).setup().get();
        waitFor(activity::isFinishing);
        return activity;
    }

    @Test
    public void aPopularCompanyOpensItsCard() {
        Intent card = shadowOf(company("2")).getNextStartedActivity();
        assertEquals(BusinessCardDetailsActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("2", card.getStringExtra("userId"));
        CardDetailBean bean = (CardDetailBean) card.getSerializableExtra("cardDetailBean");
        assertEquals("西湖再生铅冶炼厂", bean.getData().getCompanyName());

        // User "9" has no card, so nothing is started and the "card does not exist" toast is the
        // latest one.
        assertNull(shadowOf(company("9")).getNextStartedActivity());
        assertEquals("名片不存在", ShadowToast.getTextOfLatestToast());
    }
}
