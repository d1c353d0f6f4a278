/*
 * Gives every screen the same onCreate: the layout from initLayout, view binding, optional
 * EventBus registration, then the five init hooks. onDestroy undoes the EventBus registration.
 * Subclasses supply the hooks, and they override registerEventBus only to receive events.
 */
package com.tellalin.wastebattery.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity 基类：设置布局、绑定控件，依次调用 initBundle、initTitle、initData、initView、initListener
 * 控件不解绑，页面关闭后才到的回调仍落在原控件上
 */
public abstract class MyBaseActivity extends AppCompatActivity {

    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The content must be set before ButterKnife.bind, which looks up views in the inflated
        // layout.
        setContentView(initLayout());
        ButterKnife.bind(this);
        // A subclass that returns true needs at least one @Subscribe method, because EventBus
        // rejects registering an object without one.
        if (registerEventBus()) {
            EventBus.getDefault().register(this);
        }
        initBundle();
        initTitle();
        initData();
        initView();
        initListener();
    }

    protected abstract int initLayout();

    protected abstract void initTitle();

    protected abstract void initBundle();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * 需要接收 EventBus 事件的页面返回 true
     */
    protected boolean registerEventBus() {
        return false;
    }

    /**
     * Unchecked cast to the caller's type; asking for the wrong view type fails with a
     * ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(@IdRes int id) {
        return (T) findViewById(id);
    }

    @Override
    protected void onDestroy() {
        // registerEventBus is called again here, so it must return the same value as in onCreate
        // for register and unregister to pair up.
        if (registerEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
