/*
 * Shows one circle post, fetched by the id taken from the Intent. It fills a header, a title and a
 * banner of video and pictures, then labels the title bar's right button for editing when the
 * viewer wrote the post and for reporting otherwise. Each successful load stores the parsed
 * response and the owner flag in fields. The right-button handler reads both fields to choose
 * which screen to open and what to pass it. An event bus subscription reloads the post when a
 * refresh event for this same id arrives.
 */
package com.tellalin.wastebattery.ui.activity.circle;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.banner.BannerAdapter;
import com.elvaza.framelibrary.banner.BannerView;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;
import com.elvaza.framelibrary.utils.StringUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.elvaza.framelibrary.utils.imageloader.GlideUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.base.MyBaseActivity;
import com.tellalin.wastebattery.bus.CircleRefreshBus;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.circle.CircleDetailsBean;
import com.tellalin.wastebattery.utlis.DateUtils;
import com.tellalin.wastebattery.view.TitleBuilderView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 圈子详情：自己的圈子可修改，别人的圈子可举报
 */
public class CircleDetailsActivity extends MyBaseActivity {

    private ImageView mIvHead;
    private TextView mTvName;
    private TextView mTvTime;
    private TextView mTvDistrict;
    private TextView mTvTitle;
    private BannerView mBanner;
    /**
     * Kept as a field so setCircleView can change the right-hand text after the owner check. It
     * must exist before any response arrives.
     */
    private TitleBuilderView titleBuilder;
    /**
     * Read once from the "circleId" extra. Every load and every refresh-event match uses this
     * value.
     */
    private String circleId;
    /**
     * Last successful response. It stays null until a load succeeds, and onRightClicked does
     * nothing while it is null.
     */
    private CircleDetailsBean circleDetailsBean;
    /**
     * Stays false until the first successful load sets it.
     */
    private boolean isOwner;

    @Override
    protected int initLayout() {
        return R.layout.activity_circle_details;
    }

    @Override
    protected boolean registerEventBus() {
        // Registration is required for onCircleRefreshBus to receive events.
        return true;
    }

    @Override
    protected void initTitle() {
        titleBuilder = new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("圈子详情")
                .setLeftTextOrImageListener(v -> finish())
                .setRightTextListener(v -> onRightClicked());
    }

    @Override
    protected void initBundle() {
        circleId = getIntent().getStringExtra("circleId");
    }

    @Override
    protected void initView() {
        mIvHead = findView(R.id.id_iv_head_portrait);
        mTvName = findView(R.id.id_tv_name);
        mTvTime = findView(R.id.id_tv_time);
        mTvDistrict = findView(R.id.id_tv_district);
        mTvTitle = findView(R.id.id_tv_title);
        mBanner = findView(R.id.banner);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);
        // Asynchronous GET. The callbacks below run later and update the views and fields.
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("圈子详情" + e.toString());
                        ToastUtil.showShort(mActivity, "圈子详情加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("圈子详情" + response);
                        CircleDetailsBean bean = JSON.parseObject(response, CircleDetailsBean.class);
                        // Only code "000" counts as success. Any other code shows the server
                        // message and leaves the views and the stored bean unchanged.
                        if ("000".equals(bean.getCode())) {
                            // Stored before the views are filled, so the edit screen later
                            // receives this same object.
                            circleDetailsBean = bean;
                            setCircleView(bean.getData());
                        } else {
                            ToastUtil.showShort(mActivity, bean.getMessage());
                        }
                    }
                });
    }

    private void setCircleView(CircleDetailsBean.DataBean data) {
        GlideUtils.loadCircularImg(mActivity, data.getAvatarUrl(), mIvHead);
        mTvName.setText(data.getUserName());
        // createTime is formatted as year-month-day and hour:minute for display.
        mTvTime.setText(DateUtils.convertToString(data.getCreateTime(), "yyyy-MM-dd HH:mm"));
        mTvDistrict.setText(data.getDistrict());
        mTvTitle.setText(data.getTitle());

        // 视频在前，图片在后
        ArrayList<String> list = new ArrayList<>();
        if (StringUtils.isNotEmpty(data.getVideoUrl())) {
            list.add(data.getVideoUrl());
        }
        if (StringUtils.isNotEmpty(data.getPic())) {
            // pic is split on commas, and empty pieces are skipped. For example, ",a.jpg,,b.jpg"
            // with a video present gives the list [video, a.jpg, b.jpg].
            for (String pic : data.getPic().split(",")) {
                if (StringUtils.isNotEmpty(pic)) {
                    list.add(pic);
                }
            }
        }
        // The banner is hidden when there is neither a video nor a picture. Otherwise it gets the
        // list as an Object array.
        if (list.size() > 0) {
            mBanner.setAdapter(new BannerAdapter(mActivity, 0, list.toArray()));
            mBanner.setVisibility(View.VISIBLE);
        } else {
            mBanner.setVisibility(View.GONE);
        }

        // Compares the saved "userId" preference with the post's author id. A null author id gives
        // false, so the viewer is treated as not the owner.
        isOwner = SPUtils.get(JGApplication.context, "userId", "").equals(data.getUserId());
        titleBuilder.setRightText(isOwner ? "编辑" : "举报");
    }

    private void onRightClicked() {
        // Ignores rapid repeat taps and any tap made before a successful load.
        if (NoDoubleClickUtils.isDoubleClick() || circleDetailsBean == null) {
            return;
        }
        Intent intent;
        if (isOwner) {
            intent = new Intent(mActivity, CircleModificationActivity.class);
            // Passes the whole response as an extra, so CircleDetailsBean must be Serializable or
            // Parcelable.
            intent.putExtra("circleDetailsBean", circleDetailsBean);
        } else {
            intent = new Intent(mActivity, CircleReportActivity.class);
            // The report screen receives only the post id.
            intent.putExtra("circleId", circleId);
        }
        startActivity(intent);
    }

    /**
     * 修改后重新读取
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleRefreshBus(CircleRefreshBus bus) {
        // Reloads only for type 3 events about this same post. Other types and other posts are
        // ignored.
        if (bus.getType() == 3 && bus.getCircleId().equals(circleId)) {
            loadData();
        }
    }
}
