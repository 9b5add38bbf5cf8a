/*
 * Shows a bundled HTML page by putting its URL and title on the launch intent before
 * WebviewActivity's own onCreate runs.
 */
package com.lornevio.shipper_app.ui.activity;

import android.os.Bundle;

/**
 * 帮助：应用内的 help.html 页面
 */
public class HelpActivity extends WebviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("webview_url", "file:///android_asset/help.html").putExtra("webview_title", "帮助");
        super.onCreate(savedInstanceState);
    }
}
