/*
 * Uses a bare WebView as the content under BaseTitleActivity's bar. It takes its title from the
 * "title" extra and loads a path appended to the base_url string resource.
 */
package com.solroza.mbxh.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.solroza.mbxh.R;
import com.solroza.mbxh.ui.base.BaseTitleActivity;

/**
 * Web page screen: type 3 shows the lottery page, type 4 the page of the banner with the String "id".
 */
public class WebViewActivity extends BaseTitleActivity {

    private WebView webView;

    @Override
    protected View getLayoutResView() {
        // The field is set here because BaseTitleActivity calls getLayoutResView before initView,
        // which then loads pages into it.
        webView = new WebView(this);
        return webView;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setOnTitle(getIntent().getStringExtra("title"));
        setIBtnLeft(R.mipmap.icon_nav_back);
        int type = getIntent().getIntExtra("type", 0);
        String url = getString(R.string.base_url);
        // Any other type, including the default 0, loads nothing and leaves the page blank.
        if (type == 3) {
            webView.loadUrl(url + "h5/lottery");
        } else if (type == 4) {
            // A missing "id" extra is concatenated as the text null.
            webView.loadUrl(url + "h5/banner?id=" + getIntent().getStringExtra("id"));
        }
    }
}
