/*
 * Builds the settings screen: printer connection fields and the camera, display and monitoring
 * options are loaded from DataManager storage, and each control writes its new value back to that
 * storage when the user changes it. Host status text and the visibility of the host command
 * buttons follow LiveData in the shared MainViewModel. That LiveData is observed with the view
 * lifecycle, so updates stop once the view is gone. Host commands go through the static
 * retrofitAPI only while the static connectionState is CONNECTED, and each command button also
 * schedules a delayed RECHECK of the connection state through a Timer. Purchase, notice and about
 * dialogs are built on demand, and purchases are handed to the BillingModule singleton.
 */
package com.pellador.klipperoid.fragment.setting;

import static com.pellador.klipperoid.MainActivity.connectionState;
import static com.pellador.klipperoid.MainActivity.retrofitAPI;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.android.billingclient.api.SkuDetails;
import com.pellador.klipperoid.BuildConfig;
import com.pellador.klipperoid.MainActivity;
import com.pellador.klipperoid.MainActivity.ConnectionState;
import com.pellador.klipperoid.MyApplication;
import com.pellador.klipperoid.R;
import com.pellador.klipperoid.databinding.FragmentSettingBinding;
import com.pellador.klipperoid.model.ResponseString;
import com.pellador.klipperoid.util.BillingModule;
import com.pellador.klipperoid.util.DataManager;
import com.pellador.klipperoid.util.MainViewModel;
import com.pellador.klipperoid.util.MyLog;
import com.pellador.klipperoid.util.Utils;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds two tab panes, printer settings and app settings, inside one binding. The binding is valid
 * only between onCreateView and onDestroyView, which clears it.
 */
public class SettingFragment extends Fragment {
    /**
     * Stored into MainActivity.curFragment in onCreateView to mark this screen as the current one.
     */
    public static final int FragmentID = 4;

    private MyLog myLog;
    private MainViewModel mainViewModel;

    /**
     * Set in onCreateView and nulled in onDestroyView. Any callback that can arrive after the view
     * is gone must check it for null, as the API key response does.
     */
    private FragmentSettingBinding binding;
    DataManager dataManager;
    /**
     * Holds at most one pending recheck. It is replaced on each host command and cancelled in
     * onDestroyView, so no recheck task fires after this view is destroyed.
     */
    Timer timer;

    /**
     * Obtained at the end of onCreateView. Both purchase dialogs call it, so they rely on that
     * setup having run first.
     */
    private BillingModule billingModule;

    /**
     * Wires every control in the same order: the stored value is loaded into the widget first,
     * then the listener is attached. The initial setChecked and check calls therefore run while no
     * listener exists, and they never write back to storage.
     */
    @Nullable
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myLog = new MyLog(getContext(), SettingFragment.class);
        myLog.i("onCreateView()");

        MainActivity.curFragment = FragmentID;

        binding = FragmentSettingBinding.inflate(inflater, container, false);
        LinearLayout rootLayout = binding.getRoot();

        mainViewModel = MainActivity.getMainViewModel();
        dataManager = DataManager.getDataManager(getContext());

        // Publishes the stored printer name to the view model as soon as the screen opens, before
        // the user presses connect.
        mainViewModel.getmPrinterName().setValue(dataManager.loadPrinterName());

        // These fields are filled without any listener, so edits are saved only when the connect
        // button is pressed.
        binding.inputPrinterName.getEditText().setText(dataManager.loadPrinterName());
        binding.inputHostAddress.getEditText().setText(dataManager.loadHostAddress());
        binding.inputHostPort.getEditText().setText(dataManager.loadHostPort());
        binding.inputApiKey.getEditText().setText(dataManager.loadApiKey());

        // Position 0 shows the printer pane and position 1 the app pane; any other position
        // changes nothing. Only selection is handled, so reselecting the current tab leaves the
        // panes as they are.
        binding.tabLayoutSetting.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (tab.getPosition()==0) {
                    binding.layoutSettingApp.setVisibility(View.GONE);
                    binding.layoutSettingPrinter.setVisibility(View.VISIBLE);
                } else if(tab.getPosition()==1) {
                    binding.layoutSettingPrinter.setVisibility(View.GONE);
                    binding.layoutSettingApp.setVisibility(View.VISIBLE);
                }
            }
            @Override public void onTabUnselected(TabLayout.Tab tab) { }
            @Override public void onTabReselected(TabLayout.Tab tab) { }
        });

        binding.btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name, port and key are trimmed before saving. The address goes through
                // Utils.getModifiedAddress instead, so the stored address may differ from what was
                // typed.
                dataManager.savePrinterInfo(
                        binding.inputPrinterName.getEditText().getText().toString().trim(),
                        Utils.getModifiedAddress(binding.inputHostAddress.getEditText().getText().toString()),
                        binding.inputHostPort.getEditText().getText().toString().trim(),
                        binding.inputApiKey.getEditText().getText().toString().trim()
                );

                // An empty stored name is not published, so the view model keeps the name it
                // already had instead of showing a blank one.
                String printerName = dataManager.loadPrinterName();
                if (printerName.length() > 0) mainViewModel.getmPrinterName().setValue(printerName);

                // Reloads every field from storage so the screen shows the values exactly as
                // saved, for example the address after getModifiedAddress has changed it.
                binding.inputPrinterName.getEditText().setText(dataManager.loadPrinterName());
                binding.inputHostAddress.getEditText().setText(dataManager.loadHostAddress());
                binding.inputHostPort.getEditText().setText(dataManager.loadHostPort());
                binding.inputApiKey.getEditText().setText(dataManager.loadApiKey());

                // Posting RECHECK makes observers of the connection state react to the new host
                // settings. This fragment's own observer treats RECHECK like any state other than
                // CONNECTED, so the command buttons stay hidden until CONNECTED arrives.
                mainViewModel.getConnectionState().postValue(ConnectionState.RECHECK);
            }
        });

        binding.btnGetApikey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getApiKey();
            }
        });

        // Only the visibility of the advanced connection section changes. Nothing is saved here,
        // so the section follows the switch only for the life of this view.
        binding.switchAdvanceOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) binding.layoutConnectAdvanced.setVisibility(View.VISIBLE);
                else binding.layoutConnectAdvanced.setVisibility(View.GONE);
            }
        });

        // The stored flag sets both the switch and the first visibility of the camera options. The
        // visibility must be set separately because setChecked runs before the listener is
        // attached and cannot update the layout itself.
        binding.switchCameraFunction.setChecked(dataManager.loadEnableCamera());

        if (dataManager.loadEnableCamera()) {
            binding.layoutCameraOption.setVisibility(View.VISIBLE);
        } else {
            binding.layoutCameraOption.setVisibility(View.GONE);
        }

        binding.switchCameraFunction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dataManager.saveEnableCamera(isChecked);
                if (isChecked) {
                    binding.layoutCameraOption.setVisibility(View.VISIBLE);
                } else {
                    binding.layoutCameraOption.setVisibility(View.GONE);
                }
            }
        });

        // Stored mode 0 selects snapshot, 1 selects adaptive, and any other value selects stream.
        // For example, a stored 5 checks the stream button, and the 5 stays stored until the user
        // picks a button, since the listener below only ever saves 0, 1 or 2.
        if (dataManager.loadCameraMode() == 0) {
            binding.tbtCameraMode.check(R.id.tbt_snapshot);
        } else if (dataManager.loadCameraMode() == 1) {
            binding.tbtCameraMode.check(R.id.tbt_adaptive);
        } else {
            binding.tbtCameraMode.check(R.id.tbt_stream);
        }

        // The toggle group reports the newly checked button and also the one being unchecked. Only
        // the checked event saves, so switching from snapshot to stream saves 2 once rather than
        // also reacting to snapshot's uncheck.
        binding.tbtCameraMode.addOnButtonCheckedListener(new MaterialButtonToggleGroup.OnButtonCheckedListener() {
            @Override
            public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
                if (isChecked) {
                    if (checkedId == R.id.tbt_snapshot) {
                        dataManager.saveCameraMode(0);
                    } else if (checkedId == R.id.tbt_adaptive) {
                        dataManager.saveCameraMode(1);
                    } else if (checkedId == R.id.tbt_stream) {
                        dataManager.saveCameraMode(2);
                    }
                }
            }
        });

        // The URL is saved only from the end icon or the Done/Next keyboard actions, so text typed
        // without either of these is not stored.
        binding.tiCameraUrl.getEditText().setText(dataManager.loadCameraStreamUrl());

        binding.tiCameraUrl.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataManager.saveCameraStreamUrl(binding.tiCameraUrl.getEditText().getText().toString());
            }
        });

        binding.tiCameraUrl.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions, such as a hardware Enter that reports no IME action, do
                // not save the URL.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    dataManager.saveCameraStreamUrl(binding.tiCameraUrl.getEditText().getText().toString());
                }
                // Returning false lets the default handling of the action continue, such as moving
                // focus on Next or closing the keyboard on Done.
                return false;
            }
        });

        // Data saving is only stored here; this screen applies no other effect when it changes.
        binding.switchDataSaving.setChecked(dataManager.loadDataSaving());

        binding.switchDataSaving.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dataManager.saveDataSaving(isChecked);
            }
        });

        // Both axes share one stored flip value. Each checkbox passes the currently stored value
        // to the Utils helper together with its own new state, so the saved value is derived from
        // both rather than from this checkbox alone.
        binding.cbFlipX.setChecked(Utils.isFlipX(dataManager.loadCameraFlip()));
        binding.cbFlipX.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dataManager.saveCameraFlip(Utils.setFlipX(isChecked, dataManager.loadCameraFlip()));
            }
        });

        binding.cbFlipY.setChecked(Utils.isFlipY(dataManager.loadCameraFlip()));
        binding.cbFlipY.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dataManager.saveCameraFlip(Utils.setFlipY(isChecked, dataManager.loadCameraFlip()));
            }
        });

        // Multiple mode is only stored here; this screen applies no other effect when it changes.
        binding.switchMultiMode.setChecked(dataManager.loadMultipleMode());
        binding.switchMultiMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dataManager.saveMultipleMode(isChecked);
            }
        });

        // Each TextView is captured once, and its observer is bound to the view lifecycle owner.
        // Delivery therefore stops at onDestroyView, so the captured views are not written after
        // the binding is cleared.
        final TextView tvStateMessage = binding.tvStateMessage;
        mainViewModel.getmStateMessage().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                tvStateMessage.setText(s);
            }
        });

        final TextView tvState = binding.tvState;
        mainViewModel.getmStateHost().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                tvState.setText(s);
            }
        });

        final TextView tvSoftwareVersion = binding.tvSoftwareVersion;
        mainViewModel.getmSoftwareVersion().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                tvSoftwareVersion.setText(s);
            }
        });

        final TextView tvHostName = binding.tvHostName;
        mainViewModel.getmHostName().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                tvHostName.setText(s);
            }
        });

        final TextView tvCpuInfo = binding.tvCpuInfo;
        mainViewModel.getmCpuInfo().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                tvCpuInfo.setText(s);
            }
        });

        // Any state other than CONNECTED, including RECHECK, hides the API key button and every
        // host command button. The commands can therefore only be pressed while the connection is
        // reported as up.
        mainViewModel.getConnectionState().observe(getViewLifecycleOwner(), new Observer<ConnectionState>() {
            @Override
            public void onChanged(ConnectionState state) {
                if (state == ConnectionState.CONNECTED) {
                    binding.btnGetApikey.setVisibility(View.VISIBLE);
                    binding.layoutSubReset.setVisibility(View.VISIBLE);
                    binding.btnFwReset.setVisibility(View.VISIBLE);
                    binding.btnKlipperRestart.setVisibility(View.VISIBLE);
                    binding.btnMachineReboot.setVisibility(View.VISIBLE);
                    binding.btnMachineShutdown.setVisibility(View.VISIBLE);
                } else {
                    binding.btnGetApikey.setVisibility(View.GONE);
                    binding.layoutSubReset.setVisibility(View.GONE);
                    binding.btnFwReset.setVisibility(View.GONE);
                    binding.btnKlipperRestart.setVisibility(View.GONE);
                    binding.btnMachineReboot.setVisibility(View.GONE);
                    binding.btnMachineShutdown.setVisibility(View.GONE);
                }
            }
        });

        // The command is sent first and the timer started after it. The post methods return early
        // when the state is not CONNECTED, but the timer still starts, so a RECHECK is posted
        // about 5000 ms later in every case.
        binding.btnFwReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postFirmwareReset();
                triggerRetryTimer();
            }
        });

        binding.btnKlipperRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postKlipperRestart();
                triggerRetryTimer();
            }
        });

        binding.btnMachineReboot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postHostReboot();
                triggerRetryTimer();
            }
        });

        binding.btnMachineShutdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postHostShutdown();
                triggerRetryTimer();
            }
        });

        // Turning auto-on off also broadcasts the force-finish action. In both directions a
        // RECHECK follows, so the connection state is evaluated again with the new setting.
        binding.switchMonitorOn.setChecked(dataManager.loadMonitorAutoOn());

        binding.switchMonitorOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dataManager.saveMonitorAutoOn(isChecked);
                if (!isChecked) forceStopMonitorService();
                mainViewModel.getConnectionState().postValue(ConnectionState.RECHECK);
            }
        });

        binding.switchDarkTheme.setChecked(dataManager.loadIsDarkTheme());

        binding.switchDarkTheme.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is saved before the night mode is applied. Changing the default night
                // mode can recreate the activity and this fragment, and the rebuilt screen then
                // reads the value already saved.
                dataManager.saveIsDarkTheme(isChecked);
                if (isChecked) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
            }
        });

        binding.switchKeepScreenOn.setChecked(dataManager.loadKeepScreenOn());

        binding.switchKeepScreenOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag goes on the host activity's window. The cast assumes that activity is
                // MainActivity.
                dataManager.saveKeepScreenOn(isChecked);
                if (isChecked) {
                    ((MainActivity) getActivity()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else{
                    ((MainActivity) getActivity()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });

        binding.btnShowNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNotice();
            }
        });

        binding.btnShowAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAbout();
            }
        });

        // Starts hidden. It becomes visible only when the ads-state LiveData delivers a value
        // other than REMOVE_ADS.
        binding.btnRemoveAds.setVisibility(View.GONE);

        mainViewModel.getSkuDetailsRemoveAds().observe(getViewLifecycleOwner(), new Observer<SkuDetails>() {
            @Override
            public void onChanged(SkuDetails skuDetails) {
                // The button label is replaced by the product description each time new details
                // arrive.
                binding.btnRemoveAds.setText(skuDetails.getDescription());
            }
        });

        binding.btnRemoveAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click before the product details have loaded does nothing.
                if (mainViewModel.getSkuDetailsRemoveAds().getValue() != null)
                    confirmPurchaseRemoveAds(mainViewModel.getSkuDetailsRemoveAds().getValue());
            }
        });

        mainViewModel.getAdsState().observe(getViewLifecycleOwner(), new Observer<MyApplication.ADS_STATE>() {
            @Override
            public void onChanged(MyApplication.ADS_STATE adsState) {
                if (adsState == MyApplication.ADS_STATE.REMOVE_ADS)  {
                    binding.btnRemoveAds.setVisibility(View.GONE);
                } else {
                    binding.btnRemoveAds.setVisibility(View.VISIBLE);
                }
            }
        });

        // initiate billing module
        billingModule = BillingModule.getInstance(getContext());
        // The observers for product details and ads state are attached above, so any values
        // delivered through the view model after this query reach the button.
        billingModule.querySkuDetail();

        return rootLayout;
    }

    /**
     * Clears the binding and cancels any pending recheck, so neither the views nor the timer
     * outlive this screen's view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        if (timer != null) timer.cancel();
    }

    /**
     * Asks the monitor to finish by broadcasting an intent that carries only an action string.
     * getContext must be non-null here, which holds while the fragment is attached.
     */
    private void forceStopMonitorService() {
        myLog.d("forceStopMonitorService");
        Intent intent = new Intent();
        intent.setAction("bcm_force_finish");
        getContext().sendBroadcast(intent);
    }

    /**
     * Sends a restart request with the stored API key, but only when the static connection state
     * is CONNECTED and the Retrofit API exists. The call is queued asynchronously, so this method
     * returns before any reply.
     */
    private void postKlipperRestart() {

        if (connectionState != ConnectionState.CONNECTED) return;
        if (retrofitAPI == null) return;

        Call<ResponseString> call = retrofitAPI.postHostRestart(dataManager.apiKey);
        call.enqueue(new Callback<ResponseString>() {
            @Override
            public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {

            }

            @Override
            public void onFailure(Call<ResponseString> call, Throwable t) {

            }
        });
    }

    /**
     * Sends a firmware restart request under the same CONNECTED and non-null API guards, using the
     * stored API key.
     */
    private void postFirmwareReset() {

        if (connectionState != ConnectionState.CONNECTED) return;
        if (retrofitAPI == null) return;

        Call<ResponseString> call = retrofitAPI.postFirmwareRestart(dataManager.apiKey);
        call.enqueue(new Callback<ResponseString>() {
            @Override
            public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {

            }

            @Override
            public void onFailure(Call<ResponseString> call, Throwable t) {

            }
        });
    }

    /**
     * Sends a machine reboot request under the same guards as the other host commands.
     */
    private void postHostReboot() {

        if (connectionState != ConnectionState.CONNECTED) return;
        if (retrofitAPI == null) return;

        Call<ResponseString> call = retrofitAPI.postMachineReboot(dataManager.apiKey);
        call.enqueue(new Callback<ResponseString>() {
            @Override
            public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {

            }

            @Override
            public void onFailure(Call<ResponseString> call, Throwable t) {

            }
        });
    }

    /**
     * Sends a machine shutdown request under the same guards as the other host commands.
     */
    private void postHostShutdown() {

        if (connectionState != ConnectionState.CONNECTED) return;
        if (retrofitAPI == null) return;

        Call<ResponseString> call = retrofitAPI.postMachineShutdown(dataManager.apiKey);
        call.enqueue(new Callback<ResponseString>() {
            @Override
            public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {

            }

            @Override
            public void onFailure(Call<ResponseString> call, Throwable t) {

            }
        });
    }

    /**
     * One-shot recheck about 5000 ms after a host command. TimerTask runs on the timer's own
     * thread, so postValue is required instead of setValue. Each call cancels the previous Timer,
     * creates a new one and replaces the field.
     */
    private void triggerRetryTimer() {

        // Cancelling first means repeated presses leave only the newest five-second countdown. A
        // cancelled Timer cannot schedule again, so a new instance is required.
        if (timer != null) timer.cancel();
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mainViewModel.getConnectionState().postValue(ConnectionState.RECHECK);
            }
        };
        timer.schedule(timerTask, 5000);
    }

    /**
     * Only OK starts the billing flow for the ads product. Because touches outside the dialog are
     * ignored, the user must pick a button or use back.
     */
    private void confirmPurchaseRemoveAds(final SkuDetails skuDetails) {

        AlertDialog adConfirmPurchaseCoffee = new MaterialAlertDialogBuilder(getContext())
                .setIcon(R.drawable.ic_baseline_mobile_friendly_24)
                .setTitle("Remove Ads")
                .setMessage("Do you want to purchase the ads removal feature? (" + skuDetails.getPrice() + ")\n\n" +
                        "When payment is complete, please restart the app.\n" +
                        "Thank you.")
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dlg, int which) {
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dlg, int which) {
                        billingModule.purchase(skuDetails, getActivity());
                    }
                })
                .create();

        adConfirmPurchaseCoffee.setCanceledOnTouchOutside(false);
        adConfirmPurchaseCoffee.show();
    }

    /**
     * Shows the notice text from resources in a dialog with a single OK button.
     */
    private void showNotice() {
        AlertDialog alertNotice = new MaterialAlertDialogBuilder(getContext())
                .setIcon(R.drawable.ic_baseline_campaign_24)
                .setTitle("Notice")
                .setMessage(R.string.app_notice)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dlg, int which) {
                        // OK stores the version code as the latest version, and closing the dialog
                        // any other way stores nothing.
                        dataManager.saveLatestVersion(BuildConfig.VERSION_CODE);
                    }
                })
                .create();

        // Touching outside does not close the dialog, so saving the version depends on the button
        // choice.
        alertNotice.setCanceledOnTouchOutside(false);
        alertNotice.show();
    }

    /**
     * Shows app information. The coffee purchase button is added only when coffee product details
     * have already loaded.
     */
    private void showAbout() {
        AlertDialog.Builder adb = new MaterialAlertDialogBuilder(getContext())
                .setIcon(R.drawable.ic_baseline_polymer_24)
                .setTitle("About Klipperoid")
                .setMessage("App version: 2.3.1\n\n" +
                        "Author: Alex Sample\n\n" +
                        "Email: developer@mail.example")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dlg, int which) {

                    }
                });

        if (mainViewModel.getSkuDetailsCoffee().getValue() != null) {
            // The details captured at this moment are the ones bought later, even if the LiveData
            // changes while the dialog is open.
            final SkuDetails skuDetails = mainViewModel.getSkuDetailsCoffee().getValue();
            adb.setNeutralButton(skuDetails.getDescription(), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dlg, int which) {
                    confirmPurchaseCoffee(skuDetails);
                }
            });
        }

        AlertDialog about = adb.create();
        about.setCanceledOnTouchOutside(false);
        about.show();

        // After the dialog is shown, the stored order numbers are written to the debug log.
        myLog.d("Order Number Pre: " + dataManager.loadOrderNumberPre());
        myLog.d("Order Number Ack: " + dataManager.loadOrderNumberAck());
        // the token itself is not written to the log
        myLog.d("Purchase Token: " + (dataManager.loadPurchaseToken() == null ? "none" : "<redacted>"));
    }

    /**
     * Uses the same confirmation pattern as the ads dialog, for the coffee product: the title
     * comes from the description, the price appears in the message, and OK starts billing.
     */
    private void confirmPurchaseCoffee(final SkuDetails skuDetails) {

        AlertDialog adConfirmPurchaseCoffee = new MaterialAlertDialogBuilder(getContext())
                .setIcon(R.drawable.ic_baseline_free_breakfast_24)
                .setTitle(skuDetails.getDescription())
                .setMessage("If you like this app, you can thank the developer.\n" +
                        "Do you want to buy the developer a cup of coffee? (" + skuDetails.getPrice() + ")\n\n" +
                        "Thank you for your support.")
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dlg, int which) {
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dlg, int which) {
                        billingModule.purchase(skuDetails, getActivity());
                    }
                })
                .create();

        adConfirmPurchaseCoffee.setCanceledOnTouchOutside(false);
        adConfirmPurchaseCoffee.show();
    }

    /**
     * Requests the key from the host, sending the currently stored key, under the same CONNECTED
     * and non-null API guards as the host commands.
     */
    private void getApiKey() {

        if (connectionState != ConnectionState.CONNECTED) return;
        if (retrofitAPI == null) return;

        try {
            Call<ResponseString> call = retrofitAPI.getApiKey(dataManager.apiKey);
            call.enqueue(new Callback<ResponseString>() {
                @Override
                public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {
                    // A null response, an unsuccessful status or a null body returns early,
                    // leaving both the field and the stored key unchanged.
                    if (response == null || !response.isSuccessful()) {
                        return;
                    }

                    ResponseString responseString = response.body();
                    if (responseString == null) return;

                    // The field and storage receive the same result value, so the screen matches
                    // what is saved. A view destroyed meanwhile only has the key stored.
                    if (binding != null) binding.inputApiKey.getEditText().setText(responseString.getResult());
                    dataManager.saveApiKey(responseString.getResult());
                }

                @Override
                public void onFailure(Call<ResponseString> call, Throwable t) {

                }
            });
        } catch (Exception e) {

        }
    }
}
