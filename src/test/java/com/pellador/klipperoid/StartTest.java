/*
 * Checks a first launch with nothing stored. PrintersActivity forwards to MainActivity and sets
 * the default night mode to dark. MainActivity then shows its error layout with the no-host
 * message and a Connect prompt, and accepting its notice dialog stores 200301 as the latest
 * version.
 */
package com.pellador.klipperoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.pellador.klipperoid.util.DataManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Start and first run.
 */
public class StartTest extends AppHarness {
    @Test
    public void firstRunForwardsToMainShowsNoHostBannerAndSettings() {
        PrintersActivity printers = launch(PrintersActivity.class);
        // getNextStartedActivity gives the intent PrintersActivity fired by itself, so the forward
        // happens during launch with no user step.
        Intent next = shadowOf(printers).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        MainActivity main = launch(MainActivity.class);
        View root = main.findViewById(android.R.id.content);
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_error).getVisibility());
        assertEquals(main.getString(R.string.message_no_host), text(root, R.id.tv_error_message));
        assertTrue(screenText(root).contains("Connect"));

        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling first lets work queued by the button click finish before the stored version is
        // read.
        idle();
        assertEquals(200301, DataManager.getDataManager(context).loadLatestVersion());
    }
}
