/*
 * Checks the printer list of multiple-printer mode: adding, editing, opening and deleting
 * printers, each row's live status and emergency stop, the camera and monitor menu items, the
 * recheck state after a bad API key, and starting the monitor service while a printer prints. The
 * @Before method turns multiple mode on and stores 200301 as the latest version, the value
 * SettingsTest shows the notice dialog storing when confirmed. Printers are stored straight
 * through DBManager or added through the form, and rows are found by printer name.
 */
package com.pellador.klipperoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import com.pellador.klipperoid.util.DBManager;
import com.pellador.klipperoid.util.DataManager;
import com.pellador.klipperoid.util.Printer;
import com.pellador.klipperoid.util.PrinterMonitor;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


/**
 * The printer list of multiple-printer mode.
 */
public class PrintersTest extends AppHarness {
    private DataManager dataManager;

    @Before
    public void multipleMode() {
        dataManager = DataManager.getDataManager(context);
        dataManager.saveMultipleMode(true);
        dataManager.saveLatestVersion(200301);
    }

    /**
     * Opens the row's menu and calls its item listener directly with the chosen option, then lets
     * the main looper run.
     */
    private static void popup(View row, int option) {
        row.findViewById(R.id.iv_printer_list_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(option));
        idle();
    }

    /**
     * Returns the id insert_printer gives the new row.
     */
    private long addPrinter(String name, int port) {
        Printer printer = new Printer(context, name, "http://127.0.0.1", String.valueOf(port), "");
        return DBManager.getInstance(context).insert_printer(printer);
    }

    @Test
    public void addEditDeleteAndOpenPrinters() throws Exception {
        PrintersActivity activity = launch(PrintersActivity.class);
        View root = activity.getWindow().getDecorView();
        // An empty list shows the add form, with port 80 filled in.
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_add_printer).getVisibility());
        assertEquals("80", input(root, R.id.input_host_port));

        type(root, R.id.input_host_address, "http://127.0.0.1");
        // Without a name the printer is refused with a toast and the form stays.
        click(root, R.id.btn_add_printer);
        assertEquals("Please input printer name and address", ShadowToast.getTextOfLatestToast());
        type(root, R.id.input_printer_name, "Voron");
        type(root, R.id.input_host_port, String.valueOf(host.getPort()));
        click(root, R.id.btn_add_printer);
        // A successful add hides the form.
        assertEquals(View.GONE, root.findViewById(R.id.layout_add_printer).getVisibility());
        waitFor("live status", () -> row(root, R.id.rv_printers, "Voron") != null
                && text(row(root, R.id.rv_printers, "Voron"), R.id.tv_printer_status).equals("standby"));
        View row = row(root, R.id.rv_printers, "Voron");
        // The row shows address and port joined by a colon.
        assertEquals("http://127.0.0.1:" + host.getPort(), text(row, R.id.tv_printer_address));
        assertTrue(text(row, R.id.tv_temp_extruder).matches("\\d+"));
        // Emergency stop asks for confirmation and then sends M112.
        row.findViewById(R.id.iv_emergency_stop).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("emergency stop", () -> host.commands().contains("M112"));

        // Edit fills the form with the stored name.
        popup(row, R.id.option_edit);
        assertEquals("Voron", input(root, R.id.input_printer_name));
        type(root, R.id.input_printer_name, "Prusa");
        click(root, R.id.btn_edit_printer);
        waitFor("renamed", () -> row(root, R.id.rv_printers, "Prusa") != null);
        // The row keeps its database id in a text view, read back here to check the stored name.
        long id = Long.parseLong(text(row(root, R.id.rv_printers, "Prusa"), R.id.printerId));
        assertEquals("Prusa", new Printer(context, DBManager.getInstance(context).fetch_aPrinter(id)).getName());

        // Opening a printer stores it as the selected printer by name and id and starts
        // MainActivity.
        row(root, R.id.rv_printers, "Prusa").performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Prusa", dataManager.loadPrinterName());
        assertEquals(id, dataManager.loadPrinterId());

        // Delete asks for confirmation, then removes both the row and the stored printer.
        popup(row(root, R.id.rv_printers, "Prusa"), R.id.option_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(row(root, R.id.rv_printers, "Prusa"));
        assertEquals(0, DBManager.getInstance(context).getPrinterCount());
    }

    @Test
    public void emergencyStopRefreshCameraAndMonitor() throws Exception {
        // Auto-monitor is off here so the service is only started from the menu.
        dataManager.saveMonitorAutoOn(false);
        addPrinter("Voron", host.getPort());
        // Port 1 cannot be reached, so this row gets the link-off icon and no standby details.
        addPrinter("Offline", 1);
        PrintersActivity activity = launch(PrintersActivity.class);
        View root = activity.getWindow().getDecorView();
        waitFor("connected row", () -> row(root, R.id.rv_printers, "Voron") != null
                && row(root, R.id.rv_printers, "Voron").findViewById(R.id.iv_emergency_stop).getVisibility() == View.VISIBLE);
        waitFor("offline row", () -> shadowOf(((android.widget.ImageView) row(root, R.id.rv_printers, "Offline")
                .findViewById(R.id.iv_connection_state)).getDrawable()).getCreatedFromResId() == R.drawable.ic_baseline_link_off_24);
        assertEquals(View.GONE, row(root, R.id.rv_printers, "Offline").findViewById(R.id.layout_standby).getVisibility());

        row(root, R.id.rv_printers, "Voron").findViewById(R.id.iv_emergency_stop).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("emergency stop", () -> host.commands().contains("M112"));

        // The camera item is hidden while no printer has its camera enabled.
        assertFalse(AppHarness.<Menu>field(activity, "menu").findItem(R.id.action_camera).isVisible());
        // Id 1 is the first printer inserted, Voron.
        Printer voron = new Printer(context, DBManager.getInstance(context).fetch_aPrinter(1));
        voron.setCamEnable(true);
        DBManager.getInstance(context).update_printer(voron);
        // Refresh reloads the printers, which shows the camera item now that Voron has a camera.
        activity.onOptionsItemSelected(AppHarness.<Menu>field(activity, "menu").findItem(R.id.action_refresh_printer));
        assertTrue(AppHarness.<Menu>field(activity, "menu").findItem(R.id.action_camera).isVisible());
        activity.onOptionsItemSelected(AppHarness.<Menu>field(activity, "menu").findItem(R.id.action_camera));
        assertEquals(CameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        assertTrue(AppHarness.<Menu>field(activity, "menu").findItem(R.id.action_monitor).isVisible());
        activity.onOptionsItemSelected(AppHarness.<Menu>field(activity, "menu").findItem(R.id.action_monitor));
        assertEquals(MonitorService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // The running broadcast the service would send sets the static flag and swaps the monitor
        // icon to notifications-off.
        activity.sendBroadcast(new Intent(MonitorService.BCM_NOTIFY_RUNNING));
        idle();
        assertTrue(PrintersActivity.isMonitorServiceRunning);
        assertEquals(R.drawable.ic_baseline_notifications_off_24, shadowOf(AppHarness.<Menu>field(activity, "menu").findItem(R.id.action_monitor).getIcon()).getCreatedFromResId());
    }

    @Test
    public void errorRepliesTurnAPrinterToRecheck() throws Exception {
        // The host is started with the key "k3y" and the printer stored with the same key, so it
        // connects first.
        startHost(0, "k3y");
        DBManager.getInstance(context).insert_printer(new Printer(context, "Voron", "http://127.0.0.1", String.valueOf(host.getPort()), "k3y"));
        PrintersActivity activity = launch(PrintersActivity.class);
        PrinterMonitor monitor = AppHarness.<List<PrinterMonitor>>field(activity, "printerMonitorList").get(0);
        waitFor("connection", () -> monitor.getConnectionState() == PrinterMonitor.ConnectionState.CONNECTED);
        // The monitor reads the key from its Printer on later requests, so a wrong key makes the
        // host's error replies move it to RECHECK.
        monitor.getPrinter().setApiKey("wrong");
        waitFor("recheck", () -> monitor.getConnectionState() == PrinterMonitor.ConnectionState.RECHECK);
    }

    @Test
    public void autoMonitorStartsTheServiceWhileAPrinterPrints() throws Exception {
        // Auto-monitor keeps its default here, and the started print is what makes the activity
        // start the service.
        addPrinter("Voron", host.getPort());
        hostApi().postStartPrint("", "benchy.gcode").execute();
        PrintersActivity activity = launch(PrintersActivity.class);
        // The monitor item is hidden at this point, so the service start below comes from
        // auto-monitor and not the menu.
        assertFalse(AppHarness.<Menu>field(activity, "menu").findItem(R.id.action_monitor).isVisible());
        waitFor("monitor service started", () -> {
            Intent service = shadowOf(activity).getNextStartedService();
            return service != null && service.getComponent().getClassName().equals(MonitorService.class.getName());
        });
    }
}
