/*
 * Shows a web page whose address and title come from the intent extras "webview_url" and
 * "webview_title". If the address is empty the activity closes at once and no WebView is set up.
 * Otherwise the WebView is configured with JavaScript, DOM storage, no caching and zoom, then
 * loads the address. The back key and onClick both step back through the page history first, and
 * only leave the screen when there is none. onDestroy detaches and destroys the WebView.
 */
package com.lornevio.shipper_app.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.lornevio.shipper_app.R;
import com.lornevio.shipper_app.ui.activity.base.BaseActivity;

public class WebviewActivity extends BaseActivity implements View.OnClickListener {

    private String url;
    private String title;
    private WebView webView;
    private ViewGroup container;

    WebChromeClient chromeClient = new WebChromeClient();

    WebViewClient defaultViewClient = new WebViewClient();

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }
    };

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initViewsAndEvents() {
        url = getIntent().getStringExtra("webview_url");
        title = getIntent().getStringExtra("webview_title");

        // titleView is looked up from the toolbar_title id in BaseActivity.setContentView; the
        // title is set before the URL check.
        titleView.setText(title);
        // A null or empty URL finishes the screen without touching the WebView, so webView stays
        // null and onDestroy skips its cleanup.
        if(TextUtils.isEmpty(url)){
            this.finish();
        }else{
            initViews();
        }
    }

    protected void initViews() {
        // The cast requires the container id in activity_webview to be a LinearLayout.
        container = (LinearLayout) findViewById(R.id.container);
        webView = (WebView)findViewById(R.id.id_webview_out);
        // Settings and clients are applied before loadUrl, so the first load already uses them.
        configureWebView();
        webView.loadUrl(url);

    }

    @Override
    protected boolean shouldShowBackButton() {
        // Returning true makes BaseActivity.setContentView enable the home-as-up button; the title
        // is also applied here.
        titleView.setText(title);
        return true;
    }

    protected void configureWebView() {
        webView.requestFocus(View.FOCUS_DOWN);
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode lay the page out at its own width and zoom out to fit
        // the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);
        // With the app cache off and LOAD_NO_CACHE, each load goes to the network instead of
        // reusing cached content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            // The WebView is taken out of its parent before destroy() is called.
            container.removeView(webView);
            container.removeAllViews();
            webView.destroy();
            webView = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, the back key moves back one page and returning true consumes
        // the key so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // The click steps back through page history the same way and closes the screen only when
        // no earlier page remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
