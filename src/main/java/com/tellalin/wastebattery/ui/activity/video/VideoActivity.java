/*
 * Shows a paged, pull-to-refresh list of videos in which each row is an inline player. A title-bar
 * action opens the video release screen once login is confirmed. Refresh resets page to 0 and
 * load-more increments it, and both then call initData. initData requests one page of ten items
 * and either replaces or appends the adapter's items depending on whether page is 0. Back presses
 * and pausing go through the shared video player first, so full-screen playback is exited or
 * stopped.
 */
package com.tellalin.wastebattery.ui.activity.video;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.UiManager;
import com.elvaza.framelibrary.utils.imageloader.ImageLoaderManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.base.MyBaseActivity;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.video.VideoListBean;
import com.tellalin.wastebattery.utlis.CheckLoginDialog;
import com.tellalin.wastebattery.view.TitleBuilderView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 视频列表
 */
public class VideoActivity extends MyBaseActivity {

    /**
     * Assigned in initView; initListener and the request callbacks use them without null checks,
     * so they depend on that having run.
     */
    RecyclerView rlv;
    SmartRefreshLayout smart;
    private VideoAdapter adapter;
    /**
     * Zero-based page index sent to the server. The refresh listener resets it, the load-more
     * listener increments it, and the response handler uses 0 to choose between replace and
     * append.
     */
    int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_video;
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("视频")
                .setRightText("发布视频").setLeftTextOrImageListener(v -> finish())
                .setRightTextListener(v -> {
                    // The release screen opens only when againJudgeLogin returns true for this
                    // activity.
                    if (CheckLoginDialog.againJudgeLogin(mActivity)) {
                        UiManager.startActivity(mActivity, VideoReleaseActivity.class);
                    }
                });
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        rlv = findView(R.id.rlv);
        smart = findView(R.id.smart);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoAdapter();
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so the request asks for the next page. For
                // example, with page 0 shown, load-more requests page 1.
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 0 makes the response replace the list instead of appending to
                // it.
                page = 0;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        // The page is sent as a decimal string, and size is fixed at 10 items per request.
        map.put("page", page + "");
        map.put("size", "10");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/video/getList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("视频列表" + e.toString());
                        // Both indicators are finished whichever gesture started the request, so
                        // the active one always stops.
                        smart.finishRefresh();
                        smart.finishLoadMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        smart.finishRefresh();
                        smart.finishLoadMore();
                        VideoListBean listBean = JSON.parseObject(response, VideoListBean.class);
                        // Only code "000" changes the list. Any other code leaves the items as
                        // they were, with the indicators already stopped.
                        if ("000".equals(listBean.getCode())) {
                            // Reads page when the response arrives, not when the request was sent.
                            if (page == 0) {
                                adapter.setNewInstance(listBean.getData().getContent());
                            } else {
                                adapter.addData(listBean.getData().getContent());
                            }
                            // When the server marks the last page, the layout switches to its
                            // no-more-data state and stops offering load-more.
                            if (listBean.getData().isLast()) {
                                smart.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player used the press, such as leaving its full-screen
        // mode, and the activity then stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every video player so playback does not continue once the screen leaves the
        // foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Binds each ContentBean to one item_video row that holds a JCVideoPlayerStandard.
     */
    static class VideoAdapter extends BaseQuickAdapter<VideoListBean.DataBean.ContentBean, BaseViewHolder> {

        VideoAdapter() {
            super(R.layout.item_video);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoListBean.DataBean.ContentBean item) {
            JCVideoPlayerStandard player = helper.getView(R.id.id_jzvd_std);
            // The player receives the application proxy's URL for the video address rather than
            // the raw address, uses list layout, and shows the description as its title. The
            // thumbnail loader is given the video address itself.
            player.setUp(JGApplication.getProxy(getContext()).getProxyUrl(item.getVideoAddress()),
                    JCVideoPlayer.SCREEN_LAYOUT_LIST, item.getDescribe());
            ImageLoaderManager.loadImage(getContext(), item.getVideoAddress(), player.thumbImageView);
        }
    }
}
