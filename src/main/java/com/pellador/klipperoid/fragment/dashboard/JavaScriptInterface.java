/*
 * Exposes two methods marked @JavascriptInterface, which script in a WebView page can call once
 * this object is registered: one logs a loaded image number, and the other shows a long toast.
 */
package com.pellador.klipperoid.fragment.dashboard;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class JavaScriptInterface {
    private Context context;
    private String TAG = "JavaScriptInterface";

    public JavaScriptInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void onImageLoaded(int imageNumber) {
        Log.d(TAG, "onImageLoaded: " + imageNumber);
    }

    @JavascriptInterface
    public void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
