/*
 * Walks the app's first run under Robolectric against the test printer host, printing each screen
 * and saving a screenshot. It launches the launcher activity and reports where it forwards, opens
 * MainActivity on the first-run dialog, fills in the Settings tab and connects, then opens the
 * dashboard. For each screen show prints the view tree, any open dialog and the link icon, and
 * draws the window into a PNG. Native graphics mode is needed for that drawing to produce real
 * pixels.
 */
package com.pellador.klipperoid;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric with the printer host stand-in. It shows the first
 * run, then connects through the Settings tab as a user would, and prints each screen and writes
 * its screenshot. Start runs it (its class name keeps surefire off it).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppHarness {

    @Test
    public void start() throws Exception {
        PrintersActivity launcher = launch(PrintersActivity.class);
        // The launcher only forwards; its next started activity names the screen it hands over to.
        System.out.println("Launcher PrintersActivity forwarded to " + shadowOf(launcher).getNextStartedActivity().getComponent().getShortClassName());
        MainActivity main = launch(MainActivity.class);
        // A fixed pause, unlike waitFor, lets replies and frames settle so the first screenshot
        // shows a finished screen.
        pause(2000);
        show(main, "first-run");

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        View root = main.getWindow().getDecorView();
        type(root, R.id.input_printer_name, "My Printer");
        type(root, R.id.input_host_address, "http://127.0.0.1");
        type(root, R.id.input_host_port, String.valueOf(host.getPort()));
        click(root, R.id.btn_connect);
        waitFor("connection", () -> MainActivity.connectionState == MainActivity.ConnectionState.CONNECTED);
        click(root, R.id.navigation_dashboard);
        // The status text is filled only after the dashboard gets a reply, so an empty field means
        // the screen is not ready.
        waitFor("printer status", () -> text(root, R.id.tv_printer_status).length() > 0);
        pause(2000);
        assertEquals("My Printer", main.getSupportActionBar().getTitle());
        show(main, "connected-dashboard");
    }

    /**
     * Always runs for the whole time, letting the main looper run one frame and then sleeping 50
     * ms on each pass; for 2000 ms that is about 30 to 40 passes.
     */
    private static void pause(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
    }

    /**
     * Needs a built menu whose link icon carries a PorterDuffColorFilter, or the cast below
     * throws. The screenshot goes to target/screenshots/NAME.png, replacing any earlier file of
     * that name.
     */
    private static void show(MainActivity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        System.out.println("\n=== Screen " + name + ": " + activity.getClass().getSimpleName()
                + ", title \"" + activity.getSupportActionBar().getTitle() + "\"");
        dump(decor, "");
        // getLatestDialog can return a dialog already dismissed, so the message is printed only
        // while it is showing.
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            System.out.println("  Dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText().toString().replace("\n", " "));
        }
        android.view.Menu menu = field(activity, "menu");
        android.graphics.drawable.Drawable link = menu.findItem(R.id.action_state_connection).getIcon();
        // Masking with 0xFFFFFF drops the alpha byte, so a colour of 0xFF4CAF50 prints as
        // "#4CAF50".
        System.out.println("  Link icon: " + activity.getResources().getResourceEntryName(shadowOf(link).getCreatedFromResId())
                + String.format(", colour #%06X", ((android.graphics.PorterDuffColorFilter) link.getColorFilter()).getColor() & 0xFFFFFF));
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        // Creates the folder on the first run; later runs find it in place.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Hidden views are skipped along with their whole subtree. A view is printed only if it has an
     * app id or non-empty text, indented two spaces per level of depth, with line breaks in its
     * text replaced by spaces.
     */
    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        // The > 0 test drops views without an id. A top byte of 0x7f marks the app's own
        // resources, whose names getResourceEntryName can look up; framework ids and generated ids
        // are left unnamed.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? "#" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView && ((TextView) view).getText().length() > 0 ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text.replace("\n", " "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dump(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
