/*
 * Loads every saved printer whose camera is enabled and lays their camera feeds out two per row.
 * Each feed is a WebView that loads a bundled MJPEG HTML page chosen by theme and flip setting. A
 * play/pause menu item toggles all feeds together by running JavaScript in each WebView, and a
 * snapshot item, visible only while paused, asks each page to build an image layer. isPlaying
 * tracks the current state, and onPause saves it in isPrePlaying so onResume restarts the feeds
 * only if they were running. Tapping a printer's icon or name hands that printer to DataManager
 * and opens MainActivity.
 */
package com.pellador.klipperoid;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.pellador.klipperoid.fragment.dashboard.JavaScriptInterface;
import com.pellador.klipperoid.fragment.dashboard.MyWebViewClient;
import com.pellador.klipperoid.network.RetrofitClient;
import com.pellador.klipperoid.util.DBManager;
import com.pellador.klipperoid.util.DataManager;
import com.pellador.klipperoid.util.MyLog;
import com.pellador.klipperoid.util.Printer;
import com.pellador.klipperoid.util.Utils;

import java.util.ArrayList;

public class CameraActivity extends AppCompatActivity {
    MyLog myLog;
    DataManager dataManager;
    DBManager dbManager;
    Menu menu;
    ArrayList<Printer> printerList;
    ArrayList<WebView> webViewList;
    /**
     * True while feeds are considered running; initialize sets it even when no printer was found.
     */
    boolean isPlaying;
    /**
     * Snapshot of isPlaying taken in onPause, read back in onResume.
     */
    boolean isPrePlaying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        this.myLog = new MyLog(this, CameraActivity.class);
        this.myLog.i("onCreate()");
        this.dbManager = DBManager.getInstance(this);
        this.dataManager = DataManager.getDataManager(this);
        // Must run before initialize, which builds one card per entry of printerList.
        getAllPrinters();
        initialize(findViewById(R.id.base_layout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_menu_camera, menu);
        this.menu = menu;
        Utils.menuIconColor(menu.findItem(R.id.action_snapshot), getResources().getColor(R.color.action_icon_cyan));
        // Hidden at first because initialize leaves the feeds playing.
        menu.findItem(R.id.action_snapshot).setVisible(false);
        Utils.menuIconColor(menu.findItem(R.id.action_play), getResources().getColor(R.color.action_icon_cyan));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_play:
                // The icon shows the action the next tap will take: play while paused, pause while
                // playing.
                if (this.isPlaying) {
                    pauseCamera();
                    this.menu.findItem(R.id.action_snapshot).setVisible(true);
                    Utils.menuIconResourceColor(this.menu.findItem(R.id.action_play), R.drawable.ic_baseline_play_arrow_24, getResources().getColor(R.color.action_icon_cyan));
                    break;
                } else {
                    resumeCamera();
                    this.menu.findItem(R.id.action_snapshot).setVisible(false);
                    Utils.menuIconResourceColor(this.menu.findItem(R.id.action_play), R.drawable.ic_baseline_pause_24, getResources().getColor(R.color.action_icon_cyan));
                    break;
                }
            case R.id.action_snapshot:
                takeSnapshot();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        this.myLog.i("onResume()");
        // On the first start this is still false, so no resume script is sent; the pages start
        // streaming from their own load.
        if (this.isPrePlaying) {
            resumeCamera();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        this.myLog.i("onPause()");
        this.isPrePlaying = this.isPlaying;
        if (this.isPrePlaying) {
            pauseCamera();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        this.myLog.i("onDestroy()");
        super.onDestroy();
    }

    private void getAllPrinters() {
        this.printerList = new ArrayList<>();
        Cursor cursor = this.dbManager.fetch_allPrinters();
        // A null or empty cursor leaves printerList empty, so no rows are inflated; the do-while
        // needs moveToFirst to have placed the cursor on a row.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                Printer printer = new Printer(this, cursor);
                // Printers with the camera disabled are skipped, so they never get a card.
                if (printer.isCamEnable()) {
                    this.printerList.add(printer);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
    }

    private void initialize(LinearLayout layout) {
        this.webViewList = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        int index = 0;
        // Each pass inflates one row and fills its second slot only if another printer remains.
        // With 3 printers, the first pass fills printers 0 and 1 (index becomes 2) and the second
        // fills printer 2 in slot one only (index becomes 3), ending the loop.
        while (true) {
            if (index < this.printerList.size()) {
                LinearLayout item = (LinearLayout) inflater.inflate(R.layout.list_item_camera, null);
                layout.addView(item);
                setting(this.printerList.get(index), item.findViewById(R.id.camera_card_1), item.findViewById(R.id.ibtn_printer1), item.findViewById(R.id.text_printer_name1), item.findViewById(R.id.camera_view1));
                int index2 = index + 1;
                if (index2 < this.printerList.size()) {
                    setting(this.printerList.get(index2), item.findViewById(R.id.camera_card_2), item.findViewById(R.id.ibtn_printer2), item.findViewById(R.id.text_printer_name2), item.findViewById(R.id.camera_view2));
                    index = index2 + 1;
                } else {
                    index = index2;
                }
            } else {
                // Marked playing so the first tap on play pauses.
                this.isPlaying = true;
                return;
            }
        }
    }

    private void setting(Printer printer, CardView cardView, ImageView imageView, TextView textView, WebView webView) {
        cardView.setVisibility(View.VISIBLE);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraActivity.this.startMainActivity(printer);
            }
        };
        imageView.setOnClickListener(listener);
        textView.setOnClickListener(listener);
        // An empty name falls back to the printer's address as the label.
        if (printer.getName().length() > 0) {
            textView.setText(printer.getName());
        } else {
            textView.setText(printer.getAddress());
        }
        showCamera(printer, webView);
        // Added even when showCamera returned early, so pause, resume and snapshot scripts are
        // sent to that WebView too.
        this.webViewList.add(webView);
    }

    private void showCamera(Printer printer, WebView webView) {
        String url;
        // With an invalid address the WebView is left hidden and unloaded.
        if (!RetrofitClient.isValidUrl(printer.getPrinterAddressUrl())) {
            return;
        }
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavaScriptInterface(this), "AndroidFunction");
        // The client receives the derived snapshot or stream URL and the adaptive-mode preference.
        webView.setWebViewClient(new MyWebViewClient(this, getCameraUrl(printer), this.dataManager.loadCameraMonitorAdaptiveMode()));
        if (this.dataManager.loadIsDarkTheme()) {
            url = "file:///android_asset/mjpeg_adaptive_dark";
        } else {
            url = "file:///android_asset/mjpeg_adaptive";
        }
        // Flip codes 1, 2 and 3 add a suffix and any other value keeps the plain page; dark theme
        // with code 3 gives mjpeg_adaptive_dark_flip_XY.html.
        switch (printer.getCamFlip()) {
            case 1:
                url = url + "_flip_X";
                break;
            case 2:
                url = url + "_flip_Y";
                break;
            case 3:
                url = url + "_flip_XY";
                break;
        }
        webView.loadUrl(url + ".html");
    }

    private void takeSnapshot() {
        for (WebView webView : this.webViewList) {
            // Runs a function defined in the loaded asset page.
            webView.loadUrl("javascript:createImageLayer()");
        }
    }

    private void pauseCamera() {
        this.isPlaying = false;
        for (WebView webView : this.webViewList) {
            webView.loadUrl("javascript:pauseStream()");
        }
    }

    private void resumeCamera() {
        this.isPlaying = true;
        for (WebView webView : this.webViewList) {
            webView.loadUrl("javascript:resumeStream()");
        }
    }

    private void startMainActivity(Printer printer) {
        this.myLog.d("Action: start main activity");
        this.dataManager.setPrinter(printer);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    private String getCameraUrl(Printer printer) {
        String front_url = getHostUrl(printer);
        String camUrl = printer.getCamUrl();
        int index = camUrl.indexOf("=");
        String back_url = camUrl.substring(0, index + 1);
        String cameraUrl = front_url + back_url + "snapshot";
        // Camera modes above 1 request the stream instead of the snapshot.
        if (printer.getCamMode() > 1) {
            cameraUrl = front_url + back_url + "stream";
        }
        this.myLog.d("getCameraUrl: " + cameraUrl);
        return cameraUrl;
    }

    public String getHostUrl(Printer printer) {
        String url = printer.getAddress();
        // Only one trailing slash is removed, so the port can be appended directly.
        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        String port = printer.getPort();
        // An empty port returns the host alone.
        if (port.length() > 0) {
            return url + ":" + port;
        }
        return url;
    }
}
