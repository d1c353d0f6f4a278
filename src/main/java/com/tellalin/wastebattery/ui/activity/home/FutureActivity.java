/*
 * Shows a paged list of futures quotes that the user can pull to refresh or drag to load more.
 * initView attaches a FutureListAdapter to the RecyclerView, and initData requests page 0. The
 * refresh listener resets the shared page counter and the load-more listener advances it, then
 * each calls getFuturesList again. Every response stops both indicators. A response for page 0
 * replaces the adapter's data, any other page appends to it, and the server's last flag decides
 * whether load-more stays enabled.
 */
package com.tellalin.wastebattery.ui.activity.home;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.LogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.adapter.FutureListAdapter;
import com.tellalin.wastebattery.base.MyBaseActivity;
import com.tellalin.wastebattery.config.InterfaceUrl;
import com.tellalin.wastebattery.entity.FutureListBean;
import com.tellalin.wastebattery.view.TitleBuilderView;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 市场行情：期货列表，下拉刷新、上拉加载下一页
 */
public class FutureActivity extends MyBaseActivity {

    private SmartRefreshLayout smart;
    private FutureListAdapter adapter;
    /**
     * Zero-based page index sent with every request. Page 0 replaces the list and any higher page
     * is appended to it.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_future;
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("市场行情")
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initData() {
        getFuturesList();
    }

    @Override
    protected void initView() {
        smart = findView(R.id.smart);
        RecyclerView rlv = findView(R.id.rlv);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FutureListAdapter();
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        smart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is advanced before the request so that the query asks for the next
                // page. For example, after pages 0 and 1 have loaded, it sends page=2.
                page++;
                getFuturesList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes the response branch call setNewInstance, so old rows are
                // dropped instead of duplicated.
                page = 0;
                getFuturesList();
            }
        });
    }

    private void getFuturesList() {
        HashMap<String, String> params = new HashMap<>();
        // Each request asks for 10 rows at the current page, for example "size=10&page=3".
        params.put("size", "10");
        params.put("page", page + "");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/futures/getList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i("期货列表" + e.toString());
                        // Both indicators are finished as failed because the callback does not
                        // track which gesture started the request.
                        smart.finishRefresh(false);
                        smart.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i("期货列表" + response);
                        smart.finishRefresh();
                        smart.finishLoadMore();
                        FutureListBean futureListBean = JSON.parseObject(response, FutureListBean.class);
                        // Only the code "000" updates the list. Any other code leaves the current
                        // rows untouched and shows no message.
                        if ("000".equals(futureListBean.getCode())) {
                            if (page == 0) {
                                adapter.setNewInstance(futureListBean.getData().getContent());
                            } else {
                                adapter.addData(futureListBean.getData().getContent());
                            }
                            // When the server reports the last page, load-more is disabled, so
                            // page stops growing past the end of the data.
                            smart.setNoMoreData(futureListBean.getData().isLast());
                        }
                    }
                });
    }
}
