/*
 * Once the page finishes loading, this WebViewClient drives the page's own script. It passes in
 * the camera URL, switches on adaptive mode when the flag was given, and then creates the image
 * layer. The calls are issued in that order, so the page receives the URL and mode before the
 * layer is created.
 */
package com.pellador.klipperoid.fragment.dashboard;

import android.content.Context;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {
    private Context context;
    private String cameraUrl;
    private boolean isAdaptiveMode;

    public MyWebViewClient(Context context, String cameraUrl, boolean isAdaptiveMode) {
        this.context = context;
        this.cameraUrl = cameraUrl;
        this.isAdaptiveMode = isAdaptiveMode;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.loadUrl("javascript:setCameraUrl('" + cameraUrl + "')");
        if (isAdaptiveMode) view.loadUrl("javascript:setAdaptiveMode()");
        view.loadUrl("javascript:createImageLayer()");
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }
}
