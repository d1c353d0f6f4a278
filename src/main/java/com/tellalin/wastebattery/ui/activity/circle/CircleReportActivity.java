/*
 * Screen for reporting a circle post: the user picks a report type from a list, writes a reason
 * and submits it. The post id comes from the launching intent. Submission checks for a repeat tap,
 * a login and non-empty text, then posts the id, type and text. It closes itself only when the
 * server answers with success.
 */
package com.tellalin.wastebattery.ui.activity.circle;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.adapter.other.CircleReportAdapter;
import com.tellalin.wastebattery.base.MyBaseActivity;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.BaseBean;
import com.tellalin.wastebattery.utlis.CheckLoginDialog;
import com.tellalin.wastebattery.view.TitleBuilderView;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 圈子举报
 */
public class CircleReportActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_list_view_report)
    ListView mReportLv;                      //举报ListView
    @BindView(R.id.circle_release_content_et)
    EditText mEtReleaseContent;            //长文本框
    private CircleReportAdapter reportAdapter;       //Adapter
    private String reportType;           //举报类型
    String circleId;
    private String content;
    @Override
    protected int initLayout() {
        return R.layout.activity_report_circle;
    }

    @Override
    protected void initView() {
        // The id arrives as the "circleId" intent extra; if it is absent, null is sent with the
        // report.
        circleId = getIntent().getStringExtra("circleId");
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("圈子举报");
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initListener() {
        //点击
        mReportLv.setOnItemClickListener((parent, view, position, id) -> {
            reportAdapter.setSelectedPosition(position);
            reportAdapter.notifyDataSetChanged();
            // reportType is assigned only here, so it holds nothing until the user taps a row,
            // even though initData highlights row 0.
            reportType = view.getTag().toString();
        });
    }

    @Override
    protected void initData() {
        reportAdapter = new CircleReportAdapter(this);
        mReportLv.setAdapter(reportAdapter);
        // Marks the first row as selected when the screen opens.
        reportAdapter.setSelectedPosition(0);
    }

    /**
     * 点击确定提交按钮
     */
    @OnClick(R.id.id_btn_confirm_submission)
    public void onViewClicked() {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Stops here when againJudgeLogin reports no login, before any text is read.
        if (!CheckLoginDialog.againJudgeLogin(mActivity)) {
            return;
        }
        content = mEtReleaseContent.getText().toString().trim();
        // Trimming first means text made only of spaces is rejected too.
        if (TextUtils.isEmpty(content) || "".equals(content)) {
            ToastUtil.showShort(mActivity, "请输入举报内容！");
            return;
        }
        HashMap params = new HashMap<>();
        params.put("content", content);
        params.put("circleId",circleId);
        params.put("reportType", reportType);
        OkHttpUtils.post()
                .url(InterfaceUrl.getInterfaceUrl("/circle/complain/add"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showLong(mActivity, "供应发布失败");
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Code "000" closes the page; the server message is shown in both cases.
                        if ("000".equals(baseBean.getCode())) {
                            finish();
                        }
                        ToastUtil.showShort(mActivity, baseBean.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
            default:
                break;
        }
    }
}
