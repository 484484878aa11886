/*
 * Polls one printer in the background for its job state, file name, message and progress, without
 * touching any view. The constructor starts a timer with a 5000 ms period whose task acts as a
 * small state machine. When the state is CONNECTED it polls dashboard status, on NOK_ADDRESS it
 * cancels the timer, and in every other state it calls connectToPrinter. Four failed polls in a
 * row switch to RECHECK, so the next tick reconnects. The fields holding previous values are only
 * changed through their setters.
 */
package com.pellador.klipperoid.util;

import android.content.Context;

import com.pellador.klipperoid.model.DisplayStatus;
import com.pellador.klipperoid.model.PrintStats;
import com.pellador.klipperoid.model.ResponseJSON;
import com.pellador.klipperoid.model.Result;
import com.pellador.klipperoid.network.RetrofitAPI;
import com.pellador.klipperoid.network.RetrofitClient;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** printer status 모니터 */
public class PrintingMonitor {
    private Context context;
    private DBManager dbManager;
    private MyLog myLog;

    private Printer printer;

    private RetrofitAPI retrofitAPI;
    private Timer monitorTimer;
    /**
     * Counts failed polls in a row. It is reset by a successful poll, by startMonitor, and on
     * reaching 4.
     */
    private int retryCounter;

    public enum ConnectionState { INIT_STATE, NOK_ADDRESS, WAIT_RESPONSE, CANT_REACH, CONNECTED, RECHECK}
    private ConnectionState connectionState = ConnectionState.INIT_STATE;
    /**
     * Like preState, preFilename and preProgress, this is never written by the monitor itself,
     * only through its setter.
     */
    private ConnectionState preConnectionState = ConnectionState.INIT_STATE;

    private Printer.PrintState printState = Printer.PrintState.UNKNOWN;
    private Printer.PrintState preState = Printer.PrintState.UNKNOWN;

    private long printerId = -1;
    private String printerName = "";
    private String status = "";
    private String preFilename = "";
    private String filename = "";
    private String message = "";
    private int preProgress = 0;
    private int progress = 0;

    /**
     * Monitoring starts at construction, so the first tick, right away, checks the address and
     * tries to connect.
     */
    public PrintingMonitor(Context context, Printer printer) {
        this.context = context;
        myLog = new MyLog(context, PrintingMonitor.class);
        myLog.i("Construct()");
        this.printer = printer;
        dbManager = DBManager.getInstance(context);
        this.printerId = printer.getId();

        startMonitor();
    }

    /**
     * Redraws nothing and schedules no retry of its own. CANT_REACH and a WAIT_RESPONSE still
     * pending both make the next tick call this again. An unanswered request is therefore followed
     * by a new one every 5 seconds.
     */
    private void connectToPrinter() {
        myLog.d("ConnectToPrinter()");

        if (RetrofitClient.isValidUrl(printer.getPrinterAddressUrl())) {
            retrofitAPI  = RetrofitClient.getRetrofitAPI(printer.getPrinterAddressUrl());
            connectionState = ConnectionState.WAIT_RESPONSE;

            retrofitAPI.getPrinterInfo(printer.getApiKey())
                    .enqueue(new Callback<ResponseJSON>() {
                        @Override
                        public void onResponse(Call<ResponseJSON> call, Response<ResponseJSON> response) {
                            // A non-2xx reply, or one with no body or result, returns and leaves
                            // WAIT_RESPONSE, so the next tick sends the info request again.
                            if (response != null && response.isSuccessful()) {
                                ResponseJSON responseBody = response.body();
                                if (responseBody == null) return;

                                Result result = responseBody.getResult();
                                if (result == null) return;

                                myLog.d(result.getPrinterInfo());
                                connectionState = ConnectionState.CONNECTED;
                                myLog.d(PrintingMonitor.this.toString());

                                // Polls once right away instead of waiting up to 5 seconds for the
                                // next tick.
                                getPrintingStatus();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseJSON> call, Throwable t) {
                            myLog.d("onFailure id=" + printer.getId());
                            connectionState = ConnectionState.CANT_REACH;
                        }
                    });
        } else {
            connectionState = ConnectionState.NOK_ADDRESS;
        }
    }

    /**
     * Runs on each tick while CONNECTED and after a successful connect. It refreshes the state
     * text, file name, message and progress, and counts failed or non-2xx replies toward RECHECK.
     */
    private void getPrintingStatus() {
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

                            if (printStats != null ) {
                                if (printStats.getState() != null) {
                                    status = printStats.getState();
                                    // All three are updated only when the state is present. The
                                    // file name and message are copied without null checks, so
                                    // either can become null when the reply leaves them out.
                                    filename = printStats.getFilename();
                                    message = printStats.getMessage();
                                    printState = Printer.getPrintStateFromString(status);
                                }
                            }

                            if (displayStatus != null) {
                                if (displayStatus.getProgress() != null)
                                    progress = (int)Math.round(displayStatus.getProgress() * 100);
                            }

                            retryCounter = 0;
                        } else {
                            onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseJSON> call, Throwable t) {
                        // Four failures in a row switch to RECHECK. Because the tick reconnects in
                        // any state other than CONNECTED and NOK_ADDRESS, the next tick sends a
                        // fresh printer info request.
                        retryCounter++;
                        if (retryCounter >= 4) {
                            connectionState = ConnectionState.RECHECK;
                            retryCounter = 0;
                        }
                    }
                });
    }

    public void startMonitor() {
        if (monitorTimer != null) monitorTimer.cancel();
        monitorTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (connectionState == ConnectionState.CONNECTED) {
                    getPrintingStatus();
                } else if (connectionState == ConnectionState.NOK_ADDRESS) {
                    // An invalid address ends the loop; startMonitor has to be called to try
                    // again.
                    monitorTimer.cancel();
                } else {
                    connectToPrinter();
                }
            }
        };
        retryCounter = 0;
        // Moving NOK_ADDRESS back to INIT_STATE makes the first tick check the address and connect
        // again, instead of cancelling the new timer at once.
        if (connectionState == ConnectionState.NOK_ADDRESS) connectionState = ConnectionState.INIT_STATE;
        // The first tick runs immediately and then every 5000 ms.
        monitorTimer.schedule(task, 0, 5000);
    }

    public void stopMonitor() {
        if (monitorTimer != null) monitorTimer.cancel();
        monitorTimer = null;
    }

    public int getPrinterId() {
        return (int)printerId;
    }

    public void setPrinterId(int printerId) {
        this.printerId = printerId;
    }

    public Printer getPrinter() {
        return printer;
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    public void setConnectionState(ConnectionState connectionState) {
        // The next tick acts on a state set here: CONNECTED polls, NOK_ADDRESS cancels the timer,
        // and any other state leads to a reconnect.
        this.connectionState = connectionState;
    }

    public ConnectionState getPreConnectionState() {
        return preConnectionState;
    }

    public void setPreConnectionState(ConnectionState preConnectionState) {
        this.preConnectionState = preConnectionState;
    }

    public Printer.PrintState getPrintState() {
        return printState;
    }

    public void setPrintState(Printer.PrintState printState) {
        this.printState = printState;
    }

    public Printer.PrintState getPreState() {
        return preState;
    }

    public void setPreState(Printer.PrintState preState) {
        this.preState = preState;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPreFilename() {
        return preFilename;
    }

    public void setPreFilename(String preFilename) {
        this.preFilename = preFilename;
    }

    public int getPreProgress() {
        return preProgress;
    }

    public void setPreProgress(int preProgress) {
        this.preProgress = preProgress;
    }

    @Override
    public String toString() {
        return "PrintingMonitor{" +
                "connectionState=" + connectionState +
                ", printerId=" + printerId +
                ", printerName='" + printerName + '\'' +
                ", printerStatus='" + status + '\'' +
                ", filename='" + filename + '\'' +
                ", printProgressInt=" + progress +
                '}';
    }
}
