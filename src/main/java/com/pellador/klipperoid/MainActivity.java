/*
 * Runs the main screen of a 3D-printer client: it hosts five bottom-navigation tabs and, on each
 * resume, checks the saved host by fetching printer info over Retrofit. The outcome goes into the
 * shared MainViewModel as a ConnectionState, and an observer passes it to setConnectionState,
 * which updates the error banner and action-bar icons. Other code sends G-code batches and
 * emergency stops through the shared API client, starts or stops a monitor service and follows its
 * broadcasts, switches printers by restarting the activity, and reacts to ads and billing
 * callbacks. Static fields expose the connection state, API client and view model to other
 * classes.
 */
package com.pellador.klipperoid;

import static com.pellador.klipperoid.MainActivity.ConnectionState.CANT_REACH;
import static com.pellador.klipperoid.MainActivity.ConnectionState.CONNECTED;
import static com.pellador.klipperoid.MainActivity.ConnectionState.NO_HOST_ADDRESS;
import static com.pellador.klipperoid.MainActivity.ConnectionState.RECHECK;
import static com.pellador.klipperoid.MainActivity.ConnectionState.TRY_CONNECT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.pellador.klipperoid.MyApplication.ADS_STATE;
import com.pellador.klipperoid.databinding.ActivityMainBinding;
import com.pellador.klipperoid.fragment.console.ConsoleFragment;
import com.pellador.klipperoid.fragment.dashboard.DashboardFragment;
import com.pellador.klipperoid.fragment.macro.MacroFragment;
import com.pellador.klipperoid.fragment.print.PrintFragment;
import com.pellador.klipperoid.fragment.setting.SettingFragment;
import com.pellador.klipperoid.model.ResponseJSON;
import com.pellador.klipperoid.model.ResponseString;
import com.pellador.klipperoid.model.Result;
import com.pellador.klipperoid.network.RetrofitAPI;
import com.pellador.klipperoid.network.RetrofitClient;
import com.pellador.klipperoid.util.BillingModule;
import com.pellador.klipperoid.util.DBManager;
import com.pellador.klipperoid.util.DataManager;
import com.pellador.klipperoid.util.ErrorMessage;
import com.pellador.klipperoid.util.MainViewModel;
import com.pellador.klipperoid.util.MyLog;
import com.pellador.klipperoid.util.Printer;
import com.pellador.klipperoid.util.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements BillingModule.Callback {

    /**
     * RECHECK is never stored in connectionState: the observer in onCreate turns it into a new
     * checkConnectionStatus run, so setConnectionState only receives the other four values.
     */
    public enum ConnectionState {NO_HOST_ADDRESS, TRY_CONNECT, CANT_REACH, CONNECTED, RECHECK}
    /**
     * Stays null until the first state reaches setConnectionState; onOptionsItemSelected compares
     * it with CONNECTED, so null counts as not connected there.
     */
    public static ConnectionState connectionState;
    /**
     * Rebuilt for the current host on each connectToPrinter attempt; runBatchGcode and
     * postEmergencyStop do nothing while it is still null.
     */
    public static RetrofitAPI retrofitAPI;
    public static int curFragment;
    /**
     * Static so getMainViewModel can hand it to other classes; each onCreate replaces it with the
     * view model of the new activity instance.
     */
    private static MainViewModel mainViewModel;
    private ActivityMainBinding binding;
    /**
     * True only between onResume and onPause of this activity.
     */
    public static boolean isACTIVE;
    /**
     * Set true or false only from the monitor broadcasts in broadcastReceiver, and reset to false
     * on each create; it picks which icon the monitor button shows and whether a tap starts or
     * stops the service.
     */
    public static boolean isMonitorServiceRunning;
    private DataManager dataManager;
    private DBManager dbManager;
    private BillingModule billingModule;
    private MyLog myLog;
    /**
     * Null until onCreateOptionsMenu runs; setConnectionState and the receiver skip their icon
     * updates while it is null.
     */
    private Menu menu;
    /**
     * Holds the pending hide of the error banner, so a newer message can cancel the hide scheduled
     * for an older one.
     */
    private Timer notifyTimer;
    /**
     * Rebuilt on each switchPrinter call; the choice dialog indexes into it by the position the
     * user picks.
     */
    private List<Printer> printerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        myLog = new MyLog(this, MainActivity.class);
        myLog.i("onCreate() start");

        // Assumes no monitor service is running until a running broadcast arrives after
        // registration.
        isMonitorServiceRunning = false;

        dataManager = DataManager.getDataManager(MainActivity.this);
        if (dataManager.loadKeepScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Obtained before super.onCreate, so the static reference is in place before any fragment
        // that may read it through getMainViewModel is created.
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        dbManager = DBManager.getInstance(this);

        super.onCreate(savedInstanceState);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        setContentView(root);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_dashboard,
                R.id.navigation_print,
                R.id.navigation_macro,
                R.id.navigation_console,
                R.id.navigation_setting
        ).build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        NavigationUI.setupActionBarWithNavController(this, navController,appBarConfiguration);
        NavigationUI.setupWithNavController(binding.navView, navController);

        // Observers
        mainViewModel.getmPrinterName().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String printerName) {
                // An empty name keeps the current title instead of blanking it.
                if (printerName.length() > 0) {
                    getSupportActionBar().setTitle(printerName);
                }
            }
        });
        mainViewModel.getConnectionState().observe(this, new Observer<ConnectionState>() {
            @Override
            public void onChanged(ConnectionState iConnectionState) {
                myLog.d("ConnectionState() = " + iConnectionState.toString());
                // A RECHECK value starts a fresh check instead of being applied to the UI.
                if (iConnectionState == ConnectionState.RECHECK) {
                    checkConnectionStatus();
                } else {
                    setConnectionState(iConnectionState);
                }
            }
        });
        mainViewModel.getmErrorMessage().observe(this, new Observer<ErrorMessage>() {
            @Override
            public void onChanged(ErrorMessage errorMessage) {
                binding.tvErrorMessage.setText(errorMessage.getErrorMessage());
                binding.layoutError.setVisibility(View.VISIBLE);
                // The delay decides how long the banner stays up; a delay of 0 or less leaves it
                // showing until setErrorLayout hides it.
                runErrorShowTimer(errorMessage.getDelay());
            }
        });
        mainViewModel.getmPerformNavigation().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                myLog.d("PerformNavigation");

                // The settings id opens the settings tab, anything else the dashboard
                switch (integer) {
                    case DashboardFragment.FragmentID:
                        break;
                    case PrintFragment.FragmentID:
                        break;
                    case MacroFragment.FragmentID:
                        break;
                    case ConsoleFragment.FragmentID:
                        break;
                    case SettingFragment.FragmentID:
                        navView.findViewById(R.id.navigation_setting).performClick();
                        return;
                }
                navView.findViewById(R.id.navigation_dashboard).performClick();
            }
        });

        // Register receivers
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bcm_notify_running");
        intentFilter.addAction("bcm_notify_finish");
        // Paired with unregisterReceiver in onDestroy, so the receiver lives as long as this
        // activity instance.
        registerReceiver(broadcastReceiver, intentFilter);

        billingModule = BillingModule.getInstance(this);
        billingModule.setCallback(this);
        // Billing results come back through the BillingModule.Callback methods at the end of this
        // class, starting with onBillingModulesIsReady.
        billingModule.startConnection();

        if (ADS_STATE.SHOW_ADS == MyApplication.ads_state) {
            showAds();
        }
        // The notice reappears on every create until OK stores this version code.
        if (BuildConfig.VERSION_CODE > dataManager.loadLatestVersion()) {
            showNotice();
        }

        myLog.i("onCreate() end");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu iMenu) {
        menu = iMenu;

        getMenuInflater().inflate(R.menu.actionbar_menu, iMenu);
        // The monitor button starts hidden; setConnectionState shows it only once the host is
        // connected and monitor auto-on is off.
        iMenu.findItem(R.id.action_monitor_main).setVisible(false);

        int primaryColor = getResources().getColor(R.color.gray);
        Utils.menuIconColor(iMenu.findItem(R.id.action_state_connection), primaryColor);
        // In multiple mode the browser button gets the switch icon here, and setConnectionState
        // leaves it alone from then on.
        if (dataManager.loadMultipleMode()) {
            primaryColor = getResources().getColor(R.color.action_icon_cyan);
            Utils.menuIconResourceColor(iMenu.findItem(R.id.action_open_browser), R.drawable.ic_baseline_published_with_changes_24, primaryColor);
        } else {
            primaryColor = getResources().getColor(R.color.gray);
            Utils.menuIconColor(iMenu.findItem(R.id.action_open_browser), primaryColor);
        }
        primaryColor = getResources().getColor(R.color.gray);
        Utils.menuIconColor(iMenu.findItem(R.id.action_emergency_stop), primaryColor);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        myLog.i("onResume()");
        isACTIVE = true;

        // Checks again on every resume, so returning from the settings tab with a new address
        // starts a fresh connection attempt.
        checkConnectionStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        myLog.i("onPause()");
        isACTIVE = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myLog.i("onDestroy()");
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_state_connection:
                // Taps while connected do nothing; otherwise RECHECK goes through the observer to
                // checkConnectionStatus.
                if (connectionState != CONNECTED) {
                    mainViewModel.getConnectionState().setValue(RECHECK);
                }
                break;

            case R.id.action_open_browser:
                // In multiple mode this button switches printers, otherwise it opens the web UI
                if (dataManager.loadMultipleMode()) {
                    switchPrinter();
                } else {
                    if (connectionState == CONNECTED) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataManager.getHostUrl()));
                        startActivity(intent);
                    }
                }
                break;

            case R.id.action_emergency_stop:
                if (connectionState == CONNECTED) {
                    getConfirmEmergencyStop();
                }
                break;

            case R.id.action_monitor_main:
                // The button is hidden while monitor auto-on is set, so this toggle acts only in
                // manual mode; it flips between start and stop by isMonitorServiceRunning.
                if (!dataManager.loadMonitorAutoOn()) {
                    if (isMonitorServiceRunning) {
                        stopMonitorService();
                    } else {
                        startMonitorService();
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void runErrorShowTimer(long delayTime) {
        // Cancelling first stops an older timer from hiding a newer message early; a delay of 0 or
        // less returns right after the cancel, so the new message stays up.
        if (notifyTimer != null) {
            notifyTimer.cancel();
        }
        if (delayTime <= 0) return;

        notifyTimer = new Timer();
        TimerTask notifyTask = new TimerTask() {
            @Override
            public void run() {
                // Timer runs on a background thread; views must be touched on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.layoutError.setVisibility(View.GONE);
                    }
                });
            }
        };
        notifyTimer.schedule(notifyTask, delayTime);
    }

    public static MainViewModel getMainViewModel() {
        return mainViewModel;
    }

    public void checkConnectionStatus() {
        // With no saved host the state becomes NO_HOST_ADDRESS, which setErrorLayout turns into a
        // message and a jump to the settings tab.
        if (dataManager.loadHostAddress().equals("")) {
            mainViewModel.getConnectionState().setValue(NO_HOST_ADDRESS);
        } else {
            // LiveData.setValue delivers to active observers at once on the main thread, so
            // TRY_CONNECT reaches setErrorLayout and hides any old banner before the request is
            // sent.
            mainViewModel.getConnectionState().setValue(TRY_CONNECT);
            if (dataManager.isValidHostUrl()) {
                connectToPrinter();

            } else {
                // Delay 0 keeps this message up. Navigating to SettingFragment.FragmentID opens the
                // settings tab. The connection state stays TRY_CONNECT on this path.
                mainViewModel.getmErrorMessage().postValue(new ErrorMessage(getString(R.string.message_invalid_address), 0L));
                mainViewModel.getmPerformNavigation().postValue(SettingFragment.FragmentID);
                Toast.makeText(this, "Please input valid address", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void connectToPrinter() {
        // The wait overlay stays up until one of the callbacks or the catch block below hides it.
        binding.layoutWait.setVisibility(View.VISIBLE);
        try {
            // If building the client or the call throws, the catch shows code E1 and hides the
            // overlay; the connection state is not changed there.
            retrofitAPI = RetrofitClient.getRetrofitAPI(dataManager.getHostUrl());

            Call<ResponseJSON> callGetPrinterInfo = retrofitAPI.getPrinterInfo(dataManager.apiKey);
            callGetPrinterInfo.enqueue(new Callback<ResponseJSON>() {
                @Override
                public void onResponse(Call<ResponseJSON> call, Response<ResponseJSON> response) {
                    binding.layoutWait.setVisibility(View.GONE);
                    // The number appended to the unknown-error message tells the cases apart: 100
                    // no response object, 101 an unsuccessful HTTP status, 102 an empty body, 103
                    // no result. Each uses delay 0, so the banner stays, and none of them changes
                    // the connection state.
                    if(null == response) {
                        mainViewModel.getmErrorMessage().postValue(new ErrorMessage(getString(R.string.message_unknown_ecode) + "100", 0L) );
                    } else if(response.isSuccessful()) {
                        ResponseJSON responseBody = response.body();
                        if(null == responseBody) {
                            mainViewModel.getmErrorMessage().postValue(new ErrorMessage(getString(R.string.message_unknown_ecode) + "102", 0L) );
                            return;
                        }
                        Result result = responseBody.getResult();
                        if(null == result) {
                            mainViewModel.getmErrorMessage().postValue(new ErrorMessage(getString(R.string.message_unknown_ecode) + "103", 0L) );
                            return;
                        }
                        myLog.d("getPrinterInfo() onResponse isSuccessful()");
                        // Each field is posted only when present, so a missing field leaves the
                        // value already in the view model.
                        if (null != result.getStateMessage()) {
                            mainViewModel.getmStateMessage().postValue(result.getStateMessage());
                        }
                        if (null != result.getState()) {
                            mainViewModel.getmStateHost().postValue(result.getState());
                        }
                        if (null != result.getSoftwareVersion()) {
                            mainViewModel.getmSoftwareVersion().postValue(result.getSoftwareVersion());
                        }
                        if (null != result.getHostname()) {
                            mainViewModel.getmHostName().postValue(result.getHostname());
                        }
                        if (null != result.getCpuInfo()) {
                            mainViewModel.getmCpuInfo().postValue(result.getCpuInfo());
                        }
                        // CONNECTED is posted after the info fields, and the observer then sets
                        // the menu icons and hides the error banner.
                        mainViewModel.getConnectionState().postValue(CONNECTED);
                    } else {
                        mainViewModel.getmErrorMessage().postValue(new ErrorMessage(getString(R.string.message_unknown_ecode) + "101", 0L) );
                    }
                }

                @Override
                public void onFailure(Call<ResponseJSON> call, Throwable t) {
                    myLog.d("getPrinterInfo() onFailure\n" + t.toString());
                    // A transport failure becomes CANT_REACH, which makes setErrorLayout show the
                    // host URL followed by the no-route message.
                    mainViewModel.getConnectionState().postValue(ConnectionState.CANT_REACH);
                    binding.layoutWait.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            mainViewModel.getmErrorMessage().postValue(new ErrorMessage(getString(R.string.message_unknown_ecode) + "E1", 0L) );
            binding.layoutWait.setVisibility(View.GONE);
        }
    }

    public void setErrorLayout() {
        if (connectionState == NO_HOST_ADDRESS) {
            mainViewModel.getmErrorMessage().postValue(new ErrorMessage(getString(R.string.message_no_host), 0L));
            // Sends the user to the settings tab.
            mainViewModel.getmPerformNavigation().postValue(SettingFragment.FragmentID);
        } else if (connectionState == CANT_REACH) {
            mainViewModel.getmErrorMessage().postValue(new ErrorMessage(dataManager.getHostUrl() + getString(R.string.message_no_route), 0L));
        } else {
            binding.layoutError.setVisibility(View.GONE);
        }
    }

    private void setConnectionState(ConnectionState iConnectionState) {
        int primaryColor;

        // The static copy is what onOptionsItemSelected reads, so it is set before the banner and
        // icons change.
        connectionState = iConnectionState;
        setErrorLayout();

        // Before the menu exists only the field and the banner change; the icons keep the defaults
        // from onCreateOptionsMenu.
        if (null != menu) {
            if (connectionState == CONNECTED) {
                // The monitor icon shows the notifications-off image while the service runs (a tap
                // stops it) and the notifications image otherwise (a tap starts it).
                if (!dataManager.loadMonitorAutoOn()) {
                    if (isMonitorServiceRunning) {
                        primaryColor = getResources().getColor(R.color.action_icon_magenta);
                        Utils.menuIconResourceColor(menu.findItem(R.id.action_monitor_main),
                                R.drawable.ic_baseline_notifications_off_24, primaryColor);
                    } else {
                        primaryColor = getResources().getColor(R.color.action_icon_magenta);
                        Utils.menuIconResourceColor(menu.findItem(R.id.action_monitor_main),
                                R.drawable.ic_baseline_notifications_24, primaryColor);
                    }
                }
                menu.findItem(R.id.action_monitor_main).setVisible(!dataManager.loadMonitorAutoOn());
                primaryColor = getResources().getColor(R.color.action_icon_green);
                Utils.menuIconResourceColor(menu.findItem(R.id.action_state_connection),
                        R.drawable.ic_baseline_link_24, primaryColor);
                // The open-browser icon is set only outside multiple mode, where the button opens
                // the web UI instead of switching printers.
                if (!dataManager.loadMultipleMode()) {
                    primaryColor = getResources().getColor(R.color.action_icon_cyan);
                    Utils.menuIconResourceColor(menu.findItem(R.id.action_open_browser),
                            R.drawable.ic_baseline_web_24, primaryColor);
                }
                menu.findItem(R.id.action_emergency_stop).setIcon(R.drawable.ic_emergency_stop_new);
            } else {
                menu.findItem(R.id.action_monitor_main).setVisible(false);
                primaryColor = getResources().getColor(R.color.gray);
                Utils.menuIconResourceColor(menu.findItem(R.id.action_state_connection),
                        R.drawable.ic_baseline_link_off_24, primaryColor);
                if (!dataManager.loadMultipleMode()) {
                    primaryColor = getResources().getColor(R.color.gray);
                    Utils.menuIconResourceColor(menu.findItem(R.id.action_open_browser),
                            R.drawable.ic_baseline_web_24, primaryColor);
                }
                primaryColor = getResources().getColor(R.color.gray);
                Utils.menuIconResourceColor(menu.findItem(R.id.action_emergency_stop),
                        R.drawable.ic_baseline_error_outline_24, primaryColor);
            }
        }
    }

    public void runBatchGcode(List<String> scriptList) {
        // Sends the scripts one at a time in list order: the first entry is removed from the
        // caller's list and sent, and the reply or failure sends the next. For ["G28", "M104 S0"],
        // G28 goes first, M104 S0 after its callback, and the call after that finds the list empty
        // and returns. A failed script does not stop the rest.
        if(null == retrofitAPI) return;
        if(scriptList.size() <= 0) return;

        // remove(0) changes the list passed in, so the caller must not reuse it or pass an
        // unmodifiable list.
        String script = scriptList.remove(0);
        myLog.d("runBatchGcode() Script = " + script);
        Call<ResponseString> call = retrofitAPI.postRunGcode(dataManager.apiKey, script);
        call.enqueue(new Callback<ResponseString>() {
            @Override
            public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {
                runBatchGcode(scriptList);
            }

            @Override
            public void onFailure(Call<ResponseString> call, Throwable t) {
                runBatchGcode(scriptList);
            }
        });
    }

    /**
     * The request is sent once, and a failure or error reply is reported with a toast. Without an
     * API client nothing is sent.
     */
    private void postEmergencyStop() {
        if(null == retrofitAPI) return;

        Call<ResponseString> call = retrofitAPI.postEmergencyStop(dataManager.apiKey);
        call.enqueue(new Callback<ResponseString>() {
            @Override
            public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {
                // An unsuccessful HTTP status reuses onFailure with a null Throwable; that handler
                // only shows the toast and never reads it.
                if (!response.isSuccessful()) onFailure(call, null);
            }

            @Override
            public void onFailure(Call<ResponseString> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Fail to emergency stop", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void getConfirmEmergencyStop() {
        // Only the Yes button sends the stop; No has an empty handler and just closes the dialog.
        new MaterialAlertDialogBuilder(this)
                .setIcon(R.drawable.ic_emergency_stop_new)
                .setTitle("Emergency Stop")
                .setMessage("Are you sure you want to emergency stop?")
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        postEmergencyStop();
                    }
                })
                .show();
    }

    private void showNotice() {
        AlertDialog alertDialog = new MaterialAlertDialogBuilder(this)
                .setIcon(R.drawable.ic_baseline_campaign_24)
                .setTitle("Notice")
                .setMessage(R.string.app_notice)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dataManager.saveLatestVersion(BuildConfig.VERSION_CODE);
                    }
                })
                .create();
        // Touching outside does not close the notice, so it is dismissed through OK, which stores
        // the version code.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    private void switchPrinter() {
        printerList = new ArrayList<>();

        // Each cursor row becomes a Printer; the cursor is closed whether or not it had rows, and
        // with no printers the method returns without showing a dialog.
        Cursor cursor = dbManager.fetch_allPrinters();
        if(null != cursor) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    Printer printer = new Printer(MainActivity.this, cursor);
                    printerList.add(printer);
                } while(cursor.moveToNext());
            }
            cursor.close();
        }

        if (printerList.size() < 1) return;

        String[] str = new String[printerList.size()];
        // Preselects the row whose id matches the saved printer id, and falls back to the first
        // row. With ids [3, 7] and saved id 7, checkedItem becomes 1.
        int checkedItem = 0;
        for (int i = 0; i < printerList.size(); i++) {
            // Each row shows the printer name, with its address URL on the next line.
            str[i] = printerList.get(i).getName() + "\n" + printerList.get(i).getPrinterAddressUrl();
            if (printerList.get(i).getId() == dataManager.loadPrinterId()) {
                checkedItem = i;
            }
        }

        new MaterialAlertDialogBuilder(this)
                .setIcon(R.drawable.ic_baseline_local_printshop_24)
                .setTitle("Select printer")
                .setSingleChoiceItems(str, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Printer printer = printerList.get(which);
                        // After the choice is saved, the activity finishes and starts again with
                        // its own intent, so connection, view model and tabs are built fresh for
                        // the new printer.
                        dataManager.setPrinter(printer);
                        dialog.dismiss();

                        finish();
                        startActivity(getIntent());
                    }
                })
                .create()
                .show();
    }

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int primaryColor;
            String action = intent.getAction();

            if ("bcm_notify_running".equals(action)) {
                // The guard makes repeated running broadcasts act only once, so the icon and the
                // start toast are not repeated while the service keeps reporting.
                if (!isMonitorServiceRunning) {
                    myLog.d("MonitorService.BCM_NOTIFY_RUNNING");
                    isMonitorServiceRunning = true;
                    if (null != menu) {
                        primaryColor = getResources().getColor(R.color.action_icon_magenta);
                        Utils.menuIconResourceColor(menu.findItem(R.id.action_monitor_main),
                                R.drawable.ic_baseline_notifications_off_24, primaryColor);
                    }
                    // In multiple mode the start and stop toasts are left out.
                    if(!dataManager.loadMultipleMode()) {
                        Toast.makeText(getApplicationContext(), "Print status monitor: Start", Toast.LENGTH_LONG).show();
                    }
                }
            } else if ("bcm_notify_finish".equals(action)) {
                myLog.d("MonitorService.BCM_NOTIFY_FINISH");
                // The finish broadcast has no guard; each one resets the flag, the icon and,
                // outside multiple mode, shows the stop toast.
                isMonitorServiceRunning = false;
                if (null != menu) {
                    primaryColor = getResources().getColor(R.color.action_icon_magenta);
                    Utils.menuIconResourceColor(menu.findItem(R.id.action_monitor_main),
                            R.drawable.ic_baseline_notifications_24, primaryColor);
                }
                if(!dataManager.loadMultipleMode()) {
                    Toast.makeText(getApplicationContext(), "Print status monitor: Stop", Toast.LENGTH_LONG).show();
                }
            }
        }
    };

    private void startMonitorService() {
        myLog.d("startMonitorService");
        Intent monitorService = new Intent(this, MonitorService.class);
        // From Android O on, a background start needs startForegroundService; older versions use
        // startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(monitorService);
        }  else {
            startService(monitorService);
        }
    }

    private void stopMonitorService() {
        myLog.d("stopMonitorService");
        // Stopping sends the bcm_force_finish broadcast instead of calling stopService; the flag
        // and icon change only when bcm_notify_finish comes back to broadcastReceiver.
        Intent intent = new Intent();
        intent.setAction("bcm_force_finish");
        sendBroadcast(intent);
    }

    private void showAds() {
        myLog.d("showAds()");
        // The state is stored in MyApplication and posted to the view model for observers outside
        // this class, before the ad SDK has finished starting.
        MyApplication.ads_state = ADS_STATE.SHOW_ADS;
        mainViewModel.getAdsState().postValue(ADS_STATE.SHOW_ADS);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                myLog.d("onInitializationComplete()");
                // The banner ad view is shown and the first ad requested only after MobileAds
                // reports that initialization is complete.
                binding.adView.setVisibility(View.VISIBLE);

                AdRequest adRequest = new AdRequest.Builder().build();
                binding.adView.loadAd(adRequest);
            }
        });
    }

    @Override
    public void onBillingModulesIsReady() {
        myLog.d("onBillingModulesIsReady()");
        // Purchases are queried only while the ads state is still NA, that is, before it has been
        // set to show or remove ads.
        if(ADS_STATE.NA == MyApplication.ads_state) {
            billingModule.queryPurchases();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        myLog.d("onBillingServiceDisconnected()");
        // Reconnects right away on each disconnect, so a billing service that keeps dropping keeps
        // being reconnected.
        billingModule.startConnection();
    }

    @Override
    public void setSkuItems(List<SkuDetails> skuItems) {
        if(null == skuItems) return;
        myLog.d("setSkuItems()");

        // Only the remove_ads and coffee_developer SKUs are passed on to the view model; any other
        // SKU is ignored.
        for(SkuDetails skuItem: skuItems) {
            if(skuItem.getSku().equals("remove_ads")) {
                mainViewModel.getSkuDetailsRemoveAds().postValue(skuItem);
            } else if(skuItem.getSku().equals("coffee_developer")) {
                mainViewModel.getSkuDetailsCoffee().postValue(skuItem);
            }
        }
    }

    @Override
    public void onSuccess(Purchase purchase) {
        myLog.d("onSuccess()");
        myLog.d("Purchase Success: " + purchase.toString());

        // A remove_ads purchase sets the app state and stores the order id and purchase token, but
        // does not post to the view model, so the ad view stays until the app restarts, as the
        // toast asks.
        if(purchase.getSkus().contains("remove_ads")) {
            MyApplication.ads_state = ADS_STATE.REMOVE_ADS;
            dataManager.saveOrderNumberAck(purchase.getOrderId());
            dataManager.savePurchaseToken(purchase.getPurchaseToken());
            // The toast goes through runOnUiThread, so it shows on the UI thread whichever thread
            // delivers the billing callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Your purchase has been completed.\nThank you for your purchase.\nPlease restart the app." , Toast.LENGTH_LONG).show();
                }
            });
        } else if(purchase.getSkus().contains("coffee_developer")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Thank you for your support.\nHave a good day! :)" , Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void onFailure(int billingResponseCode) {
        // A billing error is only logged; the ads state and UI stay as they are.
        myLog.d("onFailure() = " + billingResponseCode);
    }

    @Override
    public void doRemoveAds() {
        myLog.d("doRemoveAds()");
        MyApplication.ads_state = ADS_STATE.REMOVE_ADS;
        // Unlike onSuccess, this posts REMOVE_ADS to the view model as well, so observers can
        // react without a restart.
        mainViewModel.getAdsState().postValue(ADS_STATE.REMOVE_ADS);
    }

    @Override
    public void doShowAds() {
        myLog.d("doShowAds()");
        showAds();
    }
}
