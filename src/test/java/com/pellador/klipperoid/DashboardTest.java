/*
 * Checks the dashboard of the main activity against a live host: each test sets host state through
 * G-code or print requests, launches the connected activity, waits until one view shows the change
 * and then asserts the rest at once. Host state is read back two ways: hostValue gives a field of
 * a host object, and host.commands() gives the commands the app sent, in order. The exact command
 * lists work because every request the app makes is recorded there, including ones a test expects
 * never to be sent.
 */
package com.pellador.klipperoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.Slider;
import com.pellador.klipperoid.util.DataManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.List;

/**
 * The dashboard's live status, print control, motion, temperatures, fan and camera.
 */
public class DashboardTest extends AppHarness {

    /**
     * The empty first argument is passed as it stands; execute() runs the request synchronously,
     * so the host is already printing when the activity is launched after it.
     */
    private void startPrint(String file) throws Exception {
        hostApi().postStartPrint("", file).execute();
    }

    @Test
    public void liveStatusFollowsThePrinter() throws Exception {
        // One batch sets up everything the asserts below read back: homed axes give X 0.0 and
        // enabled jog buttons, the target 200 gives "200" and "100 %" power, M106 S255 gives
        // "100%" fan, and M117 gives the message "Hello".
        gcode("G28\nSET_HEATER_TEMPERATURE HEATER=extruder TARGET=200\nM106 S255\nM117 Hello");
        startPrint("benchy.gcode");
        View root = launchConnected().getWindow().getDecorView();

        waitFor("printing", () -> text(root, R.id.tv_printer_status).equals("printing"));
        // The estimate is waited for on its own after the status, so the file's details are on
        // screen before the one-shot asserts that follow.
        waitFor("estimate", () -> text(root, R.id.tv_time_estimated).equals("/ 01:02:05"));
        assertEquals("benchy.gcode", text(root, R.id.tv_filename));
        assertEquals("/ 5.12m", text(root, R.id.tv_filament_estimated));
        assertEquals("Hello", text(root, R.id.tv_m117));
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_m117).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_printing).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_print_button).getVisibility());
        assertTrue(text(root, R.id.tv_printing_progress).endsWith("%"));
        // The pattern only admits an elapsed time under ten seconds, since the print was started
        // just before launch.
        assertTrue(text(root, R.id.tv_time_print).matches("00:00:0\\d"));
        assertEquals("100 %", text(root, R.id.tv_extruder_power));
        assertEquals("200", input(root, R.id.ti_extruder_target));
        assertTrue(text(root, R.id.tv_temp_extruder).endsWith("\u2103"));
        // The bed has no target, so its power reads "off"; note the extruder shows "100 %" with a
        // space while the fan shows "100%" without.
        assertEquals("off", text(root, R.id.tv_heaterbed_power));
        assertEquals("100%", text(root, R.id.tv_fan));
        assertEquals("0.0", input(root, R.id.tv_position_x));
        assertEquals("300.0", text(root, R.id.tv_max_velocity));
        assertEquals("100 %", text(root, R.id.tv_speed_factor));
        assertTrue(root.findViewById(R.id.btn_z_p).isEnabled());

        // M84 drops the homed axes, so after the cancel the X field falls back to "-" and the jog
        // buttons are disabled again.
        gcode("M84");
        hostApi().postCancelPrint("").execute();
        waitFor("cancelled", () -> text(root, R.id.tv_printer_status).equals("cancelled"));
        waitFor("unhomed", () -> input(root, R.id.tv_position_x).equals("-"));
        assertEquals(View.GONE, root.findViewById(R.id.layout_print_button).getVisibility());
        assertFalse(root.findViewById(R.id.btn_x_p).isEnabled());
    }

    @Test
    public void pauseResumeAndConfirmedCancel() throws Exception {
        startPrint("benchy.gcode");
        View root = launchConnected().getWindow().getDecorView();
        waitFor("printing", () -> root.findViewById(R.id.btn_pause_print).getVisibility() == View.VISIBLE);

        click(root, R.id.btn_pause_print);
        waitFor("paused", () -> root.findViewById(R.id.btn_resume_print).getVisibility() == View.VISIBLE);
        // Reading print_stats on the host proves the click reached the printer and did not just
        // swap the buttons.
        assertEquals("paused", hostValue("print_stats", "state"));
        click(root, R.id.btn_resume_print);
        waitFor("resumed", () -> root.findViewById(R.id.btn_pause_print).getVisibility() == View.VISIBLE);
        assertEquals("printing", hostValue("print_stats", "state"));

        click(root, R.id.btn_cancel_print);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Declining the first confirmation must send nothing; the command list below would show an
        // extra CANCEL_PRINT otherwise.
        idle();
        click(root, R.id.btn_cancel_print);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("cancelled", () -> text(root, R.id.tv_printer_status).equals("cancelled"));
        // The start request reaches the host as SDCARD_PRINT_FILE with the file name in quotes,
        // followed by exactly one command per confirmed action.
        assertEquals(List.of("SDCARD_PRINT_FILE FILENAME=\"benchy.gcode\"", "PAUSE", "RESUME", "CANCEL_PRINT"), host.commands());
    }

    @Test
    public void homingJoggingAndExtruding() {
        View root = launchConnected().getWindow().getDecorView();
        // The move controls sit in a panel that is only shown after this toggle.
        click(root, R.id.btn_tool_more);
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_home_move).getVisibility());
        click(root, R.id.btn_home_all);
        // Jogging is refused until the host reports homed axes, so the X+ button becoming enabled
        // marks homing as done.
        waitFor("homed", () -> root.findViewById(R.id.btn_x_p).isEnabled());

        ((MaterialButtonToggleGroup) root.findViewById(R.id.bt_move_distance)).check(R.id.mbtg_button3);
        // Each jog is a G91/G1/G90 batch of its own, so each waits for the one before it.
        click(root, R.id.btn_x_p);
        // With the third distance button checked a single X+ jog moves 10 mm, and Y- moves -10 mm;
        // the first button gives 0.1 mm, as Z shows.
        waitFor("moved x", () -> input(root, R.id.tv_position_x).equals("10.0"));
        click(root, R.id.btn_y_m);
        waitFor("moved y", () -> input(root, R.id.tv_position_y).equals("-10.0"));
        ((MaterialButtonToggleGroup) root.findViewById(R.id.bt_move_distance)).check(R.id.mbtg_button1);
        click(root, R.id.btn_z_p);
        waitFor("moved z", () -> input(root, R.id.tv_position_z).equals("0.1"));

        type(root, R.id.ti_extrude_length, "5");
        type(root, R.id.ti_extrude_speed, "5");
        click(root, R.id.btn_extrude);
        // Speed 5 is sent as F300.0, that is 5 × 60, and length 5 as E5.0.
        waitFor("extruded", () -> host.commands().contains("G1 E5.0 F300.0"));
        click(root, R.id.btn_retract);
        waitFor("retracted", () -> host.commands().contains("G1 E-5.0 F300.0"));
        // E is back at 0.0 after extruding 5 and retracting 5, while X, Y and Z keep the three
        // jogs.
        assertEquals("[10.0,-10.0,0.1,0.0]", hostValue("toolhead", "position"));
        // M83 comes just before the retract's G1, so each extrude or retract batch switches the
        // extruder to relative moves first.
        assertEquals("M83", host.commands().get(host.commands().size() - 2));

        // Only commands sent from here on are compared below.
        int sent = host.commands().size();
        // Length 51, length 0 and speed 0 are each rejected before any request: the only command
        // that reaches the host afterwards is M84.
        type(root, R.id.ti_extrude_length, "51");
        click(root, R.id.btn_extrude);
        type(root, R.id.ti_extrude_length, "0");
        click(root, R.id.btn_retract);
        type(root, R.id.ti_extrude_length, "10");
        type(root, R.id.ti_extrude_speed, "0");
        click(root, R.id.btn_extrude);
        click(root, R.id.btn_motor_off);
        // Motors off is confirmed on the host by an empty homed_axes value.
        waitFor("motors off", () -> hostValue("toolhead", "homed_axes").isEmpty());
        assertEquals(List.of("M84"), host.commands().subList(sent, host.commands().size()));
    }

    @Test
    public void heaterTargetsPreheatAndFan() throws Exception {
        View root = launchConnected().getWindow().getDecorView();
        submit(root, R.id.ti_extruder_target, "210", EditorInfo.IME_ACTION_DONE);
        // A target is sent when the field is submitted with the done action.
        waitFor("extruder target", () -> hostValue("extruder", "target").equals("210.0"));
        // Targets 251 for the extruder and 131 for the bed are out of range: the bed field is
        // reset to "0", and the host target ends at 0.0 rather than the entered value, dropping
        // the extruder from 210.
        submit(root, R.id.ti_extruder_target, "251", EditorInfo.IME_ACTION_DONE);
        submit(root, R.id.ti_heaterbed_target, "131", EditorInfo.IME_ACTION_DONE);
        assertEquals("0", input(root, R.id.ti_heaterbed_target));
        waitFor("out of range targets", () -> hostValue("extruder", "target").equals("0.0"));
        assertEquals("0.0", hostValue("heater_bed", "target"));

        click(root, R.id.btn_thermal_more);
        // The PLA preset sets bed 40 and extruder 195.
        click(root, R.id.btn_preheat_pla);
        // One request per heater: either may arrive first.
        waitFor("PLA", () -> hostValue("heater_bed", "target").equals("40.0") && hostValue("extruder", "target").equals("195.0"));
        ((MaterialButtonToggleGroup) root.findViewById(R.id.bt_preheat_target)).uncheck(R.id.mbtg_btn_extruder);
        // With the extruder button unchecked, ABS sets only the bed to 90 and the extruder keeps
        // 195.
        click(root, R.id.btn_preheat_abs);
        waitFor("ABS bed only", () -> hostValue("heater_bed", "target").equals("90.0"));
        assertEquals("195.0", hostValue("extruder", "target"));
        // Only the bed is waited on here, as it is the heater that changed last.
        click(root, R.id.btn_heaters_off);
        waitFor("heaters off", () -> hostValue("heater_bed", "target").equals("0.0"));

        Slider fan = root.findViewById(R.id.slider_fan);
        // Setting the value alone sends nothing; the command goes out when the touch listener's
        // stop-tracking call fires, which is invoked here through the private listener list as a
        // finger release.
        fan.setValue(50);
        AppHarness.<List<Slider.OnSliderTouchListener>>field(fan, "touchListeners").get(0).onStopTrackingTouch(fan);
        // 50 % becomes S128: 50 / 100 × 255 = 127.5, rounded up.
        waitFor("fan", () -> host.commands().contains("M106 S128"));
        waitFor("fan shown", () -> text(root, R.id.tv_fan).equals("50%"));
    }

    @Test
    public void cameraPanelFollowsSettingsAndCellularForcesSnapshots() throws Exception {
        DataManager dataManager = DataManager.getDataManager(context);
        // The camera must be enabled before launch for the panel to be shown.
        dataManager.saveEnableCamera(true);
        View root = launchConnected().getWindow().getDecorView();
        WebView camera = root.findViewById(R.id.camera_view);
        waitFor("camera shown", () -> camera.getVisibility() == View.VISIBLE);
        // The default adaptive mode loads the dark MJPEG page from the app's assets.
        assertEquals("file:///android_asset/mjpeg_adaptive_dark.html", shadowOf(camera).getLastLoadedUrl());
        assertEquals("ADAPTIVE", input(root, R.id.tv_camera_mode));

        // Pause and resume are sent to the page as javascript: URLs, and the buttons swap.
        click(root, R.id.btn_pause_camera);
        assertEquals("javascript:pauseStream()", shadowOf(camera).getLastLoadedUrl());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_resume_camera).getVisibility());
        click(root, R.id.btn_resume_camera);
        assertEquals("javascript:resumeStream()", shadowOf(camera).getLastLoadedUrl());
        // The camera-more toggle hides the panel and stores that choice; the second click shows it
        // again for the checks below.
        click(root, R.id.btn_camera_more);
        assertEquals(View.GONE, camera.getVisibility());
        assertFalse(dataManager.loadShowCamera());
        click(root, R.id.btn_camera_more);

        // Marking the active network as cellular makes the dashboard switch the camera to snapshot
        // mode on its own.
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), cellular);
        waitFor("snapshot mode", () -> input(root, R.id.tv_camera_mode).equals("SNAPSHOT"));
        // Snapshot mode is stored as camera mode 0.
        assertEquals(0, dataManager.loadCameraMode());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_take_snapshot).getVisibility());
        click(root, R.id.btn_take_snapshot);
        // Taking a snapshot calls createImageLayer on the page.
        assertEquals("javascript:createImageLayer()", shadowOf(camera).getLastLoadedUrl());
    }
}
