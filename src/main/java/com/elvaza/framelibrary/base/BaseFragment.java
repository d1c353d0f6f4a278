package com.elvaza.framelibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Inflates initLayout(), binds the subclass's views with ButterKnife, then calls initBundle(),
 * initView(), initListener() and setData() in that order. While the view exists, the fragment
 * is registered on EventBus when registerEventBus() says so. The views stay bound after the view
 * goes, so an answer that arrives late lands on them instead of throwing.
 */
public abstract class BaseFragment extends Fragment {

    protected FragmentActivity mActivity;

    protected abstract int initLayout();

    protected abstract void initBundle();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void setData();

    protected boolean registerEventBus() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(initLayout(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (registerEventBus()) {
            EventBus.getDefault().register(this);
        }
        initBundle();
        initView();
        initListener();
        setData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (registerEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }
}
