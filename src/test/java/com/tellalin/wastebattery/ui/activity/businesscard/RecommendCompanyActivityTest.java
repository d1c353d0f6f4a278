/*
 * Drives the recommended-company card list against the stub server: loading and paging, the area
 * and identity filters, the search box, the empty view's retry, and the navigation the cards and
 * the title entry start. The open helper stores the activity in a field and waits for the two
 * seeded cards; the tests then act through popups, the refresh layout and the adapter data. When a
 * filter matches nothing, the refresh layout is taken out of its parent and an empty view takes
 * its place; getParent on it tells which of the two is shown.
 */
package com.tellalin.wastebattery.ui.activity.businesscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.ServerTestBase;
import com.tellalin.wastebattery.adapter.businesscard.HomeCompanyAdapter;
import com.tellalin.wastebattery.ui.activity.home.PopularCompanyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class RecommendCompanyActivityTest extends ServerTestBase {

    private RecommendCompanyActivity activity;

    /**
     * Both seeded cards must be loaded before any test filters or pages, since later counts are
     * compared against this starting set of two.
     */
    private HomeCompanyAdapter open() {
        activity = Robolectric.buildActivity(RecommendCompanyActivity.class).setup().get();
        HomeCompanyAdapter adapter = (HomeCompanyAdapter) activity.rlv.getAdapter();
        settle(() -> adapter.getData().size() == 2);
        return adapter;
    }

    /**
     * Clicks the first entry whose adapter item equals the text, passing its index as both
     * position and id; a missing entry fails the test with the item's text.
     */
    private static void pick(ListView list, String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(item);
    }

    @Test
    public void filtersAndPagesTheCards() {
        HomeCompanyAdapter adapter = open();
        TextView footer = activity.smart.getRefreshFooter().getView()
                .findViewById(com.scwang.smart.refresh.footer.classics.R.id.srl_classics_title);
        String nothingMore = activity.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_nothing);
        // Only two cards exist, so loading more must end with the footer's nothing-more text and
        // the same two cards.
        activity.smart.autoLoadMore();
        settle(() -> nothingMore.equals(footer.getText().toString()));
        assertEquals(2, adapter.getData().size());

        activity.findViewById(R.id.id_rl_select_area).performClick();
        // The area popup's content is a row of three lists: province, city, district, in that
        // order.
        LinearLayout columns = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pick((ListView) columns.getChildAt(0), "广东省");
        pick((ListView) columns.getChildAt(1), "深圳市");
        pick((ListView) columns.getChildAt(2), "南山区");
        settle(() -> adapter.getData().size() == 1);
        assertEquals("张三", adapter.getData().get(0).getName());

        tap(activity.findViewById(R.id.id_rl_select_identity));
        ListView identities = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The identity list fills asynchronously and must reach all five options before it is
        // read.
        settle(() -> identities.getCount() == 5);
        assertEquals(Arrays.asList("全部", "回收商", "冶炼厂", "贸易商", "个人"),
                IntStream.range(0, 5).mapToObj(identities::getItemAtPosition).collect(Collectors.toList()));
        pick(identities, "冶炼厂");
        // Smelter plus the Nanshan area matches no card, which detaches the refresh layout;
        // switching the area back to nationwide then finds 李四.
        settle(() -> adapter.getData().isEmpty() && activity.smart.getParent() == null);
        pick((ListView) columns.getChildAt(0), "全国");
        settle(() -> adapter.getData().size() == 1);
        assertEquals("李四", adapter.getData().get(0).getName());

        // Clearing the identity filter first means only the search term narrows the list; the
        // refresh layout must be back in place once a card is found.
        pick(identities, "全部");
        activity.mEtSearch.setText("冶炼");
        activity.findViewById(R.id.rlSearch).performClick();
        settle(() -> adapter.getData().size() == 1 && activity.smart.getParent() != null);
        assertEquals("李四", adapter.getData().get(0).getName());
    }

    @Test
    public void emptyViewRetriesWithTheSameSearch() throws Exception {
        HomeCompanyAdapter adapter = open();
        activity.mEtSearch.setText("光伏");
        activity.findViewById(R.id.rlSearch).performClick();
        // The parent is read before the search runs, because a search matching nothing detaches
        // the refresh layout and the empty view becomes the page's last child.
        ViewGroup page = (ViewGroup) activity.smart.getParent();
        settle(() -> activity.smart.getParent() == null);
        View empty = page.getChildAt(page.getChildCount() - 1);

        // Gives user 2 a company name containing the search term, so the same search can now find
        // one card.
        call("13800000002", "/user/userInfo/update", "companyName", "西湖光伏回收厂", "addCard", "true");
        empty.performClick();
        // The retry must reuse 光伏 and put the refresh layout back under the same page.
        settle(() -> adapter.getData().size() == 1 && activity.smart.getParent() == page);
        assertEquals("西湖光伏回收厂", adapter.getData().get(0).getCompanyName());
    }

    @Test
    public void cardOpensTheCompanyAndTheEditEntryNeedsLogin() {
        open();
        // The second card belongs to user 2, whose id travels as a string extra.
        row(activity.rlv, 1).performClick();
        Intent company = shadowOf(activity).getNextStartedActivity();
        assertEquals(PopularCompanyActivity.class.getName(), company.getComponent().getClassName());
        assertEquals("2", company.getStringExtra("userId"));

        View entry = activity.findViewById(R.id.title_right_textview);
        entry.performClick();
        // Without a login the edit entry starts nothing; after logging in the same click opens the
        // edit screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        logIn("13800000001");
        entry.performClick();
        assertEquals(EditEnterpriseInformationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLoadMoreKeepsTheCardsAndItsPage() {
        HomeCompanyAdapter adapter = open();
        TextView footer = activity.smart.getRefreshFooter().getView()
                .findViewById(com.scwang.smart.refresh.footer.classics.R.id.srl_classics_title);
        String finished = activity.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_finish);
        // Sends API calls to a path the stub server does not serve, so the load-more request
        // fails.
        System.setProperty("wastebattery.api", server.apiBase() + "/down");
        try {
            activity.smart.autoLoadMore();
            settle(() -> finished.equals(footer.getText().toString()));
        } finally {
            System.setProperty("wastebattery.api", server.apiBase());
        }
        assertNotNull(activity.smart.getParent());
        assertEquals(2, adapter.getData().size());
        // A failed load must not advance page, keep the two cards and leave the list attached.
        assertEquals(0, activity.page);
    }
}
