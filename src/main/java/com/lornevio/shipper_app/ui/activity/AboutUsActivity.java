/*
 * Shows a bundled HTML page by putting its URL and title on the launch intent before
 * WebviewActivity's own onCreate runs.
 */
package com.lornevio.shipper_app.ui.activity;

import android.os.Bundle;

/**
 * 关于我们：应用内的 about.html 页面
 */
public class AboutUsActivity extends WebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("webview_url", "file:///android_asset/about.html").putExtra("webview_title", "关于我们");
        super.onCreate(savedInstanceState);
    }
}
