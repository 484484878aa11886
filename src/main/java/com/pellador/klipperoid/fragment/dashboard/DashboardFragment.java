/*
 * Shows a live printer dashboard and sends the user's printer commands from its buttons, fields
 * and slider. A timer polls one status request every 1.5 seconds and posts each part of the reply
 * (print stats, display status, toolhead, G-code move, extruder, bed, fan) to shared view-model
 * LiveData. Observers bound to the view lifecycle turn those values into text, progress,
 * visibility and enabled states. Changes in print state drive the print buttons, the collapsible
 * control panels, the monitor service and a file metadata request. A second timer tracks the
 * network type so the camera can drop to snapshot mode on cellular data when data saving is on.
 */
package com.pellador.klipperoid.fragment.dashboard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.pellador.klipperoid.MainActivity;
import com.pellador.klipperoid.MonitorService;
import com.pellador.klipperoid.R;
import com.pellador.klipperoid.databinding.FragmentDashboardBinding;
import com.pellador.klipperoid.model.DisplayStatus;
import com.pellador.klipperoid.model.Extruder;
import com.pellador.klipperoid.model.Fan;
import com.pellador.klipperoid.model.GcodeMove;
import com.pellador.klipperoid.model.HeaterBed;
import com.pellador.klipperoid.model.PrintStats;
import com.pellador.klipperoid.model.ResponseJSON;
import com.pellador.klipperoid.model.ResponseString;
import com.pellador.klipperoid.model.Result;
import com.pellador.klipperoid.model.Toolhead;
import com.pellador.klipperoid.util.DataManager;
import com.pellador.klipperoid.util.MainViewModel;
import com.pellador.klipperoid.util.MyLog;
import com.pellador.klipperoid.util.Utils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.slider.Slider;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that is both the view and the click handler: every dashboard button registers this
 * instance and onClick dispatches on the view id.
 */
public class DashboardFragment extends Fragment implements View.OnClickListener{

    /**
     * Written into MainActivity.curFragment when the view is created, which marks this fragment as
     * the one on screen.
     */
    public static final int FragmentID = 0;

    /**
     * View binding for the inflated layout; set in onCreateView and cleared to null in
     * onDestroyView, so binding code is only valid between those two calls.
     */
    private FragmentDashboardBinding binding;
    private MainViewModel mainViewModel;
    private DataManager dataManager;
    private MainActivity mainActivity;
    private Context context;
    /**
     * Background timer for the status poll; replaced by startUpdateTimer and cancelled and nulled
     * by stopUpdateTimer.
     */
    private Timer requestTimer;
    /**
     * Background timer for the network-type check; only created when data saving is on and the
     * camera mode is 1 or higher.
     */
    private Timer connCheckTimer;
    private MyLog myLog;
    /**
     * Last heater targets written into the two target fields; a field is rewritten only when the
     * printer's target differs from these, so a poll does not overwrite a value every 1.5 seconds.
     */
    private int preTargetExtruderTemp, preTargetBedTemp;
    /**
     * Count of failed polls in a row; reaching 2 posts RECHECK to the connection state and resets
     * it to 0.
     */
    private int retryCounter;

    /**
     * Print states reported in print_stats; any other string maps to UNKNOWN.
     */
    private enum PrintState {
        UNKNOWN,
        STANDBY,
        PRINTING,
        PAUSED,
        COMPLETE,
        CANCELLED,
        ERROR
    }
    /**
     * Previous mapped state; both start as UNKNOWN, so a first report that maps to UNKNOWN is not
     * a change and leaves the panels untouched.
     */
    private PrintState preState = PrintState.UNKNOWN;
    private PrintState curState = PrintState.UNKNOWN;


    /**
     * Inflates the layout, wires all observers and listeners, seeds the target baselines, starts
     * the status poll and sets up the camera card. Observers use getViewLifecycleOwner, so they
     * stop when the view is destroyed even though the LiveData lives in the shared view model.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        myLog = new MyLog(getContext(), DashboardFragment.class);
        myLog.i("onCreateView() start");

        MainActivity.curFragment = FragmentID;

        binding = FragmentDashboardBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        context = getContext();
        mainViewModel = MainActivity.getMainViewModel();
        dataManager = DataManager.getDataManager(getContext());
        mainViewModel.getmPrinterName().setValue(dataManager.loadPrinterName());


        // On each switch to CONNECTED the camera view is shown or hidden from the saved
        // preference; the connectivity timer starts only when data saving is on and the camera is
        // in a mode other than snapshot.
        mainViewModel.getConnectionState().observe(getViewLifecycleOwner(), cState -> {
            if(cState == MainActivity.ConnectionState.CONNECTED){
                myLog.d("ConnectionState changed to CONNECTED");
                if(dataManager.loadShowCamera()){
                    showCameraStream();
                } else {
                    hideCameraStream();
                }
                if(dataManager.loadDataSaving() && dataManager.loadCameraMode() >= 1){
                    startConnectivityCheckTimer(); //stopped for SNAPSHOT MODE for managing data costs.
                }
            }
        });

        // Network type 1 is cellular (see getConnectionType); on cellular any camera mode of 1 or
        // more is saved as 0, and if the camera is shown it is reloaded so the snapshot URL and
        // buttons take effect.
        mainViewModel.getmNetworkConnectivity().observe(getViewLifecycleOwner(),netState -> {
            myLog.d("Network connection changed: " + netState);
            if(netState == 1 && dataManager.loadCameraMode() >= 1){
                myLog.d("Force set to snapshot mode!");
                dataManager.saveCameraMode(0);
                if(dataManager.loadShowCamera()){ //update current camera display mode
                    showCameraStream();
                }
            }
        });

        // Runs on every poll; panel layout changes only on a state transition, while print
        // duration and filament used are refreshed each time.
        mainViewModel.getPrintStatsLiveData().observe(getViewLifecycleOwner(), printStats -> {
            if( printStats.getState() != null ) {
                if (printStats.getState().equals("standby")) {
                    curState = PrintState.STANDBY;
                } else if (printStats.getState().equals("printing")) {
                    curState = PrintState.PRINTING;
                } else if (printStats.getState().equals("complete")) {
                    curState = PrintState.COMPLETE;
                } else if (printStats.getState().equals("cancelled")) {
                    curState = PrintState.CANCELLED;
                } else if (printStats.getState().equals("paused")) {
                    curState = PrintState.PAUSED;
                } else if (printStats.getState().equals("error")) {
                    curState = PrintState.ERROR;
                } else {
                    curState = PrintState.UNKNOWN;
                }
                // Gating on a change keeps repeated polls of the same state from re-sending
                // metadata requests or starting the service again.
                if( preState != curState){
                    binding.tvPrinterStatus.setText(printStats.getState());
                    //filename
                    if(printStats.getFilename() != null){
                        binding.tvFilename.setText(printStats.getFilename());
                    }
                    // UNKNOWN and STANDBY hide both print layouts; PRINTING and PAUSED show them
                    // with pause or resume; COMPLETE, CANCELLED and ERROR keep the progress layout
                    // but hide the buttons. Only the active states lock the control panels.
                    switch(curState){
                        case UNKNOWN:
                        case STANDBY:
                            binding.layoutPrinting.setVisibility(View.GONE);
                            binding.layoutPrintButton.setVisibility(View.GONE);
                            enableControlPanel(true);
                            break;
                        case PRINTING:
                            // Estimated time and filament come back asynchronously through
                            // getmPrintEstimated and getmFilamentEstimated, which the observers
                            // further down render.
                            getMetadata(printStats.getFilename());
                            binding.layoutPrinting.setVisibility(View.VISIBLE);
                            binding.layoutPrintButton.setVisibility(View.VISIBLE);
                            binding.btnPausePrint.setVisibility(View.VISIBLE);
                            binding.btnResumePrint.setVisibility(View.GONE);
                            binding.btnCancelPrint.setVisibility(View.VISIBLE);
                            enableControlPanel(false);
                            // Starting is skipped when the service flag already reports it
                            // running; startMonitorService itself also returns early unless
                            // auto-monitoring is enabled.
                            if(!MainActivity.isMonitorServiceRunning){
                                startMonitorService();
                            }
                            break;
                        case PAUSED:
                            binding.layoutPrinting.setVisibility(View.VISIBLE);
                            binding.layoutPrintButton.setVisibility(View.VISIBLE);
                            binding.btnPausePrint.setVisibility(View.GONE);
                            binding.btnResumePrint.setVisibility(View.VISIBLE);
                            binding.btnCancelPrint.setVisibility(View.VISIBLE);
                            enableControlPanel(false);
                            if(!MainActivity.isMonitorServiceRunning){
                                startMonitorService();
                            }
                            break;
                        case COMPLETE:
                            getMetadata(printStats.getFilename());
                            binding.layoutPrinting.setVisibility(View.VISIBLE);
                            binding.layoutPrintButton.setVisibility(View.GONE);
                            enableControlPanel(true);
                            break;
                        case CANCELLED:
                        case ERROR:
                            binding.layoutPrinting.setVisibility(View.VISIBLE);
                            binding.layoutPrintButton.setVisibility(View.GONE);
                            enableControlPanel(true);
                            break;
                    }
                }
                // Saved even when nothing changed, so the next poll compares against the latest
                // mapped state.
                preState = curState;

                // Both "printing" and "paused" start with "p"; every other state stops a running
                // monitor service on each poll until the flag clears.
                if( printStats.getState().startsWith("p") == false && MainActivity.isMonitorServiceRunning ){
                    stopMonitorService(); //neither printing nor paused.
                }
            }
            // Duration is formatted by Utils.getTimeStringFromDouble; a null field keeps the
            // previous text.
            if( printStats.getPrintDuration() != null){
                binding.tvTimePrint.setText(Utils.getTimeStringFromDouble(printStats.getPrintDuration()));
            }
            if( printStats.getFilamentUsed() != null){
                // Divides by 10, rounds, then divides by 100, i.e. a value treated as millimetres
                // shown as metres with two decimals: 12345 becomes 1234.5, rounds to 1235 and
                // shows "12.35m".
                binding.tvFilamentUsed.setText(Math.round(printStats.getFilamentUsed()/10)/100d + "m");
            }
        });

        mainViewModel.getDisplayStatusLiveData().observe(getViewLifecycleOwner(), displayStatus -> {
            if( displayStatus.getProgress() != null){
                // Progress is a fraction; 0.456 times 100 is 45.6, rounded to 46, shown as "46%"
                // and set on the progress bar.
                int progress = (int) Math.round(displayStatus.getProgress()*100);
                binding.tvPrintingProgress.setText( progress + "%");
                binding.progressPrinting.setProgress(progress);
            }

            // A non-empty message shows the message row; an empty or null message hides it.
            // Visibility is only set when it would change.
            if(displayStatus.getMessage() != null) {
                String m117msg = displayStatus.getMessage().toString();
                if (m117msg.length() > 0) {
                    binding.tvM117.setText(m117msg);
                    if(binding.layoutM117.getVisibility() == View.GONE){
                        binding.layoutM117.setVisibility(View.VISIBLE);
                    }
                } else {
                    if(binding.layoutM117.getVisibility() == View.VISIBLE){
                        binding.layoutM117.setVisibility(View.GONE);
                    }
                }
            } else {
                if(binding.layoutM117.getVisibility() == View.VISIBLE){
                    binding.layoutM117.setVisibility(View.GONE);
                }
            }
        });

        // Homed axes is a string of axis letters; jog buttons for an axis are enabled only when
        // its letter is present, and positions are shown only for homed axes.
        mainViewModel.getToolheadLiveData().observe(getViewLifecycleOwner(), toolhead -> {
            if( toolhead.getHomedAxes() != null){
                String homeAxes = toolhead.getHomedAxes();
                boolean homeX, homeY, homeZ;
                // For example "xy" enables the X and Y jog buttons, disables Z, and shows "-" for
                // the Z position.
                homeX = homeAxes.contains("x");
                homeY = homeAxes.contains("y");
                homeZ = homeAxes.contains("z");
                //Home状況に合わせて移動ボタンをdisableにする
                binding.btnXM.setEnabled(homeX);
                binding.btnXP.setEnabled(homeX);
                binding.btnYM.setEnabled(homeY);
                binding.btnYP.setEnabled(homeY);
                binding.btnZM.setEnabled(homeZ);
                binding.btnZP.setEnabled(homeZ);

                if( toolhead.getPosition() != null){
                    List<Double> posList = toolhead.getPosition();
                    // Position needs at least three entries for X, Y and Z; a shorter list leaves
                    // all three fields as they were.
                    if( posList.size() >= 3){
                        if(homeX) {
                            // Rounded to two decimals: 12.3456 times 100 is 1234.56, rounded to
                            // 1235, divided back to 12.35.
                            binding.tvPositionX.getEditText().setText(String.valueOf(Math.round(posList.get(0) * 100) / 100d));
                        } else {
                            binding.tvPositionX.getEditText().setText("-");
                        }
                        if(homeY) {
                            binding.tvPositionY.getEditText().setText(String.valueOf(Math.round(posList.get(1) * 100) / 100d));
                        } else {
                            binding.tvPositionY.getEditText().setText("-");
                        }
                        if(homeZ) {
                            binding.tvPositionZ.getEditText().setText(String.valueOf(Math.round(posList.get(2) * 100) / 100d));
                        } else {
                            binding.tvPositionZ.getEditText().setText("-");
                        }
                    }
                }
            }

            //Toolhead parameter
            if( toolhead.getMaxAccel() != null){
                binding.tvMaxAccel.setText(toolhead.getMaxAccel().toString());
            }
            if( toolhead.getMaxVelocity() != null){
                binding.tvMaxVelocity.setText(toolhead.getMaxVelocity().toString());
            }
            if( toolhead.getMaxAccelToDecel() != null){
                binding.tvMaxDecel.setText(toolhead.getMaxAccelToDecel().toString());
            }
            if( toolhead.getSquareCornerVelocity() != null){
                binding.tvScornerVelocity.setText(toolhead.getSquareCornerVelocity().toString());
            }
        });

        mainViewModel.getGcodeMoveLiveData().observe(getViewLifecycleOwner(), gcodeMove -> {
            if(gcodeMove.getSpeedFactor() != null){
                // Factors are ratios; a speed factor of 1.25 shows "125 %".
                binding.tvSpeedFactor.setText(Math.round(gcodeMove.getSpeedFactor()*100) + " %");
            }
            if(gcodeMove.getExtrudeFactor() != null){
                binding.tvExtrudeFactor.setText(Math.round(gcodeMove.getExtrudeFactor()*100) + " %");
            }
        });

        mainViewModel.getExtruderLiveData().observe(getViewLifecycleOwner(), extruder -> {
            if( extruder.getTemperature() != null && extruder.getTarget() != null && extruder.getPower() != null ){
                // All three values must be present before anything is shown. A zero target shows
                // "off" instead of the power percentage, so a cooling heater does not show a stale
                // duty value.
                if( extruder.getTarget() == 0d ){
                    binding.tvExtruderPower.setText("off");
                } else {
                    binding.tvExtruderPower.setText( Math.round(extruder.getPower()*100) + " %");
                }
                binding.tvTempExtruder.setText( Math.round(extruder.getTemperature()) + "\u2103");
                // The header shows whole degrees Celsius and the field one decimal: 24.56 shows
                // "25℃" and "24.6".
                binding.tvExtruderTemp.getEditText().setText(""+Math.round(extruder.getTemperature()*10)/10d);

                // Compares whole degrees; a target of 210.5 and a stored 210 count as equal, so
                // the field is not rewritten.
                if( preTargetExtruderTemp != extruder.getTarget().intValue()){
                    binding.tiExtruderTarget.getEditText().setText(String.valueOf(extruder.getTarget().intValue()));
                    preTargetExtruderTemp = extruder.getTarget().intValue();
                }
            }
        });

        mainViewModel.getHeaterBedLiveData().observe(getViewLifecycleOwner(), heaterBed -> {
            if( heaterBed.getTemperature() != null && heaterBed.getTarget() != null && heaterBed.getPower() != null ){
                if( heaterBed.getTarget() == 0d ){
                    binding.tvHeaterbedPower.setText("off");
                } else {
                    binding.tvHeaterbedPower.setText( Math.round(heaterBed.getPower() * 100) + " %");
                }
                binding.tvTempBed.setText( Math.round(heaterBed.getTemperature()) + "\u2103");
                binding.tvHeaterbedTemp.getEditText().setText(""+Math.round(heaterBed.getTemperature()*10)/10d);
                // Same baseline check as the extruder: the field changes only when the printer's
                // whole-degree target moves away from the stored one.
                if( preTargetBedTemp != heaterBed.getTarget().intValue()){
                    binding.tiHeaterbedTarget.getEditText().setText(String.valueOf(heaterBed.getTarget().intValue()));
                    preTargetBedTemp = heaterBed.getTarget().intValue();
                }
            }
        });

        mainViewModel.getFanLiveData().observe(getViewLifecycleOwner(), fan -> {
            if( fan.getSpeed() != null ){
                // Fan speed is a fraction of full; 0.5 becomes 50 and is written to the field, the
                // slider and the header.
                int fanSpeed = (int)Math.round(fan.getSpeed()*100);
                binding.tvFanSpeed.getEditText().setText(String.valueOf(fanSpeed));
                binding.sliderFan.setValue(fanSpeed);
                binding.tvFan.setText(fanSpeed + "%");
            }
        });

        mainViewModel.getmPrintEstimated().observe(getViewLifecycleOwner(), metaTime -> {
            // Splits seconds into hours, minutes and seconds: 3725 gives 1, 2 and 5, shown as "/
            // 01:02:05".
            int hour = metaTime/3600;
            int min = (metaTime%3600)/60;
            int sec = metaTime%60;
            String timeStr = String.format("%02d:%02d:%02d",hour, min, sec);
            binding.tvTimeEstimated.setText("/ " + timeStr);
        });

        mainViewModel.getmFilamentEstimated().observe(getViewLifecycleOwner(), metaUsage -> {
            // Same millimetre-to-metre rounding as filament used: 12340 shows "/ 12.34m".
            binding.tvFilamentEstimated.setText("/ " + Math.round(metaUsage/10)/100d + "m");
        });

        // All these buttons route to onClick, which dispatches on the view id.
        binding.btnPausePrint.setOnClickListener(this);
        binding.btnResumePrint.setOnClickListener(this);
        binding.btnCancelPrint.setOnClickListener(this);
        binding.btnToolMore.setOnClickListener(this);
        binding.btnThermalMore.setOnClickListener(this);

        binding.btnHomeAll.setOnClickListener(this);
        binding.btnHomeXy.setOnClickListener(this);
        binding.btnHomeX.setOnClickListener(this);
        binding.btnHomeY.setOnClickListener(this);
        binding.btnHomeZ.setOnClickListener(this);
        binding.btnMotorOff.setOnClickListener(this);
        binding.btnXP.setOnClickListener(this);
        binding.btnXM.setOnClickListener(this);
        binding.btnYP.setOnClickListener(this);
        binding.btnYM.setOnClickListener(this);
        binding.btnZP.setOnClickListener(this);
        binding.btnZM.setOnClickListener(this);

        binding.btnExtrude.setOnClickListener(this);
        binding.btnRetract.setOnClickListener(this);
        binding.btnHeatersOff.setOnClickListener(this);
        binding.btnPreheatPla.setOnClickListener(this);
        binding.btnPreheatAbs.setOnClickListener(this);

        binding.btnCameraMore.setOnClickListener(this);
        binding.btnTakeSnapshot.setOnClickListener(this);
        binding.btnPauseCamera.setOnClickListener(this);
        binding.btnResumeCamera.setOnClickListener(this);

        //Extruder target
        binding.tiExtruderTarget.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action applies the value; any other editor action leaves the text
                // unapplied.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    int target = Utils.getIntTargetTemp(binding.tiExtruderTarget.getEditText().getText().toString());
                    // Targets outside 0 to 250 are replaced with 0, which turns the extruder
                    // heater off rather than sending the out-of-range value.
                    if( target<0 || target > 250 ){
                        target = 0;
                    }
                    binding.tiExtruderTarget.getEditText().setText(String.valueOf(target));
                    // Updating the baseline before sending keeps the next poll from writing the
                    // old target back while the command is in flight.
                    preTargetExtruderTemp = target;
                    runGcode("SET_HEATER_TEMPERATURE HEATER=extruder TARGET=" + target);
                }
                // Returning false leaves the editor action to its default handling.
                return false;
            }
        });

        //Bed target
        binding.tiHeaterbedTarget.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    int target = Utils.getIntTargetTemp(binding.tiHeaterbedTarget.getEditText().getText().toString());
                    // Bed targets outside 0 to 130 become 0, turning the bed heater off.
                    if( target<0 || target > 130 ){
                        target = 0;
                    }
                    binding.tiHeaterbedTarget.getEditText().setText(String.valueOf(target));
                    preTargetBedTemp = target;
                    runGcode("SET_HEATER_TEMPERATURE HEATER=heater_bed TARGET=" + target);
                }
                return false;
            }
        });

        // The fan command is sent once when the finger lifts, not on every slider move.
        binding.sliderFan.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(@NonNull Slider slider) {

            }

            @Override
            public void onStopTrackingTouch(@NonNull Slider slider) {
                int val = Math.round(binding.sliderFan.getValue());
                // Scales the slider value to the M106 range of 0 to 255: a value of 50 gives
                // 127.5, rounded to S128.
                int fanSpeed = Math.round((binding.sliderFan.getValue()/100)*255);
                myLog.d("Set fan : value = " + val + ", speed = " + fanSpeed);
                runGcode("M106 S"+fanSpeed);
            }
        });

        // Needed by the jog and extrude buttons, which send several commands in order through
        // runBatchGcode.
        mainActivity = (MainActivity)getActivity();

        //select both preheat targets by default
        binding.btPreheatTarget.check(R.id.mbtg_btn_extruder);
        binding.btPreheatTarget.check(R.id.mbtg_btn_bed);

        //initialize
        preTargetExtruderTemp = Utils.getIntTargetTemp(binding.tiExtruderTarget.getEditText().getText().toString());
        // Seeds the baselines from whatever the fields hold now, so the first poll rewrites a
        // field only if the printer's target differs.
        preTargetBedTemp = Utils.getIntTargetTemp(binding.tiHeaterbedTarget.getEditText().getText().toString());

        // Polling starts at view creation, so each new view starts its own timer; onDestroyView
        // cancels it.
        startUpdateTimer();

        // With the camera disabled the whole card is hidden and no camera setup runs here.
        if(dataManager.loadEnableCamera()){
            //Camera
            binding.cardCamera.setVisibility(View.VISIBLE);
            setCameraModeUI();
        } else {
            binding.cardCamera.setVisibility(View.GONE);
        }


        myLog.i("onCreateView() end");
        return root;
    }

    /**
     * Cancels both timers so no poll or network check keeps running for a view that no longer
     * exists, stops a visible camera page loading, then drops the binding.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopUpdateTimer();
        stopConnectivityCheckTimer();
        // Only a visible camera view is stopped; hideCameraStream already stopped a hidden one.
        if(binding.cameraView.getVisibility() == View.VISIBLE){
            binding.cameraView.stopLoading();
        }
        // Cleared last because the steps above still use the binding.
        binding = null;
        myLog.i("onDestroyView()");
    }

    /**
     * Dispatches every registered button by view id to a command, a panel toggle or a camera
     * action.
     */
    @Override
    public void onClick(View v) {
        // Switching on R.id values needs them to be compile-time constants.
        switch(v.getId()){
            case R.id.btn_pause_print:
                pausePrint();
                break;
            case R.id.btn_resume_print:
                resumePrint();
                break;
            case R.id.btn_cancel_print:
                getConfirmCancelPrint();
                break;
            case R.id.btn_tool_more:
                // Toggles the home and move panel and flips its arrow icon; enableControlPanel can
                // make this button unclickable while printing or paused.
                if(binding.layoutHomeMove.getVisibility() == View.GONE){
                    binding.layoutHomeMove.setVisibility(View.VISIBLE);
                    binding.btnToolMore.setImageResource(R.drawable.ic_baseline_arrow_drop_up_24);
                } else {
                    binding.layoutHomeMove.setVisibility(View.GONE);
                    binding.btnToolMore.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24);
                }
                break;
            case R.id.btn_thermal_more:
                if(binding.layoutThermal.getVisibility() == View.GONE){
                    binding.layoutThermal.setVisibility(View.VISIBLE);
                    binding.btnThermalMore.setImageResource(R.drawable.ic_baseline_arrow_drop_up_24);
                } else{
                    binding.layoutThermal.setVisibility(View.GONE);
                    binding.btnThermalMore.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24);
                }
                break;
            /* Tools */
            case R.id.btn_home_all:
                runGcode("G28");
                break;
            case R.id.btn_home_xy:
                runGcode("G28 X Y");
                break;
            case R.id.btn_home_x:
                runGcode("G28 X");
                break;
            case R.id.btn_home_y:
                runGcode("G28 Y");
                break;
            case R.id.btn_home_z:
                runGcode("G28 Z");
                break;
            case R.id.btn_motor_off:
                runGcode("M84");
                break;

            // Each jog sends three commands as one batch: G91 for relative moves, the G1 move,
            // then G90 so later commands use absolute positions again.
            case R.id.btn_x_p: {
                List<String> moveScripts = new LinkedList<>();
                moveScripts.add("G91"); //movement relative to current coordinate
                moveScripts.add("G1 X" + getMoveDistance() + " F6000"); // move speed fast
                moveScripts.add("G90"); //return to default
                // The distance string comes from the toggle group, e.g. 10 gives "G1 X10 F6000".
                mainActivity.runBatchGcode(moveScripts);
                break;
            }
            case R.id.btn_x_m: {
                List<String> moveScripts = new LinkedList<>();
                moveScripts.add("G91"); //movement relative to current coordinate
                moveScripts.add("G1 X-" + getMoveDistance() + " F6000"); // move speed fast
                moveScripts.add("G90"); //return to default
                mainActivity.runBatchGcode(moveScripts);
                break;
            }
            case R.id.btn_y_p: {
                List<String> moveScripts = new LinkedList<>();
                moveScripts.add("G91"); //movement relative to current coordinate
                moveScripts.add("G1 Y" + getMoveDistance() + " F6000"); // move speed fast
                moveScripts.add("G90"); //return to default
                mainActivity.runBatchGcode(moveScripts);
                break;
            }
            case R.id.btn_y_m: {
                List<String> moveScripts = new LinkedList<>();
                moveScripts.add("G91"); //movement relative to current coordinate
                moveScripts.add("G1 Y-" + getMoveDistance() + " F6000"); // move speed fast
                moveScripts.add("G90"); //return to default
                mainActivity.runBatchGcode(moveScripts);
                break;
            }
            case R.id.btn_z_p: {
                List<String> moveScripts = new LinkedList<>();
                moveScripts.add("G91"); //movement relative to current coordinate
                // Z moves use F600, a tenth of the XY feed rate.
                moveScripts.add("G1 Z" + getMoveDistance() + " F600");
                moveScripts.add("G90"); //return to default
                mainActivity.runBatchGcode(moveScripts);
                break;
            }
            case R.id.btn_z_m: {
                List<String> moveScripts = new LinkedList<>();
                moveScripts.add("G91"); //movement relative to current coordinate
                moveScripts.add("G1 Z-" + getMoveDistance() + " F600");
                moveScripts.add("G90"); //return to default
                mainActivity.runBatchGcode(moveScripts);
                break;
            }
            // Length must be above 0 and at most 50 and speed above 0; otherwise the click does
            // nothing and no command is sent.
            case R.id.btn_extrude: {
                float length = Utils.getFloatFromString(binding.tiExtrudeLength.getEditText().getText().toString());
                if (length <= 0f || length > 50f) {
                    /* Invalid length */
                    return;
                }
                float speed = Utils.getFloatFromString(binding.tiExtrudeSpeed.getEditText().getText().toString());
                if (speed <= 0f) {
                    /* Invalid speed */
                    return;
                }
                List<String> moveScripts = new LinkedList<>();
                moveScripts.add("M83"); /* set extruder to relative mode */
                // Speed is multiplied by 60 for the per-minute feed rate: length 10 and speed 5
                // give "G1 E10.0 F300.0", sent after M83 so E is relative.
                moveScripts.add("G1 E" + length + " F" + (speed * 60));
                mainActivity.runBatchGcode(moveScripts);
                break;
            }
            case R.id.btn_retract: {
                float length = Utils.getFloatFromString(binding.tiExtrudeLength.getEditText().getText().toString());
                if (length <= 0f || length > 50f) {
                    /* Invalid length */
                    return;
                }
                float speed = Utils.getFloatFromString(binding.tiExtrudeSpeed.getEditText().getText().toString());
                if (speed <= 0f) {
                    /* Invalid speed */
                    return;
                }
                List<String> moveScripts = new LinkedList<>();
                moveScripts.add("M83"); /* set extruder to relative mode */
                moveScripts.add("G1 E-" + length + " F" + (speed * 60));
                mainActivity.runBatchGcode(moveScripts);
                break;
            }
            case R.id.btn_heaters_off:
                runGcode("TURN_OFF_HEATERS");
                break;
            case R.id.btn_preheat_pla:
                // Each checked preheat target sends its own command; with neither checked the
                // button sends nothing.
                if(binding.btPreheatTarget.getCheckedButtonIds().contains(R.id.mbtg_btn_extruder))
                    runGcode("SET_HEATER_TEMPERATURE HEATER=extruder TARGET=195");
                if(binding.btPreheatTarget.getCheckedButtonIds().contains(R.id.mbtg_btn_bed))
                    runGcode("SET_HEATER_TEMPERATURE HEATER=heater_bed TARGET=40");
                break;
            case R.id.btn_preheat_abs:
                if(binding.btPreheatTarget.getCheckedButtonIds().contains(R.id.mbtg_btn_extruder))
                    runGcode("SET_HEATER_TEMPERATURE HEATER=extruder TARGET=220");
                if(binding.btPreheatTarget.getCheckedButtonIds().contains(R.id.mbtg_btn_bed))
                    runGcode("SET_HEATER_TEMPERATURE HEATER=heater_bed TARGET=90");
                break;
            case R.id.btn_camera_more:
                // Toggles the camera view and saves the choice, which the connection observer
                // reads on the next switch to CONNECTED.
                if(binding.cameraView.getVisibility() == View.GONE){
                    showCameraStream();
                    dataManager.saveShowCamera(true);
                } else {
                    hideCameraStream();
                    dataManager.saveShowCamera(false);
                }
                break;
            case R.id.btn_take_snapshot:
                takeNewSnapshot();
                break;
            case R.id.btn_pause_camera:
                // Pause and resume swap each other's visibility, so only one of the two buttons
                // shows at a time.
                binding.btnPauseCamera.setVisibility(View.GONE);
                pauseCamera();
                binding.btnResumeCamera.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_resume_camera:
                binding.btnResumeCamera.setVisibility(View.GONE);
                resumeCamera();
                binding.btnPauseCamera.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Starts the 1.5-second status poll, replacing any running timer so two never poll at once.
     */
    private void startUpdateTimer(){
        myLog.d("startUpdateTimer");
        if(requestTimer != null){
            requestTimer.cancel();
        }
        requestTimer = new Timer();
        final TimerTask updateTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer's background thread; getDashBoardData only enqueues
                // the request, and its results reach the UI through postValue.
                if(MainActivity.isACTIVE){
                    if(MainActivity.connectionState == MainActivity.ConnectionState.CONNECTED){
                        try{
                            getDashBoardData();
                        }catch (Exception e){}
                    } else {
                        // While disconnected, each tick stops a running monitor service instead of
                        // polling.
                        if(MainActivity.isMonitorServiceRunning){
                            stopMonitorService();
                        }
                    }
                }
            }
        };
        // Reset so failures counted before a restart don't carry over.
        retryCounter = 0;
        // First poll after 1000 ms, then every 1500 ms.
        requestTimer.schedule(updateTask, 1000, 1500);
    }

    /**
     * Checks the active network type every 5 seconds and posts it to the view model only when it
     * changes.
     */
    private void startConnectivityCheckTimer(){
        myLog.d("startConnectivityCheckTimer");
        if(connCheckTimer != null){
            connCheckTimer.cancel();
        }
        connCheckTimer = new Timer();
        final TimerTask updateTask = new TimerTask() {
            @Override
            public void run() {
                // Values: 0 none or other, 1 cellular, 2 Wi-Fi, 3 VPN.
                int conn = getConnectionType();
                if(mainViewModel.getmNetworkConnectivity().getValue() != conn){
                    mainViewModel.getmNetworkConnectivity().postValue(conn);
                }
            }
        };
        // Set to 0 on the calling thread before the timer starts, so the first check posts any
        // real network type and the comparison never reads a null.
        mainViewModel.getmNetworkConnectivity().setValue(0);
        connCheckTimer.schedule(updateTask, 1000, 5000);
    }

    /**
     * Cancelling an already-cancelled timer is harmless, so this can run more than once.
     */
    private void stopUpdateTimer(){
        if(requestTimer != null){
            requestTimer.cancel();
        }
        requestTimer = null;
    }

    private void stopConnectivityCheckTimer(){
        if(connCheckTimer != null){
            connCheckTimer.cancel();
        }
        connCheckTimer = null;
    }

    /**
     * Does nothing unless monitor auto-on is saved; on Android O and later the service must be
     * started as a foreground service.
     */
    private void startMonitorService(){
        if(dataManager.loadMonitorAutoOn() == false)
            return;
        myLog.d("startMonitorService");
        Intent intent = new Intent(getContext(), MonitorService.class);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getContext().startForegroundService(intent);
        } else {
            getContext().startService(intent);
        }
    }

    /**
     * Also gated by monitor auto-on; it sends a broadcast with the "bcm_request_finish" action
     * instead of calling stopService.
     */
    private void stopMonitorService(){
        if(dataManager.loadMonitorAutoOn() == false)
            return;
        myLog.d("stopMonitorService");
        Intent intent = new Intent();
        intent.setAction("bcm_request_finish");
        getContext().sendBroadcast(intent);
    }

    /**
     * Maps the checked distance button to a jog distance string; any other id, including no
     * selection, gives "1".
     */
    private String getMoveDistance(){
        int id = binding.btMoveDistance.getCheckedButtonId();
        switch(id){
            case R.id.mbtg_button1: return "0.1";
            case R.id.mbtg_button3: return "10";
            case R.id.mbtg_button4: return "50";
            case R.id.mbtg_button5: return "100";
            default: return "1";
        }
    }

    /**
     * Locks or unlocks the two expandable panels. Disabling also collapses them, and both arrows
     * reset to the collapsed icon either way.
     */
    private void enableControlPanel(boolean enable){
        binding.btnToolMore.setClickable(enable);
        binding.btnToolMore.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24);
        if(!enable) binding.layoutHomeMove.setVisibility(View.GONE);

        binding.btnThermalMore.setClickable(enable);
        binding.btnThermalMore.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24);
        if(!enable) binding.layoutThermal.setVisibility(View.GONE);
    }

    /**
     * Sends one status request and fans the reply's sections out to their LiveData. A missing
     * response, body or result returns without counting a failure.
     */
    private void getDashBoardData(){
        if(MainActivity.retrofitAPI == null) return;

        Call<ResponseJSON> call = MainActivity.retrofitAPI.getDashboardStats(dataManager.apiKey);
        call.enqueue(new Callback<ResponseJSON>() {
            @Override
            public void onResponse(Call<ResponseJSON> call, Response<ResponseJSON> response) {
                // Only successful, fully parsed replies reset retryCounter; HTTP errors go to
                // onFailure.
                if(response == null) return;
                if(response.isSuccessful()){
                    ResponseJSON res = response.body();
                    if(res == null) return;
                    Result result = res.getResult();
                    if(result == null) return;
                    //Send update to the LiveDatas
                    PrintStats printStats = result.getStatus().getPrintStats();
                    DisplayStatus displayStatus = result.getStatus().getDisplayStatus();
                    Toolhead toolhead = result.getStatus().getToolhead();
                    GcodeMove gcodeMove = result.getStatus().getGcodeMove();
                    Extruder extruder = result.getStatus().getExtruder();
                    HeaterBed heaterBed = result.getStatus().getHeaterBed();
                    Fan fan = result.getStatus().getFan();
                    // Each section is posted only when present, so a reply without it leaves
                    // observers on the last value.
                    if(printStats != null){
                        mainViewModel.getPrintStatsLiveData().postValue(printStats);
                    }
                    if(displayStatus != null){
                        mainViewModel.getDisplayStatusLiveData().postValue(displayStatus);
                    }
                    if(toolhead != null){
                        mainViewModel.getToolheadLiveData().postValue(toolhead);
                    }
                    if(gcodeMove != null){
                        mainViewModel.getGcodeMoveLiveData().postValue(gcodeMove);
                    }
                    if(extruder != null){
                        mainViewModel.getExtruderLiveData().postValue(extruder);
                    }
                    if(heaterBed != null){
                        mainViewModel.getHeaterBedLiveData().postValue(heaterBed);
                    }
                    if(fan != null){
                        mainViewModel.getFanLiveData().postValue(fan);
                    }
                    retryCounter = 0;
                } else {
                    // Passing a null throwable is fine because onFailure only counts the failure
                    // and never reads it.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseJSON> call, Throwable t) {
                // Two failed polls in a row switch the connection state to RECHECK, and the
                // counter then starts again from zero. A successful parsed response resets it. An
                // unsuccessful HTTP response counts as a failed poll.
                retryCounter++;
                if(retryCounter >= 2){
                    mainViewModel.getConnectionState().postValue(MainActivity.ConnectionState.RECHECK);
                    retryCounter = 0;
                }
            }
        });
    }

    /**
     * Fire-and-forget: the callbacks ignore the result, and the UI learns the new state from the
     * next poll's print_stats.
     */
    private void pausePrint(){
        if(MainActivity.retrofitAPI == null) return;
        try {
            Call<ResponseString> call = MainActivity.retrofitAPI.postPausePrint(dataManager.apiKey);
            // Exceptions during enqueue are swallowed, so a failed pause gives no feedback on
            // screen.
            call.enqueue(new Callback<ResponseString>() {
                @Override
                public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {
                }
                @Override
                public void onFailure(Call<ResponseString> call, Throwable t) {
                }
            });
        }catch(Exception e){}
    }

    /**
     * Same fire-and-forget pattern as pausePrint; the resume button is swapped back to pause once
     * a poll reports "printing".
     */
    private void resumePrint(){
        if(MainActivity.retrofitAPI == null) return;
        try {
            Call<ResponseString> call = MainActivity.retrofitAPI.postResumePrint(dataManager.apiKey);
            call.enqueue(new Callback<ResponseString>() {
                @Override
                public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {
                }

                @Override
                public void onFailure(Call<ResponseString> call, Throwable t) {
                }
            });
        }catch(Exception e){}
    }

    /**
     * Only reached through the Yes button of getConfirmCancelPrint; the result arrives through the
     * next poll as "cancelled".
     */
    private void cancelPrint(){
        if(MainActivity.retrofitAPI == null) return;
        try {
            Call<ResponseString> call = MainActivity.retrofitAPI.postCancelPrint(dataManager.apiKey);
            call.enqueue(new Callback<ResponseString>() {
                @Override
                public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {
                }

                @Override
                public void onFailure(Call<ResponseString> call, Throwable t) {
                }
            });
        }catch(Exception e){}
    }

    /**
     * Sends a single G-code script; the reply is ignored. Multi-line sequences go through
     * mainActivity.runBatchGcode instead.
     */
    private void runGcode(String script){
        if(MainActivity.retrofitAPI == null) return;
        try {
            myLog.d("runGcode() Script = " + script);
            Call<ResponseString> call = MainActivity.retrofitAPI.postRunGcode(dataManager.apiKey, script);
            call.enqueue(new Callback<ResponseString>() {
                @Override
                public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {
                }

                @Override
                public void onFailure(Call<ResponseString> call, Throwable t) {
                }
            });
        }catch(Exception e){}
    }

    /**
     * Shows a Yes/No dialog; No only closes it and Yes sends the cancel request.
     */
    private void getConfirmCancelPrint(){
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
                .setIcon(R.drawable.ic_baseline_block_24)
                .setTitle("Cancel printing")
                .setMessage("Are you sure you want to cancel printing?")
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelPrint();
                    }
                });
        builder.show();
    }

    /**
     * Reloads the camera page from app assets with the current camera URL and mode. The mode
     * buttons are updated first, even when an invalid host URL stops the page from loading.
     */
    private void showCameraStream(){
        setCameraModeUI();
        if(dataManager.isValidHostUrl() == false)
            return;
        binding.cameraView.setVisibility(View.VISIBLE);
        binding.cameraView.getSettings().setLoadWithOverviewMode(true);
        binding.cameraView.getSettings().setUseWideViewPort(true);
        binding.cameraView.getSettings().setJavaScriptEnabled(true);
        // The page loaded below runs JavaScript, and the pause, resume and snapshot buttons call
        // its functions through loadUrl.
        binding.cameraView.addJavascriptInterface(new JavaScriptInterface(getContext()), "AndroidFunction");
        // The client gets the snapshot or stream URL from getCameraUrl and a flag that is true
        // only in mode 1.
        binding.cameraView.setWebViewClient(new MyWebViewClient(getContext(), getCameraUrl(), dataManager.loadCameraMode() == 1));
        // Theme and flip pick the asset file: dark theme with flip 3 opens
        // "mjpeg_adaptive_dark_flip_XY.html". Flip 0 or any unlisted value keeps the unflipped
        // page.
        String localPath = (dataManager.loadIsDarkTheme()) ? "file:///android_asset/mjpeg_adaptive_dark": "file:///android_asset/mjpeg_adaptive";
        switch(dataManager.loadCameraFlip()){
            case 1:
                localPath += "_flip_X";
                break;
            case 2:
                localPath += "_flip_Y";
                break;
            case 3:
                localPath += "_flip_XY";
                break;
            case 0:
            default:
                break;
        }
        localPath += ".html"; //open "mjpeg_adaptive.html" on app asset directory
        binding.cameraView.loadUrl(localPath);
        binding.btnCameraMore.setImageResource(R.drawable.ic_baseline_arrow_drop_up_24);
    }

    /**
     * Does not change the saved show-camera preference; the caller saves it when needed.
     */
    private void hideCameraStream(){
        binding.cameraView.setVisibility(View.GONE);
        binding.cameraView.stopLoading(); //An invisible view keeps loading, so stop it explicitly.
        binding.btnCameraMore.setImageResource(R.drawable.ic_baseline_arrow_drop_down_24);
    }

    /**
     * Runs a function of the loaded camera page; it only has an effect while that page is loaded.
     */
    private void takeNewSnapshot(){
        binding.cameraView.loadUrl("javascript:createImageLayer()");
    }

    /**
     * Pause and resume call page functions and change no saved state, so a reload starts the page
     * in its default state.
     */
    private void pauseCamera(){
        binding.cameraView.loadUrl("javascript:pauseStream()");
    }

    private void resumeCamera(){
        binding.cameraView.loadUrl("javascript:resumeStream()");
    }

    /**
     * Builds the camera URL from the host and the saved stream path. Modes 0 and 1 use the
     * snapshot endpoint, 2 uses the stream.
     */
    private String getCameraUrl(){
        String hostUrl = dataManager.getHostUrl();
        String cameraUrl = dataManager.loadCameraStreamUrl();
        // Keeps the path up to and including the first "=": "path?action=stream" becomes
        // "path?action=", then gets "snapshot" or "stream". With no "=" the prefix is empty, since
        // indexOf gives -1 and -1 + 1 is 0.
        String fixed = cameraUrl.substring(0, cameraUrl.indexOf("=") + 1);
        String url;
        if(dataManager.loadCameraMode() <= 1) {
            url = hostUrl + fixed + "snapshot";
        } else {
            url = hostUrl + fixed + "stream";
        }
        myLog.d("getCameraUrl: " + url);
        return  url;
    }

    /**
     * Sets the mode label and which camera buttons are visible from the saved mode; any mode other
     * than 0, 1 or 2 leaves them as they are.
     */
    private void setCameraModeUI(){
        int cameraMode = dataManager.loadCameraMode();
        if(cameraMode == 0){ // SNAPSHOT mode
            binding.tvCameraMode.getEditText().setText("SNAPSHOT");
            binding.btnTakeSnapshot.setVisibility(View.VISIBLE);
            binding.btnPauseCamera.setVisibility(View.GONE);
            binding.btnResumeCamera.setVisibility(View.GONE);
        } else if(cameraMode == 1) { // ADAPTIVE mode
            binding.tvCameraMode.getEditText().setText("ADAPTIVE");
            binding.btnTakeSnapshot.setVisibility(View.GONE);
            binding.btnPauseCamera.setVisibility(View.VISIBLE);
            binding.btnResumeCamera.setVisibility(View.GONE);
        } else if(cameraMode == 2) { // STREAM MODE
            binding.tvCameraMode.getEditText().setText("STREAM");
            binding.btnTakeSnapshot.setVisibility(View.GONE);
            binding.btnPauseCamera.setVisibility(View.GONE); // No pause button on full stream mode
            binding.btnResumeCamera.setVisibility(View.GONE);
        }
    }

    /**
     * Returns 2 for Wi-Fi, 1 for cellular, 3 for VPN and 0 for no network or anything else.
     */
    private int getConnectionType(){
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Android M and later read transports from NetworkCapabilities; older versions fall back
        // to the deprecated NetworkInfo type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (cm == null) return 0;
            NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (nc == null) return 0;
            // Wifi / Cellular / Etc
            if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                // Wi-Fi is checked first, so a network reporting several transports counts as
                // Wi-Fi before cellular or VPN.
                return 2;
            } else {
                if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return 1;
                } else {
                    if (nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        return 3;
                    } else {
                        return 0;
                    }
                }
            }
        } else {
            // The legacy path uses the same codes as the capabilities path, so observers see the
            // same values on every version.
            if(cm == null) return 0;
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if(ni == null) return 0;
            // wifi / cellur / other
            if (ni.getType() == cm.TYPE_WIFI) {
                return 2;
            } else if (ni.getType() == cm.TYPE_MOBILE) {
                return 1;
            } else if (ni.getType() == cm.TYPE_VPN) {
                return 3;
            } else {
                return 0;
            }
        }
    }

    /**
     * Fetches metadata for the printing file and posts the estimated time and total filament;
     * called on entering PRINTING or COMPLETE.
     */
    private void getMetadata(String printFileName){
        if(MainActivity.retrofitAPI == null) return;
        myLog.d("getMetadata: " + printFileName);
        Call<ResponseJSON> call = MainActivity.retrofitAPI.getMetadata(dataManager.apiKey, printFileName);
        call.enqueue(new Callback<ResponseJSON>() {
            @Override
            public void onResponse(Call<ResponseJSON> call, Response<ResponseJSON> response) {
                if(response == null) return;
                if(response.isSuccessful()) {
                    ResponseJSON res = response.body();
                    if (res == null) return;
                    Result result = res.getResult();
                    if (result == null) return;
                    // Each value is posted only when present, so a file without estimates keeps
                    // the previous figures on screen.
                    if(result.getEstimatedTime() != null){
                        mainViewModel.getmPrintEstimated().postValue(result.getEstimatedTime());
                    }
                    if(result.getFilamentTotal() != null){
                        mainViewModel.getmFilamentEstimated().postValue(result.getFilamentTotal());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseJSON> call, Throwable t) {
            }
        });
    }

}
