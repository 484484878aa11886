/*
 * Receives OkHttp WebSocket events and logs each one through MyLog. onOpen stores the open socket
 * and creates a Gson instance, so both stay null until the connection opens. Incoming text and
 * binary frames are only logged, not parsed or passed to the stored MainViewModel.
 */
package com.pellador.klipperoid.network;

import android.content.Context;

import com.pellador.klipperoid.util.MainViewModel;
import com.pellador.klipperoid.util.MyLog;
import com.google.gson.Gson;

import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

public class WebSocketListener extends okhttp3.WebSocketListener {
    Context context;
    WebSocket webSocket;
    MyLog myLog;

    Gson gson;

    MainViewModel mainViewModel;

    public WebSocketListener(Context context, MainViewModel mainViewModel) {
        this.context = context;
        this.mainViewModel = mainViewModel;
        myLog = new MyLog(context, WebSocketListener.class);
        myLog.i("WebSocketListener Constructed");
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        myLog.i("onOpen()");

        // Keeps the socket OkHttp opened so other code can send on it; before onOpen the field is
        // null.
        this.webSocket = webSocket;
        gson = new Gson();
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        myLog.d("onMessage string() : " + text);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
        // ByteString's toString prints a summary of the frame, not decoded text.
        myLog.d("onMessage bytes() : " + bytes);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        myLog.i("onClosing() : " + reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        // getMessage() can return null, which string concatenation logs as "null".
        myLog.e("onFailure() : " + t.getMessage());
    }
}
