/*
 * Checks the print monitor service and the notifications it posts. One test lets the service run
 * on its own timer against a live host, posting a single-printer notification and stopping on a
 * broadcast request; another stops the timer and monitors through reflection, sets monitor fields
 * by hand and calls updateNotification, so each transition is a single step; a third checks a bare
 * PrintingMonitor. The controller field carries the running service to the @After method, which
 * destroys it unless a test already did.
 */
package com.pellador.klipperoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.pellador.klipperoid.util.DBManager;
import com.pellador.klipperoid.util.DataManager;
import com.pellador.klipperoid.util.Printer;
import com.pellador.klipperoid.util.PrintingMonitor;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Method;
import java.util.List;

/**
 * The print monitor service and its notifications.
 */
public class MonitorServiceTest extends AppHarness {
    /**
     * In single-printer mode the one notification uses the first id and the group summary the
     * second; in multiple mode each printer's notification uses its printer id, as
     * title(voron.getPrinterId()) shows.
     */
    private static final int SINGLE_PRINTER = Integer.MAX_VALUE - 2, SUMMARY = Integer.MAX_VALUE - 1;
    private ServiceController<MonitorService> controller;

    @After
    public void stopService() {
        // Tests that destroy the service themselves set the controller to null so it is not
        // destroyed twice.
        if (controller != null) controller.destroy();
    }

    private NotificationManager notifications() {
        return context.getSystemService(NotificationManager.class);
    }

    /**
     * Gives null when no notification with that id is posted, so callers can assert that one was
     * removed.
     */
    private String title(int id) {
        Notification notification = shadowOf(notifications()).getNotification(id);
        return notification == null ? null : notification.extras.getString(Notification.EXTRA_TITLE);
    }

    @Test
    public void notifiesPrintStatesAndStopsOnRequest() throws Exception {
        useHost("Voron");
        hostApi().postStartPrint("", "benchy.gcode").execute();
        controller = Robolectric.buildService(MonitorService.class).create().startCommand(0, 1);
        MonitorService service = controller.get();
        // The service runs in the foreground with this fixed title.
        assertEquals("Print status monitor is running",
                shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));

        // The service's timer thread cancels a notification before it posts the next state, so the
        // title may be missing for a moment.
        waitFor("printing notification", () -> String.valueOf(title(SINGLE_PRINTER)).matches("printing  \\d+%"));
        // The printing notification's text is the file name.
        assertEquals("benchy.gcode", shadowOf(notifications()).getNotification(SINGLE_PRINTER).extras.getString(Notification.EXTRA_TEXT));
        // The service announces that it is running by broadcasting BCM_NOTIFY_RUNNING.
        assertTrue(shadowOf(context).getBroadcastIntents().stream().anyMatch(i -> MonitorService.BCM_NOTIFY_RUNNING.equals(i.getAction())));

        // The pause is made on the host, so the paused title can only come from the service
        // reading it back.
        hostApi().postPausePrint("").execute();
        waitFor("paused notification", () -> String.valueOf(title(SINGLE_PRINTER)).matches("paused  \\d+%"));

        // The service's timer runs on its own thread, so real time is left to pass before the stop
        // request.
        Thread.sleep(2600);
        // A force-finish broadcast makes the service stop itself, send BCM_NOTIFY_FINISH last and
        // remove its printer notification.
        context.sendBroadcast(new Intent(MonitorService.BCM_FORCE_FINISH));
        idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        controller = null;
        List<Intent> sent = shadowOf(context).getBroadcastIntents();
        assertEquals(MonitorService.BCM_NOTIFY_FINISH, sent.get(sent.size() - 1).getAction());
        assertNull(title(SINGLE_PRINTER));
    }

    /**
     * Drives the service's monitors by hand, as its own simulation does, one update per step.
     */
    @Test
    public void notificationTransitionsSummaryAndDismissal() throws Exception {
        // Multiple mode with two stored printers gives the service one monitor each; the test
        // treats the first as Voron and the second as Prusa.
        DataManager.getDataManager(context).saveMultipleMode(true);
        DBManager db = DBManager.getInstance(context);
        for (String name : new String[]{"Voron", "Prusa"}) db.insert_printer(new Printer(context, name, "http://127.0.0.1", "1", ""));
        controller = Robolectric.buildService(MonitorService.class).create().startCommand(0, 1);
        MonitorService service = controller.get();
        // With the update timer stopped, notifications change only through the update calls made
        // by this test.
        Method stopTimer = MonitorService.class.getDeclaredMethod("stopUpdateTimer");
        stopTimer.setAccessible(true);
        stopTimer.invoke(service);
        Method update = MonitorService.class.getDeclaredMethod("updateNotification");
        update.setAccessible(true);
        List<PrintingMonitor> monitors = field(service, "monitorList");
        // Stopping each monitor keeps live data from overwriting the values set below; the sleep
        // and idle let work already started settle.
        for (PrintingMonitor monitor : monitors) monitor.stopMonitor();
        Thread.sleep(500);
        idle();
        PrintingMonitor voron = monitors.get(0), prusa = monitors.get(1);

        set(voron, "printing", 42);
        update.invoke(service);
        // One printing printer gets its own notification and no summary.
        assertEquals("printing  42%", title(voron.getPrinterId()));
        assertNull(shadowOf(notifications()).getNotification(SUMMARY));

        set(prusa, "printing", 10);
        update.invoke(service);
        // A second printing printer adds the group summary.
        assertEquals("printing  10%", title(prusa.getPrinterId()));
        assertEquals("Monitoring printing status",
                shadowOf(notifications()).getNotification(SUMMARY).extras.getString(Notification.EXTRA_TITLE_BIG));

        // After a printing notification is dismissed, new progress in the same state is not posted
        // again.
        dismiss(voron, "printing");
        set(voron, "printing", 50);
        update.invoke(service);
        assertNull(title(voron.getPrinterId()));

        set(voron, "paused", 50);
        // A change of state posts again, and the delete intent carries the state, so a later
        // dismissal is tied to the state it hid.
        update.invoke(service);
        assertEquals("paused  50%", title(voron.getPrinterId()));
        assertEquals("paused", shadowOf(shadowOf(notifications()).getNotification(voron.getPrinterId()).deleteIntent)
                .getSavedIntent().getStringExtra("extra_status"));
        set(voron, "complete", 100);
        // The host message becomes the text of the error notification.
        prusa.setMessage("Heater extruder not heating at expected rate");
        set(prusa, "error", 10);
        update.invoke(service);
        // Finished states use a "State: …" title instead of the progress title.
        assertEquals("State: complete", title(voron.getPrinterId()));
        assertEquals("State: error", title(prusa.getPrinterId()));
        assertEquals("Heater extruder not heating at expected rate",
                shadowOf(notifications()).getNotification(prusa.getPrinterId()).extras.getString(Notification.EXTRA_TEXT));

        // A dismissed finished notification is not posted again with the others.
        dismiss(voron, "complete");
        set(prusa, "paused", 20);
        // Prusa's paused notification is still posted in the same update.
        update.invoke(service);
        assertNull(title(voron.getPrinterId()));
        assertEquals("paused  20%", title(prusa.getPrinterId()));

        // A paused printer that reconnects in the same state is notified and counted again.
        prusa.setConnectionState(PrintingMonitor.ConnectionState.CANT_REACH);
        // An unreachable printer loses its notification, and with it the summary, as no other
        // printer is shown.
        update.invoke(service);
        assertNull(title(prusa.getPrinterId()));
        assertNull(shadowOf(notifications()).getNotification(SUMMARY));
        set(prusa, "paused", 20);
        update.invoke(service);
        assertEquals("paused  20%", title(prusa.getPrinterId()));
        // The reconnected printer is back in the service's set of printing printers.
        assertTrue(AppHarness.<java.util.Set<Integer>>field(service, "onPrintingList").contains(prusa.getPrinterId()));
    }

    @Test
    public void monitorReconnectsOnceItsAddressIsFixed() {
        // The address has no scheme, which the monitor reports as NOK_ADDRESS.
        Printer printer = new Printer(context, "Voron", "127.0.0.1", String.valueOf(host.getPort()), "");
        PrintingMonitor monitor = new PrintingMonitor(context, printer);
        waitFor("invalid address", () -> monitor.getConnectionState() == PrintingMonitor.ConnectionState.NOK_ADDRESS);
        // The monitor reads the address from this same Printer object, so fixing it and restarting
        // is enough to connect.
        printer.setAddress("http://127.0.0.1");
        monitor.startMonitor();
        waitFor("connection", () -> monitor.getConnectionState() == PrintingMonitor.ConnectionState.CONNECTED);
        // Stops the monitor, as no service owns it in this test.
        monitor.stopMonitor();
    }

    /**
     * The user swipes the monitor's notification away.
     */
    private void dismiss(PrintingMonitor monitor, String status) {
        // Sends the same broadcast a swipe would send, with the printer id and the state being
        // dismissed.
        Intent dismissed = new Intent(MonitorService.BCM_NOTIFICATION_DELETE);
        dismissed.putExtra("extra_id", monitor.getPrinterId());
        dismissed.putExtra("extra_status", status);
        context.sendBroadcast(dismissed);
        idle();
        // The broadcast alone does not remove the notification, so the swipe's removal is done by
        // hand.
        notifications().cancel(monitor.getPrinterId());
    }

    /**
     * The connection state is set first so each update treats the printer as connected; the print
     * state is parsed from the status string, and the file name is always cube.gcode.
     */
    private static void set(PrintingMonitor monitor, String status, int progress) {
        monitor.setConnectionState(PrintingMonitor.ConnectionState.CONNECTED);
        monitor.setStatus(status);
        monitor.setPrintState(Printer.getPrintStateFromString(status));
        monitor.setFilename("cube.gcode");
        monitor.setProgress(progress);
    }
}
