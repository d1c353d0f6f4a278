/*
 * Hosts four pages in one container and switches between them through showPage, either from the
 * bottom tabs or from MinaSwitchFragmentBus events. Each page is created on first use and is
 * afterwards hidden and shown rather than replaced, so it keeps its state across switches.
 * fragments and current record which pages exist and which one is visible. initView fills tabs and
 * opens page 0 before initListener wires the tab clicks, the order in which MyBaseActivity calls
 * them.
 */
package com.tellalin.wastebattery;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tellalin.wastebattery.base.MyBaseActivity;
import com.tellalin.wastebattery.bus.MinaSwitchFragmentBus;
import com.tellalin.wastebattery.ui.fragment.mine.CircleFragment;
import com.tellalin.wastebattery.ui.fragment.mine.HomeFragment;
import com.tellalin.wastebattery.ui.fragment.mine.OfferFragment;
import com.tellalin.wastebattery.ui.fragment.mine.SupplyFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：首页、报价、供求、圈子四个页面，底部栏切换；MinaSwitchFragmentBus 3、4、5 选中报价、供求、圈子
 */
public class MainActivity extends MyBaseActivity {

    private final Fragment[] fragments = new Fragment[4];
    private TextView[] tabs;
    /**
     * -1 means no page is shown yet, so the first showPage has nothing to hide.
     */
    private int current = -1;

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        tabs = new TextView[]{findView(R.id.id_tv_main_home), findView(R.id.id_tv_main_offer),
                findView(R.id.id_tv_main_supply), findView(R.id.id_tv_main_circle)};
        showPage(0);
    }

    @Override
    protected void initListener() {
        for (int i = 0; i < tabs.length; i++) {
            // Copied into an effectively final local so each lambda keeps its own tab index.
            int index = i;
            tabs[i].setOnClickListener(v -> showPage(index));
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MinaSwitchFragmentBus bus) {
        // Positions 3, 4 and 5 become pages 1, 2 and 3; for example 4 - 2 = 2 selects the supply
        // page, and other values are ignored.
        if (bus.getPosition() >= 3 && bus.getPosition() <= 5) {
            showPage(bus.getPosition() - 2);
        }
    }

    /**
     * Index 0, and any index outside 1 to 3, yields the home page.
     */
    private Fragment newPage(int index) {
        switch (index) {
            case 1:
                return new OfferFragment();
            case 2:
                return new SupplyFragment();
            case 3:
                return new CircleFragment();
            default:
                return new HomeFragment();
        }
    }

    /**
     * 页面首次显示时才创建，并立即执行事务，使其随后就能收到事件（如 SupplyFragmentBus）
     */
    private void showPage(int index) {
        // Re-selecting the visible page does nothing, so no empty transaction is committed.
        if (index == current) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = newPage(index);
            transaction.add(R.id.id_fl_main, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        fragmentManager.executePendingTransactions();
        current = index;
        // Only the selected tab gets the main colour; all the others are reset to grey.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.main_color : R.color.text_gray));
        }
    }
}
