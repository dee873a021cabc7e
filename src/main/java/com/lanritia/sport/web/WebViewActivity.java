/*
 * Shows one web page full screen under a translucent status bar, with pull-to-refresh, JavaScript
 * enabled and the MJavascriptInterface bridge exposed as "android". onCreate sets the window
 * flags, then initView builds the WebView and reads the title, notice and isBack extras from the
 * launching Intent, then loadData loads the "url" extra. When no usable title is passed, a handler
 * published in the static TitleHandler copies the chrome client's Title into the header on each
 * message. onDestroy releases that handler.
 */
package com.lanritia.sport.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritia.sport.R;
import com.lanritia.sport.main.energy.entity.NoticeBean;
import com.lanritia.sport.mvp.BaseActivity;
import com.dalvavik.common.pulltorefresh.PullToRefreshBase;
import com.dalvavik.common.pulltorefresh.PullToRefreshWebView;
import com.dalvavik.common.service.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载webview
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    PullToRefreshWebView mPullRefreshWebView;
    private WebView webView;
    private View view;
    private RelativeLayout relativeLayout;
    private String url = "";
    private String isBack = "";
    public SystemBarTintManager barTintManager;
    /**
     * Static so that code outside this activity can post to it. It is set only when the Intent
     * carries no usable title, and reset in onDestroy only if it still points at this instance's
     * handler.
     */
    public static Handler TitleHandler;
    /**
     * This instance's own handler. It is kept so onDestroy can tell whether another
     * WebViewActivity has since replaced the static field.
     */
    private Handler ownTitleHandler;
    /**
     * Overwritten only when the launching Intent carries a NoticeParameter bundle. Otherwise it
     * keeps the bean from an earlier launch.
     */
    public static NoticeBean noticeBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barTintManager = new SystemBarTintManager(this);
        barTintManager.setStatusBarTintEnabled(true);
        barTintManager.setNavigationBarTintEnabled(true);
        barTintManager.setStatusBarTintResource(R.color.completely_transparent);//通知栏所需颜色
        barTintManager.setNavigationBarTintResource(R.color.completely_transparent);//通知栏所需颜色

        // These flags let the layout extend under the system bars. The status bar translucency
        // flag needs API 19, hence the version check.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        view = View.inflate(this, R.layout.activity_webview, null);
        setContentView(view);
        // initView must run before loadData, because loadData uses the webView that initView
        // assigns.
        initView();
        loadData();

    }

    @Override
    public void setContentView() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    private void initView() {
        int statusHeight = barTintManager.getConfig().getStatusBarHeight();//获取状态栏高度
        // Pads the title bar by the status bar height so its content is not drawn under the
        // translucent status bar.
        getView(R.id.mFlyTitle).setPadding(0, statusHeight, 0, 0);
        final TextView mTvTitle =(TextView) findViewById(R.id.mTvTitle);
        ImageView mIvTitleBack = (ImageView) findViewById(R.id.mIvTitleBack);
        mIvTitleBack.setOnClickListener(this);
        relativeLayout = (RelativeLayout) findViewById(R.id.activity_news_details_relative_is_loading);
        relativeLayout.setVisibility(View.GONE);

        mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pull_refresh_webview);
        webView = mPullRefreshWebView.getRefreshableView();
        mPullRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                webView.reload();
                // Called right after reload is started, so the pull indicator resets without
                // waiting for the page to finish loading.
                mPullRefreshWebView.onRefreshComplete();// 加载完成重置
            }
        });

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);// 解决图片不显示
        // Every load goes to the network; nothing is served from the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        // 设置显示比例
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setAllowFileAccess(true);

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so WebView's default long-press handling
                // does not run.
                return true;
            }
        });

        MWebViewClient mWebViewClient = new MWebViewClient(webView, this);
        webView.setWebViewClient(mWebViewClient);
        final MWebChromeClient mWebChromeClient = new MWebChromeClient(this);
        webView.setWebChromeClient(mWebChromeClient);
        MJavascriptInterface mJavascriptInterface = new MJavascriptInterface(
                this);
        // Page scripts reach the bridge as window.android.
        webView.addJavascriptInterface(mJavascriptInterface, "android");

        Bundle bundle = getIntent().getExtras();

        // A title counts only when it is non-null, non-empty and not the literal text "null".
        // Otherwise the header is filled from the page through the handler below.
        if(bundle.getString("title") != null && !bundle.getString("title").equals("") && !bundle.getString("title").equals("null")){
            mTvTitle.setText(bundle.getString("title"));
        }
        else{
            TitleHandler = ownTitleHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // The message content is ignored; each message re-reads
                    // mWebChromeClient.Title.
                    mTvTitle.setText(mWebChromeClient.Title);
                }
            };
        }

        Bundle bd = getIntent().getBundleExtra("NoticeParameter");
        if (bd != null) {
            noticeBean = (NoticeBean) bd.getSerializable("NoticeBean");
        }

        // When the extra is absent, isBack keeps its default of "".
        if(bundle.containsKey("isBack")){
            isBack = bundle.getString("isBack");
        }




    }

    List<String> titles = new ArrayList<>();

    private void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            webView.loadUrl(intent.getStringExtra("url"));
        }
    }

    /**
     * Updates the header text and appends every title passed in to titles, in call order and
     * including repeats.
     */
    public void setHeadTitle(String title) {
        TextView mTvTitle = (TextView) findViewById(R.id.mTvTitle);
        mTvTitle.setText(title);
        titles.add(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mIvTitleBack:
                finish();
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        if (ownTitleHandler != null) {
            // Drops pending title messages so none reaches the handler after this activity is
            // gone.
            ownTitleHandler.removeCallbacksAndMessages(null);
            // Clears the static only if no newer instance has replaced it, so another live
            // WebViewActivity keeps its handler.
            if (TitleHandler == ownTitleHandler) {
                TitleHandler = null;
            }
        }
        super.onDestroy();
    }


}
