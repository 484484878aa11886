/*
 * Saves four printers with the same host, one of them with its camera off and one with its camera
 * flipped, then opens CameraActivity. It checks that only the camera printers are laid out, two to
 * a row; that the flipped one loads the flipped player page; that the play and snapshot items send
 * JavaScript to the player; and that tapping a printer's name makes it current and opens the main
 * screen.
 */
package com.pellador.klipperoid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.pellador.klipperoid.util.DBManager;
import com.pellador.klipperoid.util.DataManager;
import com.pellador.klipperoid.util.Printer;

import org.junit.Test;


/**
 * The camera screen of the camera-enabled printers.
 */
public class CameraScreenTest extends AppHarness {

    @Test
    public void camerasTwoPerRowPlayPauseSnapshotAndOpen() throws Exception {
        DBManager db = DBManager.getInstance(context);
        for (String name : new String[]{"Voron", "Prusa", "NoCamera", "Ender"}) {
            Printer printer = new Printer(context, name, "http://127.0.0.1", String.valueOf(host.getPort()), "");
            // Only the printer named "NoCamera" has its camera off, so the screen should list just
            // the other three.
            printer.setCamEnable(!name.equals("NoCamera"));
            // A flip value of 1 must select the player page whose name ends in flip_X.
            printer.setCamFlip(name.equals("Prusa") ? 1 : 0);
            db.insert_printer(printer);
        }
        CameraActivity activity = launch(CameraActivity.class);
        View root = activity.getWindow().getDecorView();
        LinearLayout base = root.findViewById(R.id.base_layout);
        // Three cameras at two per row give two rows, and the second card of the last row is
        // hidden.
        assertEquals(2, base.getChildCount());
        assertEquals("Voron\nPrusa\nEnder\n", screenText(base));
        assertEquals(View.GONE, base.getChildAt(1).findViewById(R.id.camera_card_2).getVisibility());
        WebView prusa = base.getChildAt(0).findViewById(R.id.camera_view2);
        assertEquals("file:///android_asset/mjpeg_adaptive_dark_flip_X.html", shadowOf(prusa).getLastLoadedUrl());

        Menu menu = field(activity, "menu");
        // Play toggles the stream, so the first tap pauses it and the second resumes it; each
        // action loads a javascript: URL into every player, and one player is checked.
        activity.onOptionsItemSelected(menu.findItem(R.id.action_play));
        assertEquals("javascript:pauseStream()", shadowOf(prusa).getLastLoadedUrl());
        activity.onOptionsItemSelected(menu.findItem(R.id.action_snapshot));
        assertEquals("javascript:createImageLayer()", shadowOf(prusa).getLastLoadedUrl());
        activity.onOptionsItemSelected(menu.findItem(R.id.action_play));
        assertEquals("javascript:resumeStream()", shadowOf(prusa).getLastLoadedUrl());

        // The first name in the second row belongs to the third camera printer, so it becomes the
        // saved printer.
        click(base.getChildAt(1), R.id.text_printer_name1);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Ender", DataManager.getDataManager(context).loadPrinterName());
    }
}
