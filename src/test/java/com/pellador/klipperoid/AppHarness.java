package com.pellador.klipperoid;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.pellador.klipperoid.fragment.print.PathManager;
import com.pellador.klipperoid.util.BillingModule;
import com.pellador.klipperoid.util.DBManager;
import com.pellador.klipperoid.util.DataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import printerhost.PrinterHost;

/**
 * Base of the app tests: a fresh app (the singletons the app keeps in static fields are cleared),
 * the printer host stand-in on a free loopback port, and helpers that let the main looper run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    static {
        // Retrofit tells a device by its VM name and then answers on the main thread, as the app
        // expects; under Robolectric the VM is the JVM, so it is named Dalvik while Retrofit looks.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new retrofit2.Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
    }

    protected PrinterHost host;
    protected Application context;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startHost() throws Exception {
        startHost(0, null);
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the printer host stand-in on the port (0 for a free one) with the API key it asks for
     * (null for none), in place of the one running.
     */
    protected void startHost(int port, String apiKey) throws java.io.IOException {
        if (host != null) host.stop();
        host = new PrinterHost(port, new File("stubs/host/gcodes"), new File("stubs/host/printer.cfg"), apiKey);
    }

    /**
     * Ends what the test started, and clears the app's singletons so that the next test's app
     * starts fresh.
     */
    @After
    public void stopAll() throws Exception {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        host.stop();
        for (Object[] field : new Object[][]{{DataManager.class, "dataManager"}, {DBManager.class, "mDBManager"},
                {BillingModule.class, "billingModule"}, {PathManager.class, "instance"},
                {MainActivity.class, "connectionState"}, {MainActivity.class, "retrofitAPI"}}) {
            setStatic((Class<?>) field[0], (String) field[1], null);
        }
        MyApplication.ads_state = MyApplication.ADS_STATE.NA;
        MainActivity.isMonitorServiceRunning = false;
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Points the app's saved settings at the printer host stand-in, as the Settings tab does.
     */
    protected DataManager useHost(String name) {
        DataManager dataManager = DataManager.getDataManager(context);
        dataManager.savePrinterInfo(name, "http://127.0.0.1", String.valueOf(host.getPort()), dataManager.loadApiKey());
        dataManager.saveLatestVersion(200301);
        return dataManager;
    }

    protected <T extends Activity> T launch(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Lets the main looper run for a frame (the action bar menu is built on a frame).
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
    }

    /**
     * Runs the main looper until the condition holds (network replies arrive on other threads).
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("Timed out waiting for " + what);
    }

    /**
     * Types into the edit field of a TextInputLayout.
     */
    protected static void type(View root, int id, String value) {
        ((com.google.android.material.textfield.TextInputLayout) root.findViewById(id)).getEditText().setText(value);
    }

    /**
     * Types into the edit field of a TextInputLayout and presses the keyboard's action key.
     */
    protected static void submit(View root, int id, String value, int imeAction) {
        type(root, id, value);
        ((com.google.android.material.textfield.TextInputLayout) root.findViewById(id)).getEditText().onEditorAction(imeAction);
    }

    protected static String input(View root, int id) {
        return ((com.google.android.material.textfield.TextInputLayout) root.findViewById(id)).getEditText().getText().toString();
    }

    /**
     * Starts the main screen connected to the printer host stand-in.
     */
    protected MainActivity launchConnected() {
        useHost("Voron");
        MainActivity main = launch(MainActivity.class);
        waitFor("connection", () -> MainActivity.connectionState == MainActivity.ConnectionState.CONNECTED);
        // The first reply may come before the menu's first frame; a re-check, as a tap on the
        // link icon does, shows the connection in the menu.
        MainActivity.getMainViewModel().getConnectionState().setValue(MainActivity.ConnectionState.RECHECK);
        waitFor("connection", () -> MainActivity.connectionState == MainActivity.ConnectionState.CONNECTED);
        return main;
    }

    /**
     * Sends G-code to the printer host as another of its clients would.
     */
    protected void gcode(String script) throws java.io.IOException {
        hostApi().postRunGcode("", script).execute();
    }

    /**
     * The printer host's API, for a test that acts as another of its clients.
     */
    protected com.pellador.klipperoid.network.RetrofitAPI hostApi() {
        return com.pellador.klipperoid.network.RetrofitClient.getRetrofitAPI("http://127.0.0.1:" + host.getPort());
    }

    /**
     * A private field of the app, such as an activity's menu.
     */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    protected String hostValue(String object, String key) {
        return host.status().getAsJsonObject(object).get(key).toString().replace("\"", "");
    }

    /**
     * The shown rows of a list.
     */
    protected static List<View> rows(View root, int id) {
        androidx.recyclerview.widget.RecyclerView list = root.findViewById(id);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    protected static View row(View root, int id, String containing) {
        for (View row : rows(root, id)) if (screenText(row).contains(containing)) return row;
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /**
     * All texts shown on the screen, for assertions on what the user sees.
     */
    protected static String screenText(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(screenText(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
