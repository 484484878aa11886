/*
 * Keeps the status of one printer shown in a list row up to date. connectToPrinter clears the
 * cached values, checks the address and asks for printer info. On success it marks the printer
 * CONNECTED and starts a timer that polls dashboard status every 2000 ms. Each successful poll
 * turns print stats, temperatures, progress, speed and extrude factors and fan speed into display
 * strings, which the getters return. After each connection or poll change, updateListViewItem
 * redraws the adapter row at listPosition on the RecyclerView's thread. Two failed polls in a row
 * switch to RECHECK, and polling then stays idle until connectToPrinter runs again. Emergency stop
 * is sent only after a confirmation dialog.
 */
package com.pellador.klipperoid.util;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pellador.klipperoid.PrinterListAdapter;
import com.pellador.klipperoid.R;
import com.pellador.klipperoid.model.DisplayStatus;
import com.pellador.klipperoid.model.Extruder;
import com.pellador.klipperoid.model.Fan;
import com.pellador.klipperoid.model.GcodeMove;
import com.pellador.klipperoid.model.HeaterBed;
import com.pellador.klipperoid.model.PrintStats;
import com.pellador.klipperoid.model.ResponseJSON;
import com.pellador.klipperoid.model.ResponseString;
import com.pellador.klipperoid.model.Result;
import com.pellador.klipperoid.network.RetrofitAPI;
import com.pellador.klipperoid.network.RetrofitClient;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** 프린터 연결 상태와 프린트 상태 모니터 */
public class PrinterMonitor {
    /**
     * Used for the database lookup, the logger, the failure toast and the confirmation dialog.
     */
    private Context context;
    private DBManager dbManager;
    private MyLog myLog;

    private Printer printer;
    private RecyclerView recyclerView;
    private PrinterListAdapter printerListAdapter;
    /**
     * Adapter position of this printer's row. updateListViewItem refreshes only this index, so it
     * must be kept in step with the list through setListPosition; it defaults to 0.
     */
    private int listPosition;

    private RetrofitAPI retrofitAPI;
    private Timer monitorTimer;
    /**
     * Counts failed dashboard polls in a row. It is reset to 0 by any successful poll, by
     * startMonitor, and when it reaches 2 and the state switches to RECHECK.
     */
    private int retryCounter;

    public enum ConnectionState { NOK_ADDRESS, WAIT_RESPONSE, CANT_REACH, CONNECTED, RECHECK}
    private ConnectionState connectionState = ConnectionState.NOK_ADDRESS;

    public enum PrintState { UNKNOWN, STANDBY, PRINTING, PAUSED, COMPLETE, CANCELLED, ERROR}
    /**
     * Print state at the last detected change. Comparing it with curState on each poll decides
     * when the file name and metadata are refreshed.
     */
    private PrintState preState = PrintState.UNKNOWN;
    private PrintState curState = PrintState.UNKNOWN;

    /**
     * Copied from the printer in the constructor and used by refreshPrinter to reload the same
     * database row.
     */
    private long printerId = -1;
    private String printerIdStr = "";
    private String printerStatus = "";
    private String tempExtruder = "";
    private String tempExtruderTarget = "";
    private String tempBed = "";
    private String tempBedTarget = "";
    private String filename = "";
    private String speedFactor = "";
    private String extrudeFactor = "";
    private String fanSpeed = "";
    private String estimatedTime = "";
    private String durationTime = "";
    /**
     * Rounded percentage kept as an int, next to its "%" text form in printProgress.
     */
    private int printProgressInt = 0;
    private String printProgress = "";
    private String userMessage = "";

    public PrinterMonitor(Context context, Printer printer, RecyclerView recyclerView, PrinterListAdapter adapter ) {
        this.context = context;
        dbManager = DBManager.getInstance(context);
        this.printer = printer;
        this.recyclerView = recyclerView;
        this.printerListAdapter = adapter;
        myLog = new MyLog(context, PrinterMonitor.class);
        myLog.i("Construct()");
        this.printerId = printer.getId();
        this.printerIdStr = String.valueOf(printer.getId());
    }

    /**
     * Replaces the printer with a fresh copy of its database row, so later name, address and key
     * lookups see any edits. The Retrofit client keeps the old address until connectToPrinter runs
     * again.
     */
    public void refreshPrinter() {
        printer = new Printer(context, dbManager.fetch_aPrinter(printerId));
    }

    /**
     * Clears the connection state, print state and display strings so that a reconnect shows
     * nothing from the earlier session. Setting preState back to UNKNOWN makes the first poll
     * after reconnecting count as a state change. retryCounter and any running timer are left as
     * they are.
     */
    private void initMonitor() {
        connectionState = ConnectionState.NOK_ADDRESS;
        preState = PrintState.UNKNOWN;
        curState = PrintState.UNKNOWN;
        printerStatus = "";
        filename = "";
        estimatedTime = "";
        durationTime = "";
        printProgressInt = 0;
        printProgress = "";
        userMessage = "";
        tempExtruder = "";
        tempBed = "";
        fanSpeed = "";
        speedFactor = "";
        extrudeFactor = "";
    }

    /**
     * Starts a connection attempt. After the reset, an invalid address leaves NOK_ADDRESS.
     * Otherwise the printer info request decides between CONNECTED, which starts polling, and
     * CANT_REACH. No retry is scheduled on failure, so the caller has to call this again.
     */
    public void connectToPrinter() {
        myLog.d("ConnectToPrinter()");
        initMonitor();

        if (RetrofitClient.isValidUrl(printer.getPrinterAddressUrl())) {
            retrofitAPI  = RetrofitClient.getRetrofitAPI(printer.getPrinterAddressUrl());
            // Leaving CONNECTED also makes any timer that is already running skip its polls until
            // startMonitor replaces it.
            connectionState = ConnectionState.WAIT_RESPONSE;
            updateListViewItem();

            retrofitAPI.getPrinterInfo(printer.getApiKey())
                    .enqueue(new Callback<ResponseJSON>() {
                        @Override
                        public void onResponse(Call<ResponseJSON> call, Response<ResponseJSON> response) {
                            // A non-2xx reply, or one with no body or result, returns without
                            // changing anything. The state then stays WAIT_RESPONSE and polling
                            // does not start.
                            if (response != null && response.isSuccessful()) {
                                ResponseJSON responseBody = response.body();
                                if (responseBody == null) return;

                                Result result = responseBody.getResult();
                                if (result == null) return;

                                myLog.d(result.getPrinterInfo());
                                // CONNECTED must be set before startMonitor, because the timer's
                                // first tick fires at once and polls only when the state is
                                // CONNECTED.
                                connectionState = ConnectionState.CONNECTED;
                                myLog.d(PrinterMonitor.this.toString());
                                updateListViewItem();
                                startMonitor();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseJSON> call, Throwable t) {
                            myLog.d("onFailure id=" + printer.getId());
                            // Only transport-level failures land here; the row is redrawn to show
                            // the unreachable state.
                            connectionState = ConnectionState.CANT_REACH;
                            myLog.d(PrinterMonitor.this.toString());
                            updateListViewItem();
                        }
                    });
        } else {
            connectionState = ConnectionState.NOK_ADDRESS;
        }
    }

    /**
     * Runs on each timer tick while CONNECTED. A usable reply refreshes the cached display strings
     * and redraws the row, while failed or non-2xx replies count toward the RECHECK threshold.
     */
    private void getPrinterState() {
        retrofitAPI.getDashboardStats(printer.getApiKey())
                .enqueue(new Callback<ResponseJSON>() {
                    @Override
                    public void onResponse(Call<ResponseJSON> call, Response<ResponseJSON> response) {
                        if (response != null && response.isSuccessful()) {
                            ResponseJSON responseBody = response.body();
                            if (responseBody == null) return;
                            Result result = responseBody.getResult();
                            if (result == null) return;

                            PrintStats printStats = result.getStatus().getPrintStats();
                            DisplayStatus displayStatus = result.getStatus().getDisplayStatus();
                            GcodeMove gcodeMove = result.getStatus().getGcodeMove();
                            Extruder extruder =  result.getStatus().getExtruder();
                            HeaterBed heaterBed = result.getStatus().getHeaterBed();
                            Fan fan = result.getStatus().getFan();

                            if (printStats != null ) {
                                if (printStats.getState() != null) {
                                    printerStatus = printStats.getState();
                                    // Any state string not listed here maps to UNKNOWN, while
                                    // printerStatus keeps the raw text.
                                    if (printerStatus.equals("standby")) curState = PrintState.STANDBY;
                                    else if (printerStatus.equals("printing")) curState = PrintState.PRINTING;
                                    else if (printerStatus.equals("complete")) curState = PrintState.COMPLETE;
                                    else if (printerStatus.equals("cancelled")) curState = PrintState.CANCELLED;
                                    else if (printerStatus.equals("paused")) curState = PrintState.PAUSED;
                                    else if (printerStatus.equals("error")) curState = PrintState.ERROR;
                                    else curState = PrintState.UNKNOWN;

                                    // getMetadata() 는 최소화, state 가 변경 될 때만
                                    if (preState != curState) {
                                        // The file name is taken only on a state change, so
                                        // between changes it keeps the value from the last one.
                                        if (printStats.getFilename() != null)
                                            filename = printStats.getFilename();
                                        // Entering PRINTING clears the old message and fetches the
                                        // estimate for the new file. Further down in this same
                                        // callback the message is set again whenever the reply
                                        // carries one, so the clearing only shows when it does
                                        // not.
                                        if (curState == PrintState.PRINTING) {
                                            userMessage = "";
                                            getMetadata(printStats.getFilename());
                                        } else if (preState == PrintState.UNKNOWN && curState == PrintState.COMPLETE) {
                                            getMetadata(printStats.getFilename());
                                        }
                                        // Updated only inside this branch, so preState always
                                        // holds the state of the last transition.
                                        preState = curState;
                                    }
                                }

                                if (printStats.getPrintDuration() != null)
                                    durationTime = Utils.getTimeStringFromDouble(printStats.getPrintDuration());
                            }

                            if (extruder != null) {
                                // Example: a temperature of 209.6 with target 210 gives "210 /
                                // 210"; a null or zero target leaves just "210".
                                if (extruder.getTemperature() != null)
                                    tempExtruder = "" + Math.round(extruder.getTemperature());
                                if (extruder.getTarget() != null && extruder.getTarget() != 0) {
                                    tempExtruder += " / " + Math.round(extruder.getTarget());
                                }
                            }

                            if (heaterBed != null) {
                                // Same format for the bed, e.g. 59.8 with target 60 gives "60 /
                                // 60".
                                if (heaterBed.getTemperature() != null)
                                    tempBed = "" + Math.round(heaterBed.getTemperature());
                                if (heaterBed.getTarget() != null && heaterBed.getTarget() != 0) {
                                    tempBed += " / " + Math.round(heaterBed.getTarget());
                                }
                            }

                            if (displayStatus != null) {
                                if (displayStatus.getProgress() != null) {
                                    // The reported progress is multiplied by 100 and rounded, e.g.
                                    // 0.456 becomes 46 and the text "46%".
                                    printProgressInt = (int)Math.round(displayStatus.getProgress() * 100);
                                    printProgress = String.valueOf(printProgressInt) + "%";
                                }
                                if (displayStatus.getMessage() != null)
                                    userMessage = displayStatus.getMessage().toString();
                            }

                            if (gcodeMove != null) {
                                if (gcodeMove.getSpeedFactor() != null)
                                    speedFactor = Math.round(gcodeMove.getSpeedFactor() * 100) + "%";
                                if (gcodeMove.getExtrudeFactor() != null)
                                    extrudeFactor = Math.round(gcodeMove.getExtrudeFactor() * 100) + "%";
                            }

                            if (fan != null) {
                                if (fan.getSpeed() != null)
                                    fanSpeed = String.valueOf(Math.round(fan.getSpeed() * 100)) + "%";
                            }

                            // 데이터 받기 성공함.
                            retryCounter = 0;
                            // Every successful poll redraws the row, so an estimate stored by
                            // getMetadata reaches the screen by the next poll at the latest.
                            updateListViewItem();
                        } else {
                            // A non-2xx reply is counted as a failure, with a null Throwable.
                            onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseJSON> call, Throwable t) {
                        // Two failures in a row, of either kind, switch to RECHECK and redraw the
                        // row. The timer keeps ticking but its task stops polling, so only a new
                        // connectToPrinter resumes updates. A reply with no body or result returns
                        // earlier, and it neither counts nor resets the counter.
                        retryCounter++;
                        if (retryCounter >= 2) {
                            connectionState = ConnectionState.RECHECK;
                            retryCounter = 0;
                            updateListViewItem();
                        }
                    }
                });
    }

    /**
     * Requests file metadata and stores the estimated time as the plain string form of the
     * returned value, without formatting. It does not redraw the row; the next successful poll
     * does. Failures are ignored and the previous estimate stays.
     */
    private void getMetadata(String name) {
        myLog.d("getMetadata: " + name);
        retrofitAPI.getMetadata(printer.getApiKey(), name)
                .enqueue(new Callback<ResponseJSON>() {
                    @Override
                    public void onResponse(Call<ResponseJSON> call, Response<ResponseJSON> response) {
                        if (response != null && response.isSuccessful()) {
                            ResponseJSON responseBody = response.body();
                            if (responseBody == null) return;
                            Result result = responseBody.getResult();
                            if (result == null) return;
                            if (result.getEstimatedTime() != null) {
                                estimatedTime = String.valueOf(result.getEstimatedTime());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseJSON> call, Throwable t) { }
                });
    }

    /**
     * A failure or error reply of the stop request is reported with a toast.
     */
    private void postEmergencyStop() {
        retrofitAPI.postEmergencyStop(printer.getApiKey())
                .enqueue(new Callback<ResponseString>() {
                    @Override
                    public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {
                        // A successful reply shows nothing. A non-2xx one reuses onFailure with a
                        // null Throwable, so both cases show the same toast.
                        if (!response.isSuccessful()) onFailure(call, null);
                    }

                    @Override
                    public void onFailure(Call<ResponseString> call, Throwable t) {
                        Toast.makeText(context, "Fail to emergency stop\n" + getPrinterName(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Sends the stop only after the positive button; the negative button just closes the dialog.
     */
    public void getConfirmEmergencyStop() {
        new MaterialAlertDialogBuilder(context)
                .setIcon(R.drawable.ic_emergency_stop_new)
                .setTitle(getPrinterName())
                .setMessage("Are you sure you want to emergency stop?")
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}})
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        postEmergencyStop();
                    }}).show();
    }

    /**
     * Posts to the RecyclerView's message queue so the adapter is notified on the UI thread, even
     * when this is called from a timer or network callback. Only the row at listPosition is
     * rebound.
     */
    public void updateListViewItem() {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                printerListAdapter.notifyItemChanged(listPosition);
            }
        });
    }

    public void startMonitor() {
        // A cancelled Timer cannot schedule again, so any previous timer is cancelled and a new
        // one made. This keeps a single poll loop per monitor.
        if (monitorTimer != null) monitorTimer.cancel();
        monitorTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (connectionState == ConnectionState.CONNECTED) {
                    getPrinterState();
                }
            }
        };
        retryCounter = 0;
        // The first tick runs immediately and then every 2000 ms; ticks while not CONNECTED do
        // nothing.
        monitorTimer.schedule(task, 0, 2000);
    }

    /**
     * Requests already enqueued still finish and may update fields and the row after this returns.
     */
    public void stopMonitor() {
        if (monitorTimer != null) monitorTimer.cancel();
        monitorTimer = null;
    }

    public Printer getPrinter() {
        return printer;
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    public PrintState getCurState() {
        return curState;
    }

    public long getPrinterId() {
        return printerId;
    }

    public String getPrinterIdStr() {
        return printerIdStr;
    }

    /**
     * Reads the current printer object, which refreshPrinter may have replaced.
     */
    public String getPrinterName() {
        return printer.getName();
    }

    public String getAddressUrl() {
        return printer.getPrinterAddressUrl();
    }

    public String getPrinterStatus() {
        return printerStatus;
    }

    public String getFilename() {
        return filename;
    }

    public String getEstimatedTime() {
        return estimatedTime;
    }

    public String getDurationTime() {
        return durationTime;
    }

    public int getPrintProgressInt() {
        return printProgressInt;
    }

    public String getPrintProgress() {
        return printProgress;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public String getTempExtruder() {
        return tempExtruder;
    }

    public String getTempBed() {
        return tempBed;
    }

    public String getFanSpeed() {
        return fanSpeed;
    }

    public String getTempExtruderTarget() {
        return tempExtruderTarget;
    }

    public String getTempBedTarget() {
        return tempBedTarget;
    }

    public String getSpeedFactor() {
        return speedFactor;
    }

    public String getExtrudeFactor() {
        return extrudeFactor;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    /**
     * Logged after the connection state changes in connectToPrinter.
     */
    @Override
    public String toString() {
        return "PrinterObject{" +
                "connectionState=" + connectionState +
                ", curState=" + curState +
                ", retryCounter=" + retryCounter +
                ", printerId='" + printerIdStr + '\'' +
                ", printerName='" + printer.getName() + '\'' +
                ", addressUrl='" + printer.getPrinterAddressUrl() + '\'' +
                ", filename='" + filename + '\'' +
                ", estimatedTime='" + estimatedTime + '\'' +
                ", durationTime='" + durationTime + '\'' +
                ", printProgress=" + printProgress +
                ", userMessage='" + userMessage + '\'' +
                ", tempExtruder='" + tempExtruder + '\'' +
                ", tempBed='" + tempBed + '\'' +
                ", fanSpeed='" + fanSpeed + '\'' +
                '}';
    }
}
