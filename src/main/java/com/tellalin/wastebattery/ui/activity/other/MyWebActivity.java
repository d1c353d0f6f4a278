/*
 * A generic in-app web page. The title comes from the "name" extra and the page from the "url"
 * extra, loaded into a JavaScript-enabled WebView with a progress bar that follows the loading
 * progress.
 */
package com.tellalin.wastebattery.ui.activity.other;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.base.MyBaseActivity;
import com.tellalin.wastebattery.view.TitleBuilderView;

/**
 * 网页：标题取 name，加载 url，进度条随加载进度变化，加载完隐藏
 */
public class MyWebActivity extends MyBaseActivity {
    @BindView(R.id.progressbar)
    ProgressBar mClausePb;
    @BindView(R.id.webview)
    WebView mClauseWebview;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_web;
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(getIntent().getStringExtra("name"))
                .setLeftTextOrImageListener(v -> finish());
    }

    @Override
    protected void initBundle() {
    }

    @Override
    protected void initView() {
        mClauseWebview.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient makes links load inside this WebView instead of being
        // handed to an external browser.
        mClauseWebview.setWebViewClient(new WebViewClient());
        mClauseWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mClausePb.setProgress(newProgress);
                // newProgress runs from 0 to 100. The bar stays visible below 100 and is hidden
                // once loading reports 100.
                mClausePb.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        // The URL is read straight from the intent, and no check is made for a missing extra.
        mClauseWebview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }
}
