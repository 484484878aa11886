/*
 * Drives MainActivity's action bar by handing items from its private menu straight to
 * onOptionsItemSelected, then checks what each item caused: G-code reaching the test host, a
 * browser intent, a started monitor service and its broadcasts, a printer chooser in multiple
 * mode, and the toast when the host is gone.
 */
package com.pellador.klipperoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.pellador.klipperoid.util.DBManager;
import com.pellador.klipperoid.util.DataManager;
import com.pellador.klipperoid.util.Printer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * The action bar of the main screen.
 */
public class ActionBarTest extends AppHarness {

    /**
     * Reads the activity's private "menu" field, so it works only once the menu has been built;
     * the one-frame idle afterwards lets posted work, such as a dialog or toast, appear before the
     * caller checks it.
     */
    private static void select(MainActivity main, int id) throws Exception {
        main.onOptionsItemSelected(AppHarness.<Menu>field(main, "menu").findItem(id));
        idle();
    }

    @Test
    public void emergencyStopWebUiAndMonitorToggle() throws Exception {
        // Saved before launch, so the monitor item is expected to be visible and to start the
        // service only when the test taps it.
        DataManager.getDataManager(context).saveMonitorAutoOn(false);
        MainActivity main = launchConnected();

        select(main, R.id.action_emergency_stop);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The stop is sent off the main thread, so the test polls the host's received commands for
        // M112 instead of checking right after the click.
        waitFor("emergency stop", () -> host.commands().contains("M112"));

        select(main, R.id.action_open_browser);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://127.0.0.1:" + host.getPort()), browser.getData());

        assertTrue(AppHarness.<Menu>field(main, "menu").findItem(R.id.action_monitor_main).isVisible());
        select(main, R.id.action_monitor_main);
        assertEquals(MonitorService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        // Under Robolectric a started service is only recorded, not run, so the test sends the
        // running notice itself; the toast and the notifications-off icon must follow from it.
        main.sendBroadcast(new Intent(MonitorService.BCM_NOTIFY_RUNNING));
        idle();
        assertTrue(MainActivity.isMonitorServiceRunning);
        assertEquals("Print status monitor: Start", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_baseline_notifications_off_24,
                shadowOf(AppHarness.<Menu>field(main, "menu").findItem(R.id.action_monitor_main).getIcon()).getCreatedFromResId());
        // A second tap while the monitor runs broadcasts the force-finish action; only the newest
        // broadcast is checked.
        select(main, R.id.action_monitor_main);
        java.util.List<Intent> sent = shadowOf(context).getBroadcastIntents();
        assertEquals(MonitorService.BCM_FORCE_FINISH, sent.get(sent.size() - 1).getAction());

        // An emergency stop that does not reach the host is reported.
        host.stop();
        // With the host stopped, the same confirm flow must end in the failure toast, which
        // arrives asynchronously and so is polled.
        select(main, R.id.action_emergency_stop);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("failed emergency stop", () -> "Fail to emergency stop".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void multipleModeSwitchesPrinter() throws Exception {
        DataManager dataManager = DataManager.getDataManager(context);
        // Multiple mode makes the browser item offer the saved printers instead of opening a page.
        dataManager.saveMultipleMode(true);
        dataManager.saveLatestVersion(200301);
        DBManager db = DBManager.getInstance(context);
        Printer first = new Printer(context, "First", "http://127.0.0.1", String.valueOf(host.getPort()), "");
        // insert_printer returns the new row id, stored on the Printer so it can be compared with
        // the saved printer id.
        first.setId(db.insert_printer(first));
        Printer second = new Printer(context, "Second", "http://127.0.0.1", String.valueOf(host.getPort()), "");
        second.setId(db.insert_printer(second));
        dataManager.setPrinter(first);
        MainActivity main = launch(MainActivity.class);
        waitFor("connection", () -> MainActivity.connectionState == MainActivity.ConnectionState.CONNECTED);

        select(main, R.id.action_open_browser);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, choices.getCount());
        // Row 1 is the printer named "Second"; choosing it saves it as current, finishes this
        // activity and starts MainActivity again.
        shadowOf(choices).performItemClick(1);
        idle();
        assertEquals("Second", dataManager.loadPrinterName());
        assertEquals(second.getId(), dataManager.loadPrinterId());
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
