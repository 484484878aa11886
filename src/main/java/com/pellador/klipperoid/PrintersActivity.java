/*
 * Lists several saved printers, each watched by its own PrinterMonitor, and lets the user add,
 * edit, delete and open them. Printers are loaded from DBManager into a list that the RecyclerView
 * adapter shows directly, so changes to that list are followed by notifyDataSetChanged. Monitors
 * connect in onResume and stop in onPause. A background print-status service is started by intent
 * and stopped by broadcast, and it reports its state back through broadcasts that set a static
 * flag. When multiple-printer mode is on, onCreate also sets up billing and ads.
 */
package com.pellador.klipperoid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.pellador.klipperoid.databinding.ActivityPrintersBinding;
import com.pellador.klipperoid.util.BillingModule;
import com.pellador.klipperoid.util.DBManager;
import com.pellador.klipperoid.util.DataManager;
import com.pellador.klipperoid.util.MyLog;
import com.pellador.klipperoid.util.Printer;
import com.pellador.klipperoid.util.PrinterMonitor;
import com.pellador.klipperoid.util.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class PrintersActivity extends AppCompatActivity implements PrinterListAdapter.ItemClickListener, BillingModule.Callback {

    /**
     * Static so it is shared with the timer task and stays set across activity instances. It is
     * set only by the service's broadcasts, not when a start or stop is requested, and reset to
     * false on each create.
     */
    public static boolean isMonitorServiceRunning = false;

    private MyLog myLog;
    private DataManager dataManager;
    private DBManager dbManager;
    /**
     * Null until onCreateOptionsMenu runs, which is why every later use of it is null-checked.
     */
    private Menu menu;
    private ActivityPrintersBinding binding;
    /**
     * Shared by the adapter, the UI click handlers and the status timer thread. Being
     * copy-on-write, iteration on the timer thread sees a snapshot, so adds or removes on the UI
     * thread during a loop do not throw.
     */
    private List<PrinterMonitor> printerMonitorList;
    private Timer printStatusCheckTimer;
    private PrinterListAdapter printerListAdapter;

    /**
     * The printer being edited, or null when the form is in add mode. The edit button does nothing
     * while this is null.
     */
    private PrinterMonitor editObject;
    private BillingModule billingModule;
    /**
     * Number of printers with a camera enabled, recounted by refreshPrinterMonitors. The camera
     * menu item is visible only when it is above zero.
     */
    private int cameraCount;

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A running notice acts only when the flag is still false, so repeated running
            // broadcasts do not toast or recolor the icon again.
            if ("bcm_notify_running".equals(action)) {
                if (!isMonitorServiceRunning) {
                    myLog.d("MonitorService.BCM_NOTIFY_RUNNING");
                    isMonitorServiceRunning = true;
                    if (menu != null) {
                        Utils.menuIconResourceColor(menu.findItem(R.id.action_monitor), R.drawable.ic_baseline_notifications_off_24, getResources().getColor(R.color.action_icon_magenta));
                    }
                    Toast.makeText(getApplicationContext(), "Print status monitor: Start", Toast.LENGTH_LONG).show();
                }
            } else if ("bcm_notify_finish".equals(action)) {
                myLog.d("MonitorService.BCM_NOTIFY_FINISH");
                // The stop notice always clears the flag. This is the only path that clears it
                // after a stop request.
                isMonitorServiceRunning = false;
                if (menu != null) {
                    Utils.menuIconResourceColor(menu.findItem(R.id.action_monitor), R.drawable.ic_baseline_notifications_24, getResources().getColor(R.color.action_icon_magenta));
                }
                Toast.makeText(getApplicationContext(), "Print status monitor: Stop", Toast.LENGTH_LONG).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        myLog = new MyLog(this, PrintersActivity.class);
        myLog.i("onCreate()");
        dataManager = DataManager.getDataManager(this);

        // Single-printer mode sends the user to MainActivity instead. finishAffinity closes this
        // task's activities, but the rest of onCreate still runs.
        if (!dataManager.loadMultipleMode()) {
            redirectToMainActivity();
        }
        isMonitorServiceRunning = false;

        if (dataManager.loadKeepScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        super.onCreate(savedInstanceState);
        binding = ActivityPrintersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        dbManager = DBManager.getInstance(this);

        printerMonitorList = new CopyOnWriteArrayList<>();
        printerListAdapter = new PrinterListAdapter(this, printerMonitorList);
        printerListAdapter.setClickListener(this);
        binding.rvPrinters.setAdapter(printerListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.rvPrinters.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) binding.rvPrinters.getItemAnimator()).setSupportsChangeAnimations(false);

        binding.btnAddPrinter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the name and address are required. Port and API key may be empty.
                if (!isValidInput()) {
                    Toast.makeText(getApplicationContext(), "Please input printer name and address"
                            , Toast.LENGTH_LONG).show();
                    return;
                }
                Printer newPrinter = new Printer(getApplicationContext(),
                        binding.inputPrinterName.getEditText().getText().toString().trim(),
                        Utils.getModifiedAddress(binding.inputHostAddress.getEditText().getText().toString()),
                        binding.inputHostPort.getEditText().getText().toString().trim(),
                        binding.inputApiKey.getEditText().getText().toString().trim());
                // The database id is set on the printer before the monitor is built, so
                // getPrinterMonitor and item clicks can find the new entry by that id.
                newPrinter.setId(dbManager.insert_printer(newPrinter));
                PrinterMonitor newAdded = new PrinterMonitor(PrintersActivity.this, newPrinter, binding.rvPrinters, printerListAdapter);
                printerMonitorList.add(newAdded);
                binding.layoutAddPrinter.setVisibility(View.GONE);
                // The new monitor connects at once rather than waiting for the next onResume.
                newAdded.connectToPrinter();
                printerListAdapter.notifyDataSetChanged();
            }
        });


        binding.btnEditPrinter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editObject != null) {
                    if (!isValidInput()) {
                        Toast.makeText(getApplicationContext(), "Please input printer name and address"
                                , Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The existing Printer object is changed in place, so the monitor and the
                    // adapter already hold the new values without rebuilding the list.
                    editObject.getPrinter().setName(binding.inputPrinterName.getEditText().getText().toString().trim());
                    editObject.getPrinter().setAddress(Utils.getModifiedAddress(binding.inputHostAddress.getEditText().getText().toString()));
                    editObject.getPrinter().setPort(binding.inputHostPort.getEditText().getText().toString().trim());
                    editObject.getPrinter().setApiKey(binding.inputApiKey.getEditText().getText().toString().trim());

                    dbManager.update_printer(editObject.getPrinter());
                    binding.inputPrinterName.getEditText().setText("");
                    binding.layoutAddPrinter.setVisibility(View.GONE);
                    // Stopping before reconnecting makes the monitor drop the old address and port
                    // and connect with the new ones.
                    editObject.stopMonitor();
                    editObject.connectToPrinter();
                    editObject = null;
                    printerListAdapter.notifyDataSetChanged();
                }
            }
        });

        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing editObject keeps a later edit-button press from writing to the printer
                // that was abandoned here.
                editObject = null;
                binding.layoutAddPrinter.setVisibility(View.GONE);
            }
        });

        binding.switchAdvanceOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    binding.layoutConnectAdvanced.setVisibility(View.VISIBLE);
                } else {
                    binding.layoutConnectAdvanced.setVisibility(View.GONE);
                }
            }
        });

        // Monitors built here are not connected yet. onResume connects them.
        if (dbManager.getPrinterCount() > 0) {
            makePrinterMonitors(dbManager.fetch_allPrinters());
        } else {
            // With no saved printers, the empty add form opens directly with port 80 filled in.
            binding.inputPrinterName.getEditText().setText("");
            binding.inputHostAddress.getEditText().setText("");
            binding.inputHostPort.getEditText().setText("80");
            binding.inputApiKey.getEditText().setText("");
            binding.btnEditPrinter.setVisibility(View.GONE);
            binding.btnAddPrinter.setVisibility(View.VISIBLE);
            binding.layoutAddPrinter.setVisibility(View.VISIBLE);
        }


        IntentFilter filter = new IntentFilter();
        filter.addAction("bcm_notify_running");
        filter.addAction("bcm_notify_finish");
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity, even while paused.
        registerReceiver(broadcastReceiver, filter);

        //ads related function
        if (dataManager.loadMultipleMode()) {

            billingModule = BillingModule.getInstance(this);
            billingModule.setCallback(this);
            billingModule.startConnection();

            // The notice check below does not depend on the ad state.
            if (MyApplication.ads_state == MyApplication.ADS_STATE.SHOW_ADS) showAds();

            // The notice's OK button saves this version code. The notice keeps appearing on every
            // create until OK is pressed.
            if (BuildConfig.VERSION_CODE > dataManager.loadLatestVersion()) showNotice();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.actionbar_menu_printers, menu);

        // When auto monitoring is on, the status timer controls the service, so the manual toggle
        // is hidden.
        menu.findItem(R.id.action_monitor).setVisible(!dataManager.loadMonitorAutoOn());
        menu.findItem(R.id.action_camera).setVisible(cameraCount > 0);

        Utils.menuIconColor(menu.findItem(R.id.action_monitor), getResources().getColor(R.color.action_icon_magenta));
        Utils.menuIconColor(menu.findItem(R.id.action_camera), getResources().getColor(R.color.action_icon_magenta));
        Utils.menuIconColor(menu.findItem(R.id.action_add_printer), getResources().getColor(R.color.action_icon_green));
        Utils.menuIconColor(menu.findItem(R.id.action_refresh_printer), getResources().getColor(R.color.action_icon_cyan));

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_add_printer:
                binding.inputPrinterName.getEditText().setText("");
                binding.inputHostAddress.getEditText().setText("");
                binding.inputHostPort.getEditText().setText("80");
                binding.inputApiKey.getEditText().setText("");
                binding.btnEditPrinter.setVisibility(View.GONE);
                binding.btnAddPrinter.setVisibility(View.VISIBLE);
                binding.layoutAddPrinter.setVisibility(View.VISIBLE);
                return true;

            case R.id.action_refresh_printer:
                // Monitors are stopped, re-read and restarted in this order, so each reconnects
                // with current printer data and the camera count is recomputed.
                stopPrinterMonitors();
                printerListAdapter.notifyDataSetChanged();
                refreshPrinterMonitors();
                startPrinterMonitors();
                return true;

            case R.id.action_camera:
                startActivity(new Intent(this, CameraActivity.class));
                return true;

            case R.id.action_monitor:
                // The toggle only sends the request. The flag and icon change later, when the
                // service broadcasts its state back.
                if (!dataManager.loadMonitorAutoOn()) {
                    if (isMonitorServiceRunning) {
                        stopMonitorService();
                    } else {
                        startMonitorService();
                    }
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        myLog.i("onResume() ");
        // Printer data is re-read first, so changes made in other activities are used when the
        // monitors reconnect.
        refreshPrinterMonitors();
        startPrinterMonitors();

        if (dataManager.loadMonitorAutoOn()) {
            startPrintStatusCheck();

            if (menu != null) menu.findItem(R.id.action_monitor).setVisible(false);
        } else {
            if (menu != null) menu.findItem(R.id.action_monitor).setVisible(true);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        myLog.i("onPause() ");
        stopPrinterMonitors();
        // The timer is cancelled with the monitors, so the service is not started or stopped while
        // this activity is in the background.
        stopPrintStatusCheck();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myLog.i("onDestroy() ");
        unregisterReceiver(broadcastReceiver);
    }

    private void startPrintStatusCheck() {
        // An existing timer is cancelled first, so repeated resumes never leave two checkers
        // running.
        if (printStatusCheckTimer != null) {
            printStatusCheckTimer.cancel();
        }
        printStatusCheckTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread. Example: with one printer whose status starts with "p"
                // and the flag false, the service is started. When no printer's status starts with
                // "p" and the flag is true, a stop broadcast is sent.
                boolean isPrinting = false;
                for (PrinterMonitor pm : printerMonitorList) {
                    if (pm.getPrinterStatus().startsWith("p")) {
                        isPrinting = true;
                        break;
                    }
                }
                if (isPrinting) {
                    if (!isMonitorServiceRunning) startMonitorService();
                } else {
                    if (isMonitorServiceRunning) stopMonitorService();
                }
            }
        };
        // The first check runs 2000 ms after scheduling, then every 5000 ms.
        printStatusCheckTimer.schedule(task, 2000, 5000);
    }

    private void stopPrintStatusCheck() {
        if (printStatusCheckTimer != null) {
            printStatusCheckTimer.cancel();
        }
        // A cancelled Timer cannot schedule again, so the field is nulled and
        // startPrintStatusCheck always creates a new one.
        printStatusCheckTimer = null;
    }


    private void makePrinterMonitors(Cursor c) {
        myLog.d("makePrinterMonitors()");
        // The list is cleared only when the cursor has rows. A null or empty cursor leaves the
        // current monitors as they are.
        if (c != null && c.getCount() > 0) {
            printerMonitorList.clear();
            c.moveToFirst();
            do {
                // Each cursor row becomes one Printer and one monitor, in cursor order, which is
                // the order the list shows.
                Printer printer = new Printer(this, c);
                PrinterMonitor pm = new PrinterMonitor(this, printer, binding.rvPrinters, printerListAdapter);
                printerMonitorList.add(pm);
            } while (c.moveToNext());
        }
        // The cursor is closed whether or not it had rows.
        if (c != null) c.close();
    }

    private void startPrinterMonitors() {
        myLog.d("startPrinterMonitors()");
        for (PrinterMonitor pm : printerMonitorList) {
            pm.connectToPrinter();
        }
    }

    private void stopPrinterMonitors() {
        myLog.d("stopPrinterMonitors()");
        for (PrinterMonitor pm : printerMonitorList) {
            pm.stopMonitor();
        }
    }

    private void refreshPrinterMonitors() {
        myLog.d("refreshPrinterMonitors()");
        // The count restarts at zero on each call, so deleting a printer or disabling its camera
        // can hide the camera item again.
        cameraCount = 0;
        for (PrinterMonitor pm : printerMonitorList) {
            pm.refreshPrinter();
            if (pm.getPrinter().isCamEnable()) cameraCount++;
        }
        if (menu != null) menu.findItem(R.id.action_camera).setVisible(cameraCount > 0);
    }


    @Override
    public void onItemClick(int action, long id) {
        myLog.d("onItemClick() id=" + id);
        PrinterMonitor needToDeletePrinter;
        switch (action) {
            case R.id.card_printer:
                myLog.d("Action: start main activity");
                // The printer is read fresh from the database, not from the in-memory list, and
                // handed to MainActivity through DataManager.
                Printer printer = new Printer(this, dbManager.fetch_aPrinter(id));
                dataManager.setPrinter(printer);
                startActivity(new Intent(this, MainActivity.class));
                break;

            case R.id.option_edit:
                myLog.d("Action: edit");
                // The form is filled from the monitor's printer and switched to edit mode. If no
                // monitor has this id, the form stays as it was.
                editObject = getPrinterMonitor(id);
                if (editObject != null) {
                    binding.inputPrinterName.getEditText().setText(editObject.getPrinter().getName());
                    binding.inputHostAddress.getEditText().setText(editObject.getPrinter().getAddress());
                    binding.inputHostPort.getEditText().setText(editObject.getPrinter().getPort());
                    binding.inputApiKey.getEditText().setText(editObject.getPrinter().getApiKey());
                    binding.btnAddPrinter.setVisibility(View.GONE);
                    binding.btnEditPrinter.setVisibility(View.VISIBLE);
                    binding.layoutAddPrinter.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.option_delete:
                myLog.d("Action: delete");
                needToDeletePrinter = getPrinterMonitor(id);

                if (needToDeletePrinter != null) {
                    new MaterialAlertDialogBuilder(this)
                            .setIcon(R.drawable.ic_baseline_delete_24)
                            .setTitle(needToDeletePrinter.getPrinterName())
                            .setMessage("Are you sure you want to delete the printer?")
                            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // On confirmation the row is deleted from the database first,
                                    // then the monitor is removed from the list and stopped.
                                    // Choosing No leaves everything unchanged.
                                    myLog.d("Delete! " + needToDeletePrinter.toString());
                                    dbManager.delete_printer(needToDeletePrinter.getPrinterId());
                                    printerMonitorList.remove(needToDeletePrinter);
                                    needToDeletePrinter.stopMonitor();
                                    printerListAdapter.notifyDataSetChanged();
                                }
                            })
                            .show();
                }
                break;

            case R.id.iv_emergency_stop:
                // The confirmation and the stop request are handled by the monitor of the tapped
                // printer.
                getPrinterMonitor(id).getConfirmEmergencyStop();
                break;
        }
    }


    /**
     * Linear search by printer id. Returns the first match, or null when no monitor has that id.
     */
    private PrinterMonitor getPrinterMonitor(long id) {
        for (PrinterMonitor pm : printerMonitorList) {
            if (pm.getPrinterId() == id) return pm;
        }
        return null;
    }


    private boolean isValidInput() {
        String name = binding.inputPrinterName.getEditText().getText().toString();
        String addr = binding.inputHostAddress.getEditText().getText().toString();
        // Lengths are checked before trimming, while the callers store trimmed values.
        return name.length() > 0 && addr.length() > 0;
    }


    private void redirectToMainActivity() {
        finishAffinity();
        startActivity(new Intent(PrintersActivity.this, MainActivity.class));
    }

    private void startMonitorService() {
        myLog.d("startMonitorService");
        Intent serviceIntent = new Intent(this, MonitorService.class);
        // From Android O on, a background start needs startForegroundService, and the service must
        // then enter the foreground itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }
    }

    private void stopMonitorService() {
        myLog.d("stopMonitorService");
        // The stop is requested with an implicit broadcast, not stopService. The flag is cleared
        // only when the service answers with its finish broadcast.
        Intent intent = new Intent();
        intent.setAction("bcm_force_finish");
        sendBroadcast(intent);
    }

    private void showNotice() {
        AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                .setIcon(R.drawable.ic_baseline_campaign_24)
                .setTitle("Notice")
                .setMessage(R.string.app_notice)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dataManager.saveLatestVersion(BuildConfig.VERSION_CODE);
                    }
                })
                .create();
        // Only outside touches are blocked. Dismissing the dialog another way does not save the
        // version, so it appears again on the next create.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }


    private void showAds() {
        myLog.d("showAds()");
        // The state is set here too, because doShowAds reaches this method without the check made
        // in onCreate.
        MyApplication.ads_state = MyApplication.ADS_STATE.SHOW_ADS;
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                myLog.d("onInitializationComplete()");
                // The ad view is made visible and loaded only after the ads SDK reports
                // initialization complete.
                binding.adView.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                binding.adView.loadAd(adRequest);
            }
        });
    }


    @Override
    public void onBillingModulesIsReady() {
        myLog.d("onBillingModulesIsReady()");
        // Purchases are queried only while the ad state is NA, that is, before it has been settled
        // as show or remove.
        if (MyApplication.ads_state == MyApplication.ADS_STATE.NA) billingModule.queryPurchases();
    }

    @Override
    public void onBillingServiceDisconnected() {
        myLog.d("onBillingServiceDisconnected()");
        // Reconnects at once on every disconnect, with no retry limit or delay.
        billingModule.startConnection();
    }


    @Override
    public void setSkuItems(List<SkuDetails> skuDetailsList) {
        myLog.d("setSkuItems()");
    }


    @Override
    public void onSuccess(Purchase purchase) {
        myLog.d("onSuccess()");
        myLog.d("Purchase Success: " + purchase.toString());
        // Purchases are told apart by product id. A "remove_ads" purchase changes the ad state and
        // saves its order id and token. A "coffee_developer" purchase only shows a thanks message.
        // Any other id is ignored.
        if (purchase.getSkus().contains("remove_ads")) {
            MyApplication.ads_state = MyApplication.ADS_STATE.REMOVE_ADS;
            dataManager.saveOrderNumberAck(purchase.getOrderId());
            dataManager.savePurchaseToken(purchase.getPurchaseToken());
            // The toast is posted through runOnUiThread, so it works whichever thread delivers
            // this callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Your purchase has been completed.\nThank you for your purchase.\nPlease restart the app."
                            , Toast.LENGTH_LONG).show();
                }
            });

        } else if (purchase.getSkus().contains("coffee_developer")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Thank you for your support.\nHave a good day!:)"
                            , Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void onFailure(int responseCode) {
        myLog.d("onFailure() = " + responseCode);
    }

    @Override
    public void doRemoveAds() {
        myLog.d("doRemoveAds()");
        // Only the shared state changes. An ad view already showing stays visible on this screen.
        MyApplication.ads_state = MyApplication.ADS_STATE.REMOVE_ADS;
    }

    @Override
    public void doShowAds() {
        myLog.d("doShowAds()");
        showAds();
    }
}
