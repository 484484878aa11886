/*
 * Checks the Settings tab of the main activity: fetching the API key from the host, even when the
 * reply lands after the tab is left, firmware and machine commands with the state recheck after
 * each, app options saved both to DataManager and to the printer's database row, and the notice
 * and about dialogs. Each test opens the tab through the bottom navigation item, and the host is
 * read back through its recorded commands.
 */
package com.pellador.klipperoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.pellador.klipperoid.util.DBManager;
import com.pellador.klipperoid.util.DataManager;
import com.pellador.klipperoid.util.Printer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


/**
 * The API key, host commands, app options and the dialogs of the Settings tab.
 */
public class SettingsTest extends AppHarness {

    private View openSettings(MainActivity main) {
        View root = main.getWindow().getDecorView();
        click(root, R.id.navigation_setting);
        return root;
    }

    @Test
    public void apiKeyComesFromTheHost() throws Exception {
        // The host is started with the key "k3y" and the app is given the same key so the fetch
        // request is accepted.
        startHost(0, "k3y");
        DataManager dataManager = DataManager.getDataManager(context);
        dataManager.saveApiKey("k3y");
        MainActivity main = launchConnected();
        View root = openSettings(main);
        type(root, R.id.input_api_key, "");
        click(root, R.id.btn_get_apikey);
        waitFor("api key", () -> input(root, R.id.input_api_key).equals("k3y"));
        assertEquals("k3y", dataManager.loadApiKey());

        // A key that arrives after the user has left Settings is still stored. The host answers
        // only once the Settings view is gone.
        dataManager.saveApiKey("old");
        // The stored key is "old" while the in-memory key used for requests is "k3y", so the final
        // wait proves the fetched key was written to storage.
        dataManager.apiKey = "k3y";
        // The Settings fragment is kept so its view can be checked for null after navigating away.
        Fragment settings = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getFragments().get(0);
        synchronized (host) {
            root.findViewById(R.id.btn_get_apikey).performClick();
            click(root, R.id.navigation_console);
            waitFor("settings closed", () -> settings.getView() == null);
        }
        waitFor("stored api key", () -> dataManager.loadApiKey().equals("k3y"));
    }

    @Test
    public void hostCommandsReachTheHostAndAreRechecked() throws Exception {
        // An emergency stop before launch puts the host in shutdown, which shows the reset layout.
        hostApi().postEmergencyStop("").execute();
        View root = openSettings(launchConnected());
        waitFor("shutdown state", () -> text(root, R.id.tv_state).equals("shutdown"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_sub_reset).getVisibility());

        // A firmware reset brings the state back to ready on recheck.
        click(root, R.id.btn_fw_reset);
        waitFor("recheck after restart", () -> text(root, R.id.tv_state).equals("ready"));
        // Each command is a request of its own: the next waits until the host has the one before it.
        click(root, R.id.btn_klipper_restart);
        waitFor("restart", () -> host.commands().contains("RESTART"));
        click(root, R.id.btn_machine_reboot);
        waitFor("reboot", () -> host.commands().contains("machine reboot"));
        // Machine shutdown is followed by a recheck that reads shutdown.
        click(root, R.id.btn_machine_shutdown);
        waitFor("recheck after shutdown", () -> text(root, R.id.tv_state).equals("shutdown"));
        waitFor("host commands", () -> host.commands().containsAll(java.util.Arrays.asList("FIRMWARE_RESTART", "RESTART", "machine reboot", "machine shutdown")));
    }

    @Test
    public void appOptionsAreSavedAndWrittenToThePrinterRow() {
        DataManager dataManager = useHost("Voron");
        Printer printer = new Printer(context, "Voron", "http://127.0.0.1", String.valueOf(host.getPort()), "");
        // The id from insert_printer is set on the printer, so option changes are written to this
        // row.
        printer.setId(DBManager.getInstance(context).insert_printer(printer));
        dataManager.setPrinter(printer);
        MainActivity main = launchConnected();
        View root = openSettings(main);
        TabLayout tabs = root.findViewById(R.id.tab_layout_setting);
        // The second tab shows the app options.
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_setting_app).getVisibility());

        // Each click flips one option: the camera is turned on, stream mode stored as 2, Y flip
        // stored as 2, data saving and auto-monitor turned off, multiple mode and keep-screen-on
        // turned on.
        click(root, R.id.switch_camera_function);
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_camera_option).getVisibility());
        click(root, R.id.tbt_stream);
        click(root, R.id.cb_flip_y);
        click(root, R.id.switch_data_saving);
        submit(root, R.id.ti_camera_url, "/cam/?action=stream", EditorInfo.IME_ACTION_DONE);
        click(root, R.id.switch_multi_mode);
        click(root, R.id.switch_monitor_on);
        click(root, R.id.switch_keep_screen_on);

        assertTrue(dataManager.loadEnableCamera());
        assertEquals(2, dataManager.loadCameraMode());
        assertEquals(2, dataManager.loadCameraFlip());
        assertFalse(dataManager.loadDataSaving());
        assertTrue(dataManager.loadMultipleMode());
        assertFalse(dataManager.loadMonitorAutoOn());
        assertTrue(dataManager.loadKeepScreenOn());
        // Keep-screen-on also sets the window flag at once.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        Printer row = new Printer(context, DBManager.getInstance(context).fetch_aPrinter(printer.getId()));
        assertTrue(row.isCamEnable());
        assertEquals(2, row.getCamMode());
        assertEquals(2, row.getCamFlip());
        assertEquals("/cam/?action=stream", row.getCamUrl());

        // Turning the dark theme off switches the app's night mode to MODE_NIGHT_NO.
        click(root, R.id.switch_dark_theme);
        assertFalse(dataManager.loadIsDarkTheme());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void noticeAndAboutDialogs() {
        View root = openSettings(launchConnected());
        // The latest version is reset so confirming the notice can be seen storing it again.
        DataManager.getDataManager(context).saveLatestVersion(0);
        click(root, R.id.btn_show_notice);
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.app_notice), ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the notice stores 200301 as the latest version.
        assertEquals(200301, DataManager.getDataManager(context).loadLatestVersion());

        click(root, R.id.btn_show_about);
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        // The about dialog shows the app version and a neutral coffee button.
        assertTrue(((TextView) about.findViewById(android.R.id.message)).getText().toString().contains("App version: 2.3.1"));
        assertEquals("Buy the developer a coffee", about.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    }
}
