/*
 * Keeps its own copy of the passed image list and pages through it with a ViewPager. The index
 * shown is held in mPosition, which the page listener, the title counter and the delete action all
 * share. Deleting rebuilds the adapter from the shortened list. Leaving by the back button, the
 * title button or the last deletion always goes through finish, which sets the result.
 */
package com.tellalin.wastebattery.ui.activity.circle;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.adapter.other.ImagePreAdapter;
import com.tellalin.wastebattery.base.MyBaseActivity;
import com.tellalin.wastebattery.view.TitleBuilderView;

import java.util.ArrayList;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * 查看大图：从 position 开始左右滑动预览 img_list，可删除当前这张；
 * 关闭时以 resultCode 11 带回剩余的 img_list
 */
public class PlusImageActivity extends MyBaseActivity {

    private ViewPager mViewPager;
    private TitleBuilderView titleBuilder;
    private ArrayList<String> imgList;
    private int mPosition;

    @Override
    protected int initLayout() {
        return R.layout.activity_plus_image;
    }

    @Override
    protected void initBundle() {
        // Copied into a new ArrayList, so deletions never change the caller's list. If the
        // "img_list" extra is missing, the copy constructor throws a NullPointerException.
        imgList = new ArrayList<>(getIntent().getStringArrayListExtra("img_list"));
        // The start index defaults to 0 when the extra is absent.
        mPosition = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected void initTitle() {
        titleBuilder = new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setRightText("删除")
                .setLeftTextOrImageListener(v -> finish())
                .setRightTextListener(v -> deletePic());
    }

    @Override
    protected void initData() {
        // initListener uses mViewPager, so it works only if initData has already run.
        mViewPager = findView(R.id.id_view_pager);
        setAdapter();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                setPositionTitle();
            }
        });
    }

    private void setAdapter() {
        // A fresh adapter is built on every call so the pager shows removals. setCurrentItem then
        // restores the index.
        mViewPager.setAdapter(new ImagePreAdapter(mActivity, imgList));
        mViewPager.setCurrentItem(mPosition);
        setPositionTitle();
    }

    private void setPositionTitle() {
        // Shows a one-based position over the count. For example, index 1 of 3 images gives "2/3".
        titleBuilder.setMiddleTitleText((mPosition + 1) + "/" + imgList.size());
    }

    /**
     * 删除当前图片，删完最后一张即返回
     */
    private void deletePic() {
        imgList.remove(mPosition);
        if (imgList.isEmpty()) {
            // Tells the existing adapter that the list changed before the screen closes.
            mViewPager.getAdapter().notifyDataSetChanged();
            finish();
            return;
        }
        // Clamps the index after a removal. With 3 images at index 2, deleting leaves 2 images and
        // the index becomes 1. Deleting at index 1 keeps index 1, which now shows the next image.
        mPosition = Math.min(mPosition, imgList.size() - 1);
        setAdapter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video once the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void finish() {
        // Result code 11 is set on every exit through finish and carries the remaining paths. The
        // list is empty after the last deletion.
        setResult(11, new Intent().putStringArrayListExtra("img_list", imgList));
        super.finish();
    }
}
