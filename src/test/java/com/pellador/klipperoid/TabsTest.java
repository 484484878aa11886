/*
 * Drives the Print, Macro and Console tabs of a MainActivity connected to the test host. It finds
 * list rows by their text and uses waitFor wherever the screen changes only after a host reply. It
 * covers walking folders and starting a print, running, hiding and showing macros with the hidden
 * names DataManager keeps, and sending and reusing console commands.
 */
package com.pellador.klipperoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pellador.klipperoid.util.DataManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * The Print, Macro and Console tabs.
 */
public class TabsTest extends AppHarness {

    /**
     * Joins each row's name text in screen order with single spaces, so rows a and b give "a b"
     * and an empty list gives an empty string; whole lists are compared as one string this way.
     */
    private static String names(View root, int list, int name) {
        StringBuilder sb = new StringBuilder();
        for (View row : rows(root, list)) sb.append(text(row, name)).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void filesListFoldersFirstOpenFoldersAndStartAPrint() {
        MainActivity main = launchConnected();
        View root = main.getWindow().getDecorView();
        click(root, R.id.navigation_print);
        // The calibration folder comes before benchy.gcode although benchy sorts first by name, so
        // folders are listed ahead of files.
        waitFor("root listing", () -> names(root, R.id.rv_file, R.id.tv_file_name).equals("calibration benchy.gcode"));
        assertEquals("gcodes/", text(root, R.id.tv_cur_path));
        View benchy = row(root, R.id.rv_file, "benchy.gcode");
        // The size is digits with at most one decimal plus a B or kB unit. The date is a two-digit
        // day, a month word, a four-digit year and a 24-hour time.
        assertTrue(text(benchy, R.id.tv_file_size).matches("\\d+(\\.\\d)? (B|kB)"));
        assertTrue(text(benchy, R.id.tv_modify_date).matches("\\d\\d \\w+ \\d{4} \\d\\d:\\d\\d"));
        // Folder rows hide their size field.
        assertEquals(View.GONE, row(root, R.id.rv_file, "calibration").findViewById(R.id.tv_file_size).getVisibility());

        row(root, R.id.rv_file, "calibration").performClick();
        waitFor("sub folder", () -> names(root, R.id.rv_file, R.id.tv_file_name).equals("cube.gcode tower.gcode"));
        waitFor("path", () -> text(root, R.id.tv_cur_path).equals("gcodes/calibration/"));
        click(root, R.id.ibtn_up_folder);
        waitFor("back at the root", () -> names(root, R.id.rv_file, R.id.tv_file_name).equals("calibration benchy.gcode"));
        row(root, R.id.rv_file, "calibration").performClick();
        waitFor("sub folder", () -> text(root, R.id.tv_cur_path).equals("gcodes/calibration/"));

        // A file click opens a confirmation dialog whose positive button starts the print and
        // switches to the dashboard.
        row(root, R.id.rv_file, "cube.gcode").performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("dashboard", () -> ((BottomNavigationView) root.findViewById(R.id.nav_view)).getSelectedItemId() == R.id.navigation_dashboard);
        // The host receives the file name relative to the gcodes root, not the path shown on
        // screen.
        assertEquals("calibration/cube.gcode", hostValue("print_stats", "filename"));
        waitFor("printing shown", () -> text(root, R.id.tv_printer_status).equals("printing"));
    }

    @Test
    public void macrosRunAndHideAndShow() {
        MainActivity main = launchConnected();
        View root = main.getWindow().getDecorView();
        click(root, R.id.navigation_macro);
        waitFor("macros", () -> names(root, R.id.rv_macro, R.id.tv_macro_name).equals("PARK LOAD_FILAMENT BED_MESH_CHECK"));

        row(root, R.id.rv_macro, "BED_MESH_CHECK").findViewById(R.id.iv_run).performClick();
        // Waiting on the host's homed axes shows the macro ran before the sent commands are
        // checked.
        waitFor("macro ran", () -> hostValue("toolhead", "homed_axes").equals("xyz"));
        assertTrue(host.commands().contains("BED_MESH_CHECK"));

        row(root, R.id.rv_macro, "PARK").findViewById(R.id.iv_pin).performClick();
        waitFor("hidden", () -> names(root, R.id.rv_macro, R.id.tv_macro_name).equals("LOAD_FILAMENT BED_MESH_CHECK"));
        assertEquals(Arrays.asList("PARK"), DataManager.getDataManager(context).loadHiddenMacros());
        click(root, R.id.switch_macro_visibility);
        // Once all macros are shown, the hidden PARK moves after the visible ones instead of
        // keeping the host's order.
        waitFor("all shown", () -> names(root, R.id.rv_macro, R.id.tv_macro_name).equals("LOAD_FILAMENT BED_MESH_CHECK PARK"));
        assertFalse(DataManager.getDataManager(context).loadShowOnlyEnabled());
        row(root, R.id.rv_macro, "PARK").findViewById(R.id.iv_pin).performClick();
        // Unhiding the last macro stores a list that reads back as one empty string, not an empty
        // list.
        waitFor("shown again", () -> DataManager.getDataManager(context).loadHiddenMacros().equals(Arrays.asList("")));
    }

    @Test
    public void hiddenMacrosTheHostNoLongerHasAreDropped() {
        DataManager.getDataManager(context).saveHiddenMacros(Arrays.asList("PARK", "OLD_MACRO"));
        View root = launchConnected().getWindow().getDecorView();
        click(root, R.id.navigation_macro);
        waitFor("macros", () -> names(root, R.id.rv_macro, R.id.tv_macro_name).equals("LOAD_FILAMENT BED_MESH_CHECK"));
        // OLD_MACRO, which the host does not list, is gone from the saved hidden names once the
        // macros load, while PARK stays.
        assertEquals(Arrays.asList("PARK"), DataManager.getDataManager(context).loadHiddenMacros());
    }

    @Test
    public void consoleSendsShowsHistoryAndReusesCommands() throws Exception {
        gcode("M117 earlier");
        MainActivity main = launchConnected();
        View root = main.getWindow().getDecorView();
        click(root, R.id.navigation_console);
        // The command sent before launch already appears in the history with a $ prefix.
        waitFor("history", () -> names(root, R.id.rv_console, R.id.tv_command).equals("$ M117 earlier"));

        type(root, R.id.ti_command, "G28");
        click(root, R.id.btn_send);
        assertEquals("", input(root, R.id.ti_command));
        submit(root, R.id.ti_command, "FOO", EditorInfo.IME_ACTION_SEND);
        // FOO went out by the keyboard action, which empties the field, so this click sends
        // nothing and FOO reaches the host once. The host's error for FOO is shown with a !!
        // prefix.
        click(root, R.id.btn_send);
        waitFor("sent commands", () -> names(root, R.id.rv_console, R.id.tv_command)
                .equals("$ M117 earlier $ G28 $ FOO !! Unknown command:\"FOO\""));
        assertEquals(List.of("M117 earlier", "G28", "FOO"), host.commands());

        row(root, R.id.rv_console, "$ G28").findViewById(R.id.tv_command).performClick();
        // Clicking a history line puts its command back into the input without the $ prefix.
        assertEquals("G28", input(root, R.id.ti_command));
    }
}
