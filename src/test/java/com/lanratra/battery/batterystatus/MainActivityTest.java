/*
 * These Robolectric tests drive MainActivity through its lifecycle, feed it system broadcasts,
 * click its buttons and check its labels, background drawables, toasts and the state of the system
 * services behind them. Each test gets its activity from start or its own ActivityController and
 * runs the lifecycle steps it needs. The broadcast helper drains the main looper so receivers have
 * run before any assertion. The progress bar is updated from a thread the activity starts, so some
 * tests sleep briefly and then idle the looper again to run what that thread posted.
 */
package com.lanratra.battery.batterystatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Gives the resource id the button's background was inflated from, so it can be compared with
     * R.drawable ids.
     */
    private static int icon(View button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void broadcast(MainActivity activity, Intent intent) {
        activity.sendBroadcast(intent);
        // sendBroadcast only queues delivery, and idling the main looper runs the receivers before
        // the caller reads any view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The toast checked is the latest one shown, so a click that shows no toast would be compared
     * with an earlier toast.
     */
    private static void tap(View button, int icon, String toast) {
        button.performClick();
        assertEquals(icon, icon(button));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startShowsSplashAndIconsForDeviceState() {
        // The controller is built but not set up, so the Wi-Fi, ringer and Bluetooth state can be
        // fixed before onCreate reads it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.get();
        activity.getSystemService(WifiManager.class).setWifiEnabled(false);
        activity.getBaseContext().getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        BluetoothAdapter.getDefaultAdapter().enable();
        controller.setup();

        // The splash is the last dialog shown, and the first child of its content must be a
        // TextView holding the app name.
        Dialog splash = ShadowDialog.getLatestDialog();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(activity.getString(R.string.app_name), ((TextView) content.getChildAt(0)).getText().toString());
        assertEquals(R.drawable.wifi_off, icon(activity.wifi_on_off));
        assertEquals(R.drawable.bton, icon(activity.Blu));
        assertEquals(R.drawable.silent, icon(activity.mode_change));
    }

    @Test
    public void batteryBroadcastFillsLabelsAndProgress() throws InterruptedException {
        MainActivity activity = start();
        broadcast(activity, new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 57).putExtra("voltage", 4123).putExtra("temperature", 312));
        // Raw extras are scaled for display: level 57 shows as 57%, voltage 4123 as 4.12, and
        // temperature 312 as 31.2.
        assertEquals("Battery Level : 57%", activity.Charge_Level.getText().toString());
        assertEquals("Voltage : 4.12 Volt", activity.Voltage.getText().toString());
        assertEquals("Temperature : 31.2 °C", activity.Temperature.getText().toString());
        // The sleep lets the activity's thread post its progress update, and the idle then runs
        // that update.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(57, activity.mProgress.getProgress());
        assertEquals("57%", activity.mProgressText.getText().toString());

        // With no extras, every reading falls back to 0.
        broadcast(activity, new Intent(Intent.ACTION_BATTERY_CHANGED));
        assertEquals("Battery Level : 0%", activity.Charge_Level.getText().toString());
        assertEquals("Voltage : 0.0 Volt", activity.Voltage.getText().toString());
        assertEquals("Temperature : 0.0 °C", activity.Temperature.getText().toString());

        Locale locale = Locale.getDefault();
        // German formatting uses a decimal comma, so expecting "4.12" checks that the voltage text
        // does not follow the default locale. The finally block restores the locale for the tests
        // that follow.
        Locale.setDefault(Locale.GERMANY);
        try {
            broadcast(activity, new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("voltage", 4123));
            assertEquals("Voltage : 4.12 Volt", activity.Voltage.getText().toString());
        } finally {
            Locale.setDefault(locale);
        }

        // A sticky broadcast stays delivered, so the activity started next receives level 100 as
        // soon as it registers.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 100));
        MainActivity full = start();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, full.mProgress.getProgress());
        assertEquals("100%", full.mProgressText.getText().toString());
    }

    @Test
    public void powerEventsShowChargingState() {
        MainActivity activity = start();
        broadcast(activity, new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals("Battery Charging", activity.Plug.getText().toString());
        broadcast(activity, new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertEquals("Battery Discharging", activity.Plug.getText().toString());
    }

    @Test
    public void wifiButtonSwitchesWifi() {
        MainActivity activity = start();
        assertTrue(activity.wifi.isWifiEnabled());
        tap(activity.wifi_on_off, R.drawable.wifi_off, "Wifi Disable");
        assertFalse(activity.wifi.isWifiEnabled());
        tap(activity.wifi_on_off, R.drawable.wifi_on, "Wifi Enable");
        assertTrue(activity.wifi.isWifiEnabled());
    }

    @Test
    public void ringerButtonCyclesModes() {
        MainActivity activity = start();
        // From normal mode, each tap moves the ringer to vibrate, then silent, then back to
        // normal.
        tap(activity.mode_change, R.drawable.vibrate, "Vibrate mode");
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, activity.AUDIOMANAGER.getRingerMode());
        tap(activity.mode_change, R.drawable.silent, "Silent mode");
        assertEquals(AudioManager.RINGER_MODE_SILENT, activity.AUDIOMANAGER.getRingerMode());
        tap(activity.mode_change, R.drawable.normal, "Normal mode");
        assertEquals(AudioManager.RINGER_MODE_NORMAL, activity.AUDIOMANAGER.getRingerMode());
    }

    @Test
    public void bluetoothButtonSwitchesAdapter() {
        MainActivity activity = start();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        assertFalse(adapter.isEnabled());
        // The toast texts must match exactly, including the double space.
        tap(activity.Blu, R.drawable.bton, "Bluetooth  Enable");
        assertTrue(adapter.isEnabled());
        tap(activity.Blu, R.drawable.btoff, "Bluetooth Disable");
        assertFalse(adapter.isEnabled());

        // With Bluetooth unsupported, the test passes only if the click returns without throwing.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        start().Blu.performClick();
    }

    @Test
    public void destroyUnregistersReceiversAndStopsProgressLoop() throws InterruptedException {
        // This snapshot separates threads the activity starts from threads that were already
        // running.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        controller.destroy();
        broadcast(activity, new Intent(Intent.ACTION_POWER_CONNECTED));
        // After destroy the receivers are unregistered, so the labels keep their empty starting
        // text.
        assertEquals("", activity.Plug.getText().toString());
        broadcast(activity, new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30));
        assertEquals("", activity.Charge_Level.getText().toString());
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Any new thread whose stack includes MainActivity is the activity's progress loop,
            // and it must end within a second of destroy.
            if (!before.contains(thread) && Arrays.toString(thread.getStackTrace()).contains(MainActivity.class.getName())) {
                thread.join(1000);
                assertFalse(thread.isAlive());
            }
        }
    }
}
