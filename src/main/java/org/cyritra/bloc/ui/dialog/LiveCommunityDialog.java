/*
 * Builds a dialog whose only content is a WebView that fills it. The page is loaded later through
 * setCommunityUrl, which may be called any time after construction.
 */
package org.cyritra.bloc.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The SDK's web-page dialog: shows a community page of the community server full screen.
 */
public class LiveCommunityDialog extends Dialog {
    /** The live room the page belongs to, if any. */
    final String rid;
    private final WebView webView;

    public LiveCommunityDialog(Context context, int themeResId, boolean cancelOnTouchOutside, String rid) {
        super(context, themeResId);
        this.rid = rid;
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        webView = new WebView(context);
        // A WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Pages may run JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCommunityUrl(String url) {
        webView.loadUrl(url);
    }
}
