/*
 * Hosts two home pages, HomePageFragment and NewHomePageFragment, stacked in the same FrameLayout,
 * and shows one at a time. initView adds both once and picks which to show from the
 * "new_or_old_home" preference. It registers on EventBus and swaps pages on SwitchVersion events,
 * saving the choice so the next initView shows the same page. showFragment and hideFragment each
 * commit their own transaction and rely on fragmentManager, which only initView sets, so they must
 * not run before it.
 */
package com.tellalin.wastebattery.ui.fragment.mine;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.elvaza.framelibrary.base.BaseFragment;
import com.elvaza.framelibrary.utils.SPUtils;
import com.tellalin.wastebattery.R;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.fly)
    FrameLayout fly; //跟换新版首页
    private HomePageFragment  oldHome;
    private NewHomePageFragment  newHome;
    private FragmentManager fragmentManager;
    @Override
    protected int initLayout() {
        return R.layout.fragment_home_fragment;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // The default "new" applies when the key is absent, so a first launch shows the new page;
        // any stored value other than "new" shows the old one.
        String newOrOldHome= (String) SPUtils.get(mActivity,"new_or_old_home","new");
        fragmentManager=getFragmentManager();
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        // The null and isAdded checks keep a repeated initView from creating or adding a second
        // copy of either page into R.id.fly.
        if(oldHome==null){
            oldHome=new HomePageFragment();

        }
        if(!oldHome.isAdded()){
            transaction.add(R.id.fly,oldHome);
        }
        if(newHome==null){
            newHome=new NewHomePageFragment();
        }
        if(!newHome.isAdded()){
            transaction.add(R.id.fly,newHome);
        }
        // This add transaction is committed before the show and hide transactions below, and
        // committed transactions run in commit order, so both pages exist before one is hidden.
        transaction.commit();
        if(newOrOldHome.equals("new")){
            hideFragment(oldHome);
            showFragment(newHome);
        }else{
            hideFragment(newHome);
            showFragment(oldHome);
        }

    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        transaction.show(fragment);
        transaction.commit();
    }

    public void hideFragment(Fragment fragment) {
        FragmentTransaction transaction=fragmentManager.beginTransaction();
         transaction.hide(fragment);
        transaction.commit();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void setData() {
    }

    @Subscribe
    public void event(SwitchVersion versioin) {
        // Events arriving before initView has created both pages are ignored. SwitchVersion values
        // other than NEW and OLD do nothing.
        if(oldHome!=null&&newHome!=null) {

            switch (versioin) {
                case NEW:
                    hideFragment(oldHome);
                    showFragment(newHome);
                    SPUtils.put(Objects.requireNonNull(getContext()), "new_or_old_home", "new");
                    break;
                case OLD:
                    SPUtils.put(Objects.requireNonNull(getContext()), "new_or_old_home", "old");
                    hideFragment(newHome);
                    showFragment(oldHome);
                    break;
            }
        }
    }
}
