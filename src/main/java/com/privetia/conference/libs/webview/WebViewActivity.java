/*
 * Opens a URL in a WebView. loadUrl packs url, title and showToolbar into an Intent, and onCreate
 * reads them back, sets up the toolbar, and attaches a chrome client that drives the progress bar
 * and, when needed, the title. Back steps through the page history before closing, and onDestroy
 * releases the WebView.
 */
package com.privetia.conference.libs.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privetia.conference.R;
import com.privetia.conference.ui.base.BaseActivity;

/**
 * In-app browser: shows a page in a WebView under a toolbar with the title.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Kept as a field so onBackPressed and onDestroy can reach it. It is null before onCreate sets
     * it, so both methods check it.
     */
    private WebView webView;
    /**
     * A null or empty value lets the page's own title fill the toolbar.
     */
    private String title;

    /**
     * Opens url with title in the toolbar (an empty title is replaced by the page's own);
     * showToolbar false hides the toolbar. The optional tag names the caller and is not read.
     */
    public static void loadUrl(Context context, String url, String title, boolean showToolbar, String... tag) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("showToolbar", showToolbar);
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        title = getIntent().getStringExtra("title");
        Toolbar toolbar = initToolBarAsHome(title);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The ActionBar's built-in title is switched off. The toolbar_title view shows a page
            // title only when the intent gave none.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The default of true shows the toolbar when the extra is missing.
        if (!getIntent().getBooleanExtra("showToolbar", true)) {
            toolbar.setVisibility(View.GONE);
        }
        final TextView titleView = (TextView) findViewById(R.id.toolbar_title);
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.pb_web);
        webView = (WebView) findViewById(R.id.wv_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links open in this view, not in another browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar stays visible while loading and hides once progress reaches 100.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Reads the field, so a title given by the caller is never replaced.
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(pageTitle);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page first and closes the activity only when there is no
        // history left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Releases the WebView's resources before the activity goes.
            webView.destroy();
        }
        super.onDestroy();
    }
}
