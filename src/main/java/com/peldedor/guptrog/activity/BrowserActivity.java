/*
 * Shows the privacy policy in a WebView under a toolbar whose up button acts as back. onCreate
 * inflates the layout, then configures and loads the WebView before the toolbar is set. A progress
 * bar stays visible until the first page commits.
 */
package com.peldedor.guptrog.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.peldedor.guptrog.R;

import d.a.m;

/**
 * Shows one fixed page in a WebView: pageUrl.
 */
public class BrowserActivity extends m {
    private ProgressBar progressBar;
    private String pageUrl = "https://app-policy.example/privacy-policy/";

    private void setupToolbar() {
        Toolbar myToolbar = this.findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        getSupportActionBar().setTitle("Privacy policy");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupWebView() {
        progressBar = findViewById(R.id.progressBar);
        WebView webView = findViewById(R.id.webView);

        // Once the progress bar is hidden on the first commit, nothing in this class shows it
        // again for later links.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView and true is returned, so navigation stays
                // inside the activity.
                super.shouldOverrideUrlLoading(view, url);
                view.loadUrl(url);
                return true;
            }
        });

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load fetch from the network instead of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(pageUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        setupWebView();
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow closes the screen the same way as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
