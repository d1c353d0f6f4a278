/*
 * Hosts CircleFragment in a plain activity through FragmentTestBase and checks its list as loaded
 * from the server. The list narrows by search text, by an area picked from the linkage menu and by
 * an identity from the popup. A closed banner must stay hidden for a stored period. item and
 * titles read rows back from the fragment's RecyclerView, and the conditions passed to settle are
 * what each step waits on.
 */
package com.tellalin.wastebattery.ui.fragment.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.utlis.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircleFragmentTest extends FragmentTestBase {

    public static View item(CircleFragment fragment, int position) {
        return row(fragment.mRecyclerViewCircleList, position);
    }

    /**
     * Adds a title for each position until row gives null, so the list only covers the rows that
     * row can reach in order. It stops at the first gap.
     */
    public static List<String> titles(CircleFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; item(fragment, i) != null; i++) {
            titles.add(text(item(fragment, i), R.id.id_tv_title));
        }
        return titles;
    }

    @Test
    public void searchAreaAndIdentityNarrowTheList() {
        CircleFragment fragment = host(new CircleFragment());
        settle(() -> titles(fragment).size() == 2);

        fragment.mEtSearch.setText("冶炼");
        // With the search text set, tapping the search area runs the query; only one of the two
        // posts matches.
        tap(fragment.getView().findViewById(R.id.rlSearch));
        settle(() -> titles(fragment).size() == 1);
        assertEquals("冶炼厂长期收货，欢迎联系", titles(fragment).get(0));

        // 清空搜索框回到全部
        settle(() -> fragment.mSmartRefreshLayoutCircleList.getState() == RefreshState.None);
        fragment.mEtSearch.setText("");
        settle(() -> titles(fragment).size() == 2);

        // Waits until the refresh layout is idle again before the next filter, so a new load does
        // not overlap one still running.
        settle(() -> fragment.mSmartRefreshLayoutCircleList.getState() == RefreshState.None);
        // The menu passes the short area name and the full path. The label must show the full
        // path, and only the post from that area is left.
        fragment.OnLinkageMenuClickListener("南山区", "广东省/深圳市/南山区");
        settle(() -> titles(fragment).size() == 1);
        assertEquals("今天收了一车废电瓶，价格不错", titles(fragment).get(0));
        assertEquals("广东省/深圳市/南山区", fragment.mAreaNameTv.getText().toString());

        settle(() -> fragment.mSmartRefreshLayoutCircleList.getState() == RefreshState.None);
        fragment.OnLinkageMenuClickListener("全国", "全国");
        // The area is put back to the whole country first, so only the identity filter narrows the
        // list. The one row left must have a title starting with that identity.
        fragment.OnIdentityPopClickListener("冶炼厂");
        settle(() -> titles(fragment).size() == 1 && titles(fragment).get(0).startsWith("冶炼厂"));
    }

    @Test
    public void closedAdStaysHiddenForTheConfiguredDays() {
        CircleFragment fragment = host(new CircleFragment());
        // The banner becomes visible only after its data arrives, so the close button is used only
        // once it shows.
        settle(() -> fragment.banner.getVisibility() == View.VISIBLE);

        fragment.banner.findViewById(R.id.banner_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.general_yes).performClick();
        assertEquals(View.GONE, fragment.banner.getVisibility());

        // A new fragment reads back the stored close, so its banner stays gone even after its list
        // has loaded.
        CircleFragment again = host(new CircleFragment());
        settle(() -> titles(again).size() == 2);
        assertEquals(View.GONE, again.banner.getVisibility());

        // 关闭超过 3 天后再显示
        SharedPreferencesHelper.saveBannerViewTime("5Time", System.currentTimeMillis() - Duration.ofDays(4).toMillis());
        // The close time was moved four days back, past the period, so a new fragment shows the
        // banner again.
        CircleFragment later = host(new CircleFragment());
        settle(() -> later.banner.getVisibility() == View.VISIBLE);
    }
}
