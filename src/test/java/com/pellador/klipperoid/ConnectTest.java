/*
 * Connects from the Settings tab as a user would and checks what gets saved and shown: the host's
 * info, the action bar title, and the link icon's drawable and colour. It then makes connecting
 * fail three ways in turn: an address with no scheme, a stopped host, and a host that wants an API
 * key. For each it checks the error banner, and it shows that entering the key clears the banner.
 */
package com.pellador.klipperoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuffColorFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pellador.klipperoid.util.DataManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Connect from the Settings tab, and the banners of a failed connection.
 */
public class ConnectTest extends AppHarness {

    /**
     * Assumes the icon has a PorterDuffColorFilter; the value is compared as a full ARGB colour.
     */
    private static int iconColor(MenuItem item) {
        return ((PorterDuffColorFilter) item.getIcon().getColorFilter()).getColor();
    }

    /**
     * Only types the fields and taps connect with one idle frame; the reply arrives later, so
     * callers poll for it with waitFor.
     */
    private void connect(View root, String address, String port) {
        type(root, R.id.input_printer_name, "Voron");
        type(root, R.id.input_host_address, address);
        type(root, R.id.input_host_port, port);
        click(root, R.id.btn_connect);
    }

    @Test
    public void connectSavesSettingsAndShowsHostInfo() throws Exception {
        DataManager.getDataManager(context).saveLatestVersion(200301);
        MainActivity main = launch(MainActivity.class);
        View root = main.getWindow().getDecorView();
        connect(root, " HTTP://127.0.0.1/ ", String.valueOf(host.getPort()));

        waitFor("connection", () -> MainActivity.connectionState == MainActivity.ConnectionState.CONNECTED);
        // The host info is filled in after the connection reply, so the state field is polled.
        waitFor("host info", () -> text(root, R.id.tv_state).equals("ready"));
        assertEquals("Voron", main.getSupportActionBar().getTitle());
        assertEquals("http://127.0.0.1", DataManager.getDataManager(context).loadHostAddress());
        assertEquals("printer-host-stand-in 1.0", text(root, R.id.tv_software_version));
        assertEquals("Printer is ready", text(root, R.id.tv_state_message));
        assertTrue(text(root, R.id.tv_cpu_info).contains("core"));
        assertEquals(View.GONE, main.findViewById(R.id.layout_error).getVisibility());
        MenuItem link = AppHarness.<Menu>field(main, "menu").findItem(R.id.action_state_connection);
        assertEquals(R.drawable.ic_baseline_link_24, shadowOf(link.getIcon()).getCreatedFromResId());
        assertEquals(main.getColor(R.color.action_icon_green), iconColor(link));
    }

    @Test
    public void failedConnectionsShowTheirBannersAndTheLinkIconRechecks() throws Exception {
        DataManager.getDataManager(context).saveLatestVersion(200301);
        MainActivity main = launch(MainActivity.class);
        View root = main.getWindow().getDecorView();

        // An address without a scheme must produce the invalid-address banner and toast.
        connect(root, "127.0.0.1", "80");
        waitFor("invalid address banner", () -> text(root, R.id.tv_error_message).equals(main.getString(R.string.message_invalid_address)));
        assertEquals("Please input valid address", ShadowToast.getTextOfLatestToast());

        // The port is read before stopping the host, so the unreachable banner can be matched
        // against the exact address and port.
        int closedPort = host.getPort();
        host.stop();
        connect(root, "http://127.0.0.1", String.valueOf(closedPort));
        waitFor("unreachable banner", () -> text(root, R.id.tv_error_message)
                .equals("http://127.0.0.1:" + closedPort + " cannot be reached. Check the address and port, and that the host is running."));
        MenuItem link = AppHarness.<Menu>field(main, "menu").findItem(R.id.action_state_connection);
        assertEquals(R.drawable.ic_baseline_link_off_24, shadowOf(link.getIcon()).getCreatedFromResId());

        // Restarts on the same port, now requiring the API key "secret". The link-icon tap
        // rechecks with no key saved, so the host refuses the request and the HTTP error banner is
        // expected.
        startHost(closedPort, "secret");
        main.onOptionsItemSelected(link);
        waitFor("HTTP error banner", () -> text(root, R.id.tv_error_message).equals("Unexpected reply from the host. Error code: 101"));

        // Only the key field changes; the other fields keep their values, and connecting again
        // must succeed and hide the banner.
        type(root, R.id.input_api_key, "secret");
        click(root, R.id.btn_connect);
        waitFor("connection", () -> MainActivity.connectionState == MainActivity.ConnectionState.CONNECTED);
        assertEquals(View.GONE, main.findViewById(R.id.layout_error).getVisibility());
    }
}
