/*
 * Runs as a foreground service that polls a list of printer monitors and turns their connection,
 * state and progress changes into grouped Android notifications. onStartCommand rebuilds the
 * monitor list, either from every printer in the database or from one printer held in saved
 * settings, and restarts a timer that ticks every five seconds. Each tick runs updateNotification
 * on the timer thread. It compares each monitor's current values with those stored on the last
 * tick, stores or drops per-printer builders in notificationList, and then reposts them, with a
 * group summary when more than one remains. A broadcast receiver on the main thread handles stop
 * requests and notification dismissals, sharing notificationList and forbidList with the tick
 * under the service's lock.
 */
package com.pellador.klipperoid;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.pellador.klipperoid.util.DBManager;
import com.pellador.klipperoid.util.DataManager;
import com.pellador.klipperoid.util.MyLog;
import com.pellador.klipperoid.util.Printer;
import com.pellador.klipperoid.util.PrintingMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class MonitorService extends Service {
    /**
     * Three channels with rising importance: the persistent monitor notice is minimal, the group
     * summary low, and per-printer updates default with vibration enabled.
     */
    private final String CHANNEL_ID_MONITOR = "Klipperoid.monitor";
    private final String CHANNEL_ID_SUMMARY = "Klipperoid.summary";
    private final String CHANNEL_ID_PRINTER = "Klipperoid.printer";
    /**
     * Ids at the top of the int range for the monitor, the summary and the single-mode printer; in
     * multi-mode, printer notifications are keyed by each monitor's own printer id.
     */
    private final int NOTIFICATION_ID_MONITOR = Integer.MAX_VALUE;
    private final int NOTIFICATION_ID_SUMMARY = Integer.MAX_VALUE - 1;
    private final int NOTIFICATION_ID_PRINTER = Integer.MAX_VALUE - 2;

    /**
     * Every printer notification and the summary share this group, so the system can bundle them
     * under the summary.
     */
    private final String GROUP_KEY = "GROUP.KLIPPEROID";

    /**
     * Keys for the extras a notification's delete intent carries back to broadcastReceiver.
     */
    private final String EXTRA_INT_PRINTER_ID = "extra_id";

    private final String EXTRA_STR_PRINTER_NAME = "extra_name";
    private final String EXTRA_STR_PRINTER_STATUS = "extra_status";

    private Timer updateTimer;
    /**
     * Fires once, 2500 ms after the foreground notification is posted, to set canClose.
     */
    private Timer oneTimeTimer;

    private boolean isMultiMode;
    /**
     * canClose gates BCM_FORCE_FINISH, isPrinting gates BCM_REQUEST_FINISH and is recomputed each
     * tick, and needToNotify marks that the stored builders must be reposted at the end of a tick.
     */
    private boolean canClose;
    private boolean isPrinting;
    private boolean needToNotify;

    private Context context;
    private MyLog myLog;
    private DBManager dbManager;
    private DataManager dataManager;

    /**
     * One PrintingMonitor per watched printer, rebuilt on every start command.
     */
    private List<PrintingMonitor> monitorList;
    /**
     * Builders for the printer notifications that should be showing, keyed by notification id; a
     * tick with needToNotify set reposts every entry.
     */
    private HashMap<Integer, NotificationCompat.Builder> notificationList;
    /**
     * Ids of printers seen printing or paused; its size sets isPrinting and the summary's count.
     */
    private Set<Integer> onPrintingList;
    /**
     * Ids whose printing notification the user swiped away; their progress updates are not
     * reposted until the print state changes or the connection drops.
     */
    private Set<Integer> forbidList;

    /**
     * The first three actions are received by this service; the last two are sent by it.
     */
    public final static String BCM_REQUEST_FINISH = "bcm_request_finish";
    public final static String BCM_FORCE_FINISH = "bcm_force_finish";
    public final static String BCM_NOTIFICATION_DELETE = "bcm_notification_delete";
    public final static String BCM_NOTIFY_FINISH = "bcm_notify_finish";
    public final static String BCM_NOTIFY_RUNNING = "bcm_notify_running";

    public MonitorService() {
    }


    @Override
    public void onCreate() {
        super.onCreate();
        canClose = false;
        isPrinting = false;

        context = getApplicationContext();
        myLog = new MyLog(context, MonitorService.class);
        myLog.i("onCreate()");

        dataManager = DataManager.getDataManager(context);
        dbManager = DBManager.getInstance(context);
        isMultiMode = dataManager.loadMultipleMode();

        monitorList = new ArrayList<>();
        notificationList = new HashMap<>();
        onPrintingList = new HashSet<>();
        forbidList = new HashSet<>();

        // The receiver is registered before the foreground notice goes up, so the notice's stop
        // action already has a listener when it is shown.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BCM_REQUEST_FINISH);
        filter.addAction(BCM_FORCE_FINISH);
        filter.addAction(BCM_NOTIFICATION_DELETE);
        registerReceiver(broadcastReceiver, filter);

        // Posts the monitor notice with startForeground and starts the canClose grace timer.
        startForegroundService();
    }

    /**
     * Sets canClose to true after 2500 ms, on the Timer's own background thread.
     */
    public void startOneTimeTimer() {
        oneTimeTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                MonitorService.this.canClose = true;
            }
        };
        oneTimeTimer.schedule(task, 2500);
    }

    /**
     * Cancels the pending canClose task if it has not fired yet; does nothing when the timer was
     * never started.
     */
    public void stopOneTimeTimer() {
        if (oneTimeTimer != null) {
            oneTimeTimer.cancel();
        }
    }

    /**
     * Every start, including repeated ones, stops and rebuilds all monitors and restarts polling,
     * so printers or settings changed since the last start are picked up.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        myLog.i("onStartCommand()");

        // notify를 올리기 위한 요청
        makeMonitorList();
        startUpdateTimer();

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only ever started.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    /**
     * Timers are stopped first so no new tick starts after the notifications are cancelled. Then
     * the monitors are stopped, the receiver is unregistered and BCM_NOTIFY_FINISH is broadcast.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        myLog.i("onDestroy()");
        stopUpdateTimer();
        stopOneTimeTimer();
        deleteAllNotification();
        clearMonitorList();

        unregisterReceiver(broadcastReceiver);

        Intent intent = new Intent();
        intent.setAction(BCM_NOTIFY_FINISH);
        sendBroadcast(intent);
    }

    private void startForegroundService() {
        // On Android O and later, the channels must exist before any notification using them is
        // posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            NotificationChannel channelMonitor = new NotificationChannel(CHANNEL_ID_MONITOR, "Klipperoid", NotificationManager.IMPORTANCE_MIN);
            NotificationChannel channelSummary = new NotificationChannel(CHANNEL_ID_SUMMARY, "Klipperoid", NotificationManager.IMPORTANCE_LOW);
            NotificationChannel channelPrinter = new NotificationChannel(CHANNEL_ID_PRINTER, "Klipperoid", NotificationManager.IMPORTANCE_DEFAULT);
            channelPrinter.enableVibration(true);
            notificationManager.createNotificationChannel(channelMonitor);
            notificationManager.createNotificationChannel(channelSummary);
            notificationManager.createNotificationChannel(channelPrinter);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID_MONITOR)
                .setSmallIcon(R.drawable.ic_baseline_polymer_24)
                .setContentTitle("Print status monitor is running")
                .setContentText("Tab to open Klipperoid app")
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setContentIntent(getContentIntent())
                .setOnlyAlertOnce(true)
                .setWhen(0);
        // STOP MONITOR is offered only when the monitor does not start on its own. It sends
        // BCM_FORCE_FINISH, which is honoured once canClose is set.
        if (!dataManager.loadMonitorAutoOn()) {
            notificationBuilder.addAction(R.drawable.ic_baseline_highlight_off_24, "STOP MONITOR", getStopMonitorIntent());
        }
        startForeground(NOTIFICATION_ID_MONITOR, notificationBuilder.build());
        startOneTimeTimer();
    }

    /**
     * In multi-mode each database row becomes a monitor, and a null or empty cursor leaves the
     * list empty. In single mode one printer is built from the saved name, host, port and API key.
     * Its id is fixed to NOTIFICATION_ID_PRINTER, so it cannot collide with the monitor or summary
     * ids.
     */
    private void makeMonitorList() {
        myLog.d("makeMonitorList()");

        // Stops the previous monitors before replacing them, so a repeated start does not leave
        // the old ones running.
        clearMonitorList();

        if (isMultiMode) {
            Cursor cursor = dbManager.fetch_allPrinters();
            // The count check keeps an empty cursor out of the loop; moveToFirst plus do-while
            // then visits each row once.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    Printer printer = new Printer(this, cursor);
                    monitorList.add(new PrintingMonitor(context, printer));
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
        } else {
            Printer printer = new Printer(
                    this,
                    dataManager.loadPrinterName(),
                    dataManager.loadHostAddress(),
                    dataManager.loadHostPort(),
                    dataManager.loadApiKey());
            monitorList.add(new PrintingMonitor(this, printer));
            monitorList.get(0).setPrinterId(NOTIFICATION_ID_PRINTER);
        }
    }

    private void clearMonitorList() {
        if (monitorList != null) {
            for (PrintingMonitor m : monitorList) {
                m.stopMonitor();
            }
            monitorList.clear();
        }
        if (onPrintingList != null) {
            // Clearing onPrintingList keeps isPrinting from counting printers whose monitors are
            // gone.
            onPrintingList.clear();
        }
    }

    /**
     * cancelAll removes this app's posted notifications, and the builders are then dropped so no
     * later tick reposts them.
     */
    private void deleteAllNotification() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.cancelAll();
        // 출력중 프린터들의 notification builder 목록
        if (notificationList != null) {
            notificationList.clear();
        }
        deleteNotification(NOTIFICATION_ID_SUMMARY);
    }

    /**
     * Cancels any running timer first, so repeated starts never leave two ticks running. The first
     * tick comes after 1 s, then one every 5 s. Each broadcasts BCM_NOTIFY_RUNNING and then
     * refreshes the notifications on the timer thread.
     */
    private void startUpdateTimer() {
        if (updateTimer != null) {
            updateTimer.cancel();
        }

        updateTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                myLog.d("MonitorService running : update timer task");
                Intent intent = new Intent();
                intent.setAction(BCM_NOTIFY_RUNNING);
                sendBroadcast(intent);
                updateNotification();
            }
        };
        updateTimer.schedule(task, 1000, 5000);
    }

    /**
     * Cancels the posted notification and drops its builder, so the repost at the end of a tick
     * leaves it out.
     */
    private void deleteNotification(int id) {
        NotificationManagerCompat.from(this).cancel(id);
        notificationList.remove(id);
    }

    /**
     * Synchronized on the service so it cannot interleave with the dismissal handling in
     * broadcastReceiver. For each monitor, a connection change or a print-state change decides
     * whether its builder is replaced or dropped. Within an unchanged PRINTING state, only a
     * progress change stores a new one. Builders are only stored during the loop; posting happens
     * once at the end.
     */
    private synchronized void updateNotification() {
        myLog.d("updateNotification()");

        // Reset each tick and set again by any change below, so a quiet tick reposts nothing.
        needToNotify = false;
        for (PrintingMonitor monitor : monitorList) {
            int id = monitor.getPrinterId();
            Printer printer = monitor.getPrinter();
            Printer.PrintState state;
            String status;
            String filename;
            int progress;

            // While disconnected, preConnectionState is left unchanged, so this branch runs on
            // every tick and keeps the printer's notification removed until it reconnects. preState
            // is reset, so the state found after reconnecting is notified again.
            if (monitor.getPreConnectionState() != monitor.getConnectionState()) {
                if (monitor.getConnectionState() != PrintingMonitor.ConnectionState.CONNECTED) {
                    deleteNotification(id);
                    onPrintingList.remove(id);
                    forbidList.remove(id);
                    monitor.setPreState(Printer.PrintState.UNKNOWN);
                    needToNotify = true;
                    continue;  // 접속 중이 아니면 다시 접속할 때까지 새 notification 생성 중지
                } else {
                    // 접속되면 action없이 prestate를 업데이트하여 status를 판별토록 한다.
                    monitor.setPreConnectionState(monitor.getConnectionState());
                }
            }
            state = monitor.getPrintState();
            status = monitor.getStatus();
            filename = monitor.getFilename();
            progress = monitor.getProgress();

            // Example: PRINTING turning into COMPLETE removes the old builder and any dismissal
            // mark, takes the printer out of onPrintingList and stores a completion notice without
            // a progress bar.
            if (monitor.getPreState() != state) {
                deleteNotification(id);
                forbidList.remove(id);
                // For ERROR, the monitor's message is shown in place of the file name.
                if (state == Printer.PrintState.ERROR) {
                    onPrintingList.remove(id);
                    notifyPrintStatus(id, printer, state, status, monitor.getMessage(), -1);
                } else if (state == Printer.PrintState.PRINTING || state == Printer.PrintState.PAUSED) {
                    onPrintingList.add(id);
                    notifyPrintStatus(id, printer, state, status, filename, progress);
                } else if (state == Printer.PrintState.COMPLETE || state == Printer.PrintState.CANCELLED) {
                    onPrintingList.remove(id);
                    notifyPrintStatus(id, printer, state, status, filename, -1);
                } else {
                    deleteNotification(id);
                    onPrintingList.remove(id);
                    needToNotify = true;
                }
                // Stored so the next tick compares against this one.
                monitor.setPreState(state);
                monitor.setPreProgress(progress);
            } else {
                // While paused or in another unchanged state nothing is posted; progress only
                // matters while PRINTING. Example: preProgress 41 and progress 42 store a builder
                // titled "printing  42%", unless the id is in forbidList.
                if (state == Printer.PrintState.PRINTING && progress != monitor.getPreProgress()) {
                    onPrintingList.add(id);
                    if (forbidList.contains(id)) {
                        myLog.d("Do not notify. It's dismissed printing notification");
                    } else {
                        notifyPrintStatus(id, printer, state, status, filename, progress);
                    }
                    // Progress is recorded even when suppressed, so the same value does not
                    // trigger again.
                    monitor.setPreProgress(progress);
                }
            }
        }

        // Paused printers count too, so BCM_REQUEST_FINISH is also refused while any print is
        // paused.
        isPrinting = onPrintingList.size() > 0;

        if (needToNotify) {
            // A summary is posted only when more than one printer notification is stored;
            // otherwise any leftover summary is cancelled.
            if (notificationList.size() > 1) {
                notifyGroupSummary();
            } else {
                deleteNotification(NOTIFICATION_ID_SUMMARY);
            }

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            // Every stored builder is reposted; setOnlyAlertOnce keeps those already showing from
            // sounding or vibrating again.
            for (Map.Entry<Integer, NotificationCompat.Builder> entry : notificationList.entrySet()) {
                Integer id = entry.getKey();
                NotificationCompat.Builder builder = entry.getValue();
                myLog.d("Notify notification: " + id);
                notificationManager.notify(id, builder.build());
            }
        }
    }

    private void stopUpdateTimer() {
        if (updateTimer != null) {
            updateTimer.cancel();
        }
    }

    /**
     * Builds a printer notification and stores it under id without posting it; updateNotification
     * posts it at the end of the tick. A progress of -1 means no bar. Example: status "printing"
     * with progress 42 gives the title "printing  42%" and a bar at 42 of 100; status "complete"
     * with -1 gives "State: complete".
     */
    private void notifyPrintStatus(int id, Printer printer, Printer.PrintState state, String status, String message, int progress) {
        myLog.d("notifyPrintStatus() " + id + " " + printer.getName() + " " + state + " " + status + " " + message + " " + progress);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID_PRINTER)
                .setSmallIcon(R.drawable.ic_baseline_polymer_24)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(getContentIntent())
                .setDeleteIntent(getDeleteIntent(id, printer.getName(), status))
                .setGroup(GROUP_KEY)
                .setOnlyAlertOnce(true);

        // The subtext falls back from the printer name to its address; with neither set, there is
        // no subtext.
        if (printer.getName() != null && printer.getName().length() > 0) {
            builder.setSubText(printer.getName());
        } else if (printer.getAddress() != null && printer.getAddress().length() > 0) {
            builder.setSubText(printer.getAddress());
        }

        if (progress != -1) {
            builder.setProgress(100, progress, false);
            builder.setContentTitle(status + "  " + progress + "%");
        } else {
            builder.setContentTitle("State: " + status);
        }
        builder.setContentText(message);

        // Finished, paused, cancelled and failed prints disappear when tapped and vibrate: no
        // delay, then 500 ms on, 500 off, 500 on, 500 off. A running print's notification stays
        // until its state changes.
        if (state == Printer.PrintState.COMPLETE ||
                state == Printer.PrintState.PAUSED ||
                state == Printer.PrintState.CANCELLED ||
                state == Printer.PrintState.ERROR) {
            builder.setAutoCancel(true);
            builder.setVibrate(new long[]{0, 500, 500, 500, 500});
        } else {
            builder.setAutoCancel(false);
        }
        notificationList.put(id, builder);
        needToNotify = true;
    }

    /**
     * Posted directly, not through notificationList. Its count is onPrintingList, which includes
     * paused printers.
     */
    private void notifyGroupSummary() {

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle()
                .setBigContentTitle("Monitoring printing status")
                .setSummaryText("printing: " + onPrintingList.size());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID_SUMMARY)
                .setContentIntent(getContentIntent())
                .setSmallIcon(R.drawable.ic_baseline_polymer_24)
                .setStyle(inboxStyle)
                .setOnlyAlertOnce(true)
                .setAutoCancel(false)
                .setWhen(0)
                .setGroup(GROUP_KEY)
                .setGroupSummary(true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify(NOTIFICATION_ID_SUMMARY, builder.build());
    }

    /**
     * Opens the printer list in multi-mode and the main screen otherwise. Every caller gets the
     * same request code 0 and intent, so one PendingIntent serves them all.
     */
    private PendingIntent getContentIntent() {
        Intent intent;
        if (isMultiMode) {
            intent = new Intent(this, PrintersActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Delivered to this service's own receiver as BCM_FORCE_FINISH.
     */
    private PendingIntent getStopMonitorIntent() {
        Intent intent = new Intent();
        intent.setAction(BCM_FORCE_FINISH);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent getDeleteIntent(int id, String name, String status) {
        Bundle extras = new Bundle();
        extras.putInt(EXTRA_INT_PRINTER_ID, id);
        extras.putString(EXTRA_STR_PRINTER_NAME, name);
        extras.putString(EXTRA_STR_PRINTER_STATUS, status);

        Intent intent = new Intent();
        intent.setAction(BCM_NOTIFICATION_DELETE);
        intent.putExtras(extras);
        // The id is used as the request code so each printer gets its own PendingIntent. With a
        // shared code, the system would return one PendingIntent and its first extras for every
        // printer. FLAG_UPDATE_CURRENT replaces the extras of a PendingIntent made for an earlier
        // state.
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Runs on the main thread while ticks run on the timer thread. BCM_REQUEST_FINISH is refused
     * while isPrinting. BCM_FORCE_FINISH stops even during a print, but only after the 2.5 s grace
     * period.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            myLog.d("BroadcastReceiver() onReceive: action=" + action);
            if (BCM_REQUEST_FINISH.equals(action)) {
                if (isPrinting) {
                    myLog.d("isPrinting=true, Ignore finish request");
                } else {
                    myLog.d("isPrinting=false, Finish monitor service");
                    // stopForeground(true) removes the monitor notice before the service stops
                    // itself.
                    stopForeground(true);
                    stopSelf();
                }
            } else if (BCM_NOTIFICATION_DELETE.equals(action)) {
                Bundle extras = intent.getExtras();
                // A missing id falls back to 0.
                int printer_id = extras.getInt(EXTRA_INT_PRINTER_ID, 0);
                String printer_name = extras.getString(EXTRA_STR_PRINTER_NAME);
                String printer_status = extras.getString(EXTRA_STR_PRINTER_STATUS);
                myLog.d("Notification dismissed: Printer ID=" + printer_id + ",  printerName=" + printer_name + ",  status=" + printer_status);
                // Only a dismissed "printing" notification is suppressed. A dismissed one of any
                // state is dropped from the list, so it is not reposted with the others.
                synchronized (MonitorService.this) {
                    if ("printing".equals(printer_status)) {
                        myLog.d("add to forbidList : " + printer_id);
                        forbidList.add(printer_id);
                    }
                    notificationList.remove(printer_id);
                }
                needToNotify = true;
            } else if (BCM_FORCE_FINISH.equals(action)) {
                if (canClose) {
                    myLog.d("canClose=" + canClose + ", isPrinting=" + isPrinting + ", Force finish service");
                    stopForeground(true);
                    stopSelf();
                } else {
                    myLog.d("canClose=" + canClose + ", Ignore force finish request");
                }
            }
        }
    };

    /**
     * State for the two helpers below, which replace real monitoring with scripted values.
     */
    private Timer testTimer;
    private int testState = 0;
    private int testProgress = 0;

    /**
     * Stops the real monitors and, every second after a 500 ms delay, feeds the first monitor a
     * printing state whose progress rises by one. From progress 25 the second monitor joins five
     * points ahead, so 25 gives 30. At least two monitors are needed, and the normal ticks turn
     * these values into notifications.
     */
    private void testNotifySimulation() {
        myLog.d("testNotifySimulation()");

        if (testTimer != null) {
            testTimer.cancel();
        }

        for (PrintingMonitor monitor : monitorList) {
            monitor.stopMonitor();
        }

        testTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                monitorList.get(0).setConnectionState(PrintingMonitor.ConnectionState.CONNECTED);
                myLog.d("monitor.setStatus(\"printing on going\")");
                monitorList.get(0).setStatus("printing");
                monitorList.get(0).setPrintState(Printer.getPrintStateFromString(monitorList.get(0).getStatus()));
                monitorList.get(0).setProgress(testProgress);
                if (testProgress >= 25) {
                    monitorList.get(1).setConnectionState(PrintingMonitor.ConnectionState.CONNECTED);
                    myLog.d("monitor.setStatus(\"printing on going\")");
                    monitorList.get(1).setStatus("printing");
                    monitorList.get(1).setPrintState(Printer.getPrintStateFromString(monitorList.get(1).getStatus()));
                    monitorList.get(1).setProgress(testProgress + 5);
                }
                testProgress++;
            }
        };
        testTimer.schedule(task, 500, 1000);
    }

    /**
     * After 2 s, stores sample builders once. In multi-mode it stores three: printing at 50%,
     * printing without a bar and complete, plus a summary, and needs at least three monitors. In
     * single mode it stores one printing at 50%.
     */
    private void testNotify() {
        if (testTimer != null) {
            testTimer.cancel();
        }

        for (PrintingMonitor monitor : monitorList) {
            monitor.stopMonitor();
        }

        testTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                myLog.d("testNotify");
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());

                if (isMultiMode) {
                    notifyPrintStatus(monitorList.get(0).getPrinterId(), monitorList.get(0).getPrinter(), Printer.PrintState.PRINTING, "printing", "Calibration_cube_xyz.gcode", 50);
                    notifyPrintStatus(monitorList.get(1).getPrinterId(), monitorList.get(1).getPrinter(), Printer.PrintState.PRINTING, "printing", "Calibration_cube_xyz.gcode", -1);
                    notifyPrintStatus(monitorList.get(2).getPrinterId(), monitorList.get(2).getPrinter(), Printer.PrintState.COMPLETE, "complete", "Calibration_cube_xyz.gcode", -1);
                    notifyGroupSummary();
                } else {
                    notifyPrintStatus(NOTIFICATION_ID_PRINTER, monitorList.get(0).getPrinter(), Printer.PrintState.PRINTING, "printing", "Calibration_cube_xyz.gcode", 50);
                }
            }
        };
        testTimer.schedule(task, 2000);
    }
}
