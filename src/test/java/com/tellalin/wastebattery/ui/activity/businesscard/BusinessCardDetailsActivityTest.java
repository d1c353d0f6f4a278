/*
 * Opens the business card screen with a card fetched from the stub server's /card/getDetail,
 * passed in the Intent. It checks the header, the dial action, the circle tab and the supply and
 * demand tabs. The supply and demand tabs share one SupplyDemandAdapter1 whose data is replaced on
 * each tab switch. The refresh layout's load-more adds later pages to that data. Each check waits
 * with settle on a condition over the adapter data before it reads rows.
 */
package com.tellalin.wastebattery.ui.activity.businesscard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tellalin.wastebattery.ServerTestBase;
import com.tellalin.wastebattery.adapter.supply.SupplyDemandAdapter1;
import com.tellalin.wastebattery.entity.businesscard.CardDetailBean;
import com.tellalin.wastebattery.entity.supply.SupplyDemandBean;
import com.tellalin.wastebattery.ui.activity.circle.CircleDetailsActivity;
import com.tellalin.wastebattery.ui.activity.supply.SupplyDemandDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BusinessCardDetailsActivityTest extends ServerTestBase {

    private static BusinessCardDetailsActivity open(String userId) throws Exception {
        // The card is fetched for the given user and passed both as the "userId" extra and as a
        // CardDetailBean parsed from the JSON reply.
        Intent intent = new Intent().putExtra("userId", userId).putExtra("cardDetailBean",
                JSON.parseObject(call(null, "/card/getDetail", "userId", userId).toJSONString(), CardDetailBean.class));
        return Robolectric.buildActivity(BusinessCardDetailsActivity.class, intent).setup().get();
    }

    /**
     * Joins the adapter's item ids in order, so a condition can compare the exact list as a string
     * such as "1,3".
     */
    private static String ids(SupplyDemandAdapter1 adapter) {
        return adapter.getData().stream().map(SupplyDemandBean::getId).collect(Collectors.joining(","));
    }

    @Test
    public void cardOpensWithItsTabsFilled() throws Exception {
        BusinessCardDetailsActivity activity = open("1");
        assertEquals("张三", activity.mTvName.getText().toString());
        assertEquals("南山电池回收有限公司", activity.mTvCompanyName.getText().toString());
        assertEquals("回收商", activity.tvPosition.getText().toString());
        // The phone row is expected to start an Intent whose data is a tel: URI with the card's
        // number.
        activity.rlPhone.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals("tel:13800000001", dial.getDataString());

        RecyclerView circles = activity.mSmartRefreshLayoutCircle;
        // The circle tab for user 1 is expected to hold one item, and clicking it should open that
        // circle's details.
        settle(() -> circles.getAdapter().getItemCount() == 1);
        row(circles, 0).performClick();
        Intent circle = shadowOf(activity).getNextStartedActivity();
        assertEquals(CircleDetailsActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals("1", circle.getStringExtra("circleId"));

        SupplyDemandAdapter1 posts = (SupplyDemandAdapter1) activity.mRecyclerView.getAdapter();
        activity.tvSupply.performClick();
        // The supply tab is expected to list items 1 and 3 for this user, and the demand tab item
        // 5, both in the same adapter.
        settle(() -> "1,3".equals(ids(posts)));
        activity.tvDemand.performClick();
        settle(() -> "5".equals(ids(posts)));
        // Clicking a post row is expected to open its details with the row's id as "supplyId".
        row(activity.mRecyclerView, 0).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(SupplyDemandDetailsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("5", post.getStringExtra("supplyId"));
    }

    @Test
    public void supplyTabPagesWithoutRepeats() throws Exception {
        // Ten new supply posts plus the one the user already holds: the first page is expected to
        // hold 10, and load-more should add the 11th.
        for (int i = 0; i < 10; i++) {
            call("13800000002", "/supply/add", "supplyType", "2", "title", "再生铅锭第" + i + "批");
        }
        BusinessCardDetailsActivity activity = open("2");
        SupplyDemandAdapter1 posts = (SupplyDemandAdapter1) activity.mRecyclerView.getAdapter();
        activity.tvSupply.performClick();
        settle(() -> posts.getData().size() == 10);
        activity.mSmartRefreshLayout.autoLoadMore();
        settle(() -> posts.getData().size() == 11);
        // Counting distinct ids catches a second page that repeats rows already shown.
        assertEquals(11, posts.getData().stream().map(SupplyDemandBean::getId).distinct().count());
    }

    @Test
    public void failedLoadMoreAsksForItsPageAgain() throws Exception {
        for (int i = 0; i < 10; i++) {
            call("13800000002", "/supply/add", "supplyType", "4", "title", "求购废电瓶第" + i + "批");
        }
        BusinessCardDetailsActivity activity = open("2");
        SupplyDemandAdapter1 posts = (SupplyDemandAdapter1) activity.mRecyclerView.getAdapter();
        activity.tvDemand.performClick();
        settle(() -> posts.getData().size() == 10);
        // Reads the classics footer's title text, which is compared with the footer's failed
        // string below.
        TextView footer = activity.mSmartRefreshLayout.getRefreshFooter().getView()
                .findViewById(com.scwang.smart.refresh.footer.classics.R.id.srl_classics_title);
        String failed = activity.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_failed);
        // The API base is moved to a path under the server so the load-more request fails. The
        // finally block restores it.
        System.setProperty("wastebattery.api", server.apiBase() + "/down");
        try {
            activity.mSmartRefreshLayout.autoLoadMore();
            settle(() -> failed.equals(footer.getText().toString()));
        } finally {
            System.setProperty("wastebattery.api", server.apiBase());
        }
        // autoLoadMore's boolean result is used as the settle condition, so the load is asked for
        // until the layout accepts it.
        settle(() -> activity.mSmartRefreshLayout.autoLoadMore());
        // The 11th item arriving shows that the retry fetched the page that failed instead of
        // skipping past it.
        settle(() -> posts.getData().size() == 11);
    }
}
