/*
 * Shows battery status and offers toggles for Wi-Fi, Bluetooth and ringer mode on one screen, with
 * banner, splash and interstitial ads around them. onCreate binds the views, registers three
 * receivers for the battery-changed broadcast and one for power connect and disconnect, sets each
 * toggle icon from the current system state and wires the click handlers. The battery-level
 * receiver stores the percent in level, and a background thread repeatedly posts that value to the
 * circular progress bar through a main-thread Handler. onDestroy sets the destroyed flag to end
 * that thread and unregisters the receivers.
 */
package com.lanratra.battery.batterystatus;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.nativead.StartAppNativeAd;
import com.startapp.android.publish.splash.SplashConfig;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MainActivity extends AppCompatActivity  {
    int level;
    TextView mProgressText;
    TextView Plug;
    TextView Voltage;
    TextView Temperature;
    TextView Charge_Level;
    AudioManager AUDIOMANAGER;
    /**
     * Set by the ringer button to 0 after switching to normal, 1 after silent and 2 after vibrate;
     * onCreate leaves it at its default of 0.
     */
    int RingerMode;
    ImageButton wifi_on_off;
    WifiManager wifi;
    ImageButton mode_change;
    ImageButton Blu;
    /**
     * Created while the activity is constructed on the main thread, so every Runnable posted to it
     * runs on the UI thread, where views may be touched.
     */
    private Handler handler = new Handler();
    /**
     * volatile so the progress thread sees the write made in onDestroy on the main thread and
     * leaves its loop.
     */
    private volatile boolean destroyed;
    ProgressBar mProgress;
    BroadcastReceiver receiver=null;
    InterstitialAd mInterstitialAd;
    /**
     * Built as the activity is constructed, before onCreate initialises the StartApp SDK; the
     * Bluetooth button calls show on it at each tap.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.showSplash(this, savedInstanceState,
                new SplashConfig()
                        .setTheme(SplashConfig.Theme.USER_DEFINED)
                        .setCustomScreen(R.layout.activity_splashscreen)

        );
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.activity_main2);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        Voltage=(TextView)findViewById(R.id.volt_show);
        Temperature=(TextView)findViewById(R.id.temp_show);
        Plug=(TextView)findViewById(R.id.plug_show);
        wifi_on_off=(ImageButton)findViewById(R.id.wifi_Dis);
        mode_change=(ImageButton)findViewById(R.id.general);
        Blu=(ImageButton)findViewById(R.id.blu);
        mProgressText=(TextView)findViewById(R.id.tv);

        mProgress=(ProgressBar)findViewById(R.id.circularProgressbar);
        // This filter collects the power connect and disconnect actions added below and is only
        // registered, with receiver, near the end of onCreate.
        IntentFilter filter = new IntentFilter();
        Charge_Level=(TextView)findViewById(R.id.battery_Percent);
        // ACTION_BATTERY_CHANGED is sticky, so each registration delivers the last battery intent
        // at once and the three receivers fill in level, voltage and temperature without waiting
        // for a change; each later change reaches all three.
        registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        registerReceiver(voltageReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        registerReceiver(temperatureReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        wifi = (WifiManager)getSystemService(Context.WIFI_SERVICE);
        // The ringer icon mirrors the current mode; each branch sets the mode to the value just
        // read, so the mode itself stays as it was.
        AUDIOMANAGER=(AudioManager)getBaseContext().getSystemService(Context.AUDIO_SERVICE);
        if (AUDIOMANAGER.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            AUDIOMANAGER.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            mode_change.setBackgroundResource(R.drawable.silent);
        } else if (AUDIOMANAGER.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
            AUDIOMANAGER.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            mode_change.setBackgroundResource(R.drawable.vibrate);
        } else {
            AUDIOMANAGER.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            mode_change.setBackgroundResource(R.drawable.normal);
        }
        // The Wi-Fi icon likewise follows isWifiEnabled, and each branch asks for the state it
        // found.
        if(wifi.isWifiEnabled())
        {
            wifi_on_off.setBackgroundResource(R.drawable.wifi_on);
            wifi.setWifiEnabled(true);
        }
        else
        {
            wifi_on_off.setBackgroundResource(R.drawable.wifi_off);
            wifi.setWifiEnabled(false);
        }
        // The Bluetooth icon is set from the adapter state. When neither branch runs, as on a
        // device without Bluetooth, the layout's own background stays.
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.disable();
            Blu.setBackgroundResource(R.drawable.btoff);
        }
        if(mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
            Blu.setBackgroundResource(R.drawable.bton);
        }
        Blu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The StartApp ad is shown on every tap before the toggle, even when the device
                // has no Bluetooth adapter and the handler returns at once.
                startAppAd.show();
                BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter == null) {
                    return;
                }
                // An adapter that is off is turned on and the method returns, so the enabled check
                // below only sees adapters that were on at the tap; the icon switches at once,
                // while enable and disable finish changing the adapter state in the background.
                if (!mBluetoothAdapter.isEnabled()) {
                    Toast.makeText(getApplicationContext(), "Bluetooth  Enable", Toast.LENGTH_LONG).show();
                    mBluetoothAdapter.enable();
                    Blu.setBackgroundResource(R.drawable.bton);
                    return;
                }

                if (mBluetoothAdapter.isEnabled()) {
                    Toast.makeText(getApplicationContext(), "Bluetooth Disable", Toast.LENGTH_LONG).show();
                    mBluetoothAdapter.disable();
                    Blu.setBackgroundResource(R.drawable.btoff);
                }
            }
        });
        mode_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap makes a new interstitial and starts loading it; the listener set last
                // shows it through displayInterstitial once it loads.
                mInterstitialAd = new InterstitialAd(MainActivity.this);
                mInterstitialAd.setAdUnitId(getResources().getString(R.string.intertitial_ad_unit_id));
                requestNewInterstitial();
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                    }
                });
                mInterstitialAd.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdLoaded()
                    {
                        displayInterstitial();
                    }
                });
                    // Cycles normal -> vibrate -> silent -> normal
                    if (AUDIOMANAGER.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
                        Toast.makeText(MainActivity.this, "Silent mode", Toast.LENGTH_LONG).show();
                        AUDIOMANAGER.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                        RingerMode = 1;
                        mode_change.setBackgroundResource(R.drawable.silent);

                    } else if (AUDIOMANAGER.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                        Toast.makeText(MainActivity.this, "Vibrate mode", Toast.LENGTH_LONG).show();
                        AUDIOMANAGER.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                        RingerMode = 2;
                        mode_change.setBackgroundResource(R.drawable.vibrate);
                    } else {
                        Toast.makeText(MainActivity.this, "Normal mode", Toast.LENGTH_LONG).show();
                        AUDIOMANAGER.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                        mode_change.setBackgroundResource(R.drawable.normal);
                        RingerMode = 0;
                    }

                }


        });

            wifi_on_off.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("Clickme", "Clicked");
                    // The state is read at click time, not from the icon, so a change made outside
                    // the app is picked up; the icon and toast change before setWifiEnabled is
                    // asked to switch.
                    if(wifi.isWifiEnabled())
                    {

                        wifi_on_off.setBackgroundResource(R.drawable.wifi_off);
                        Toast.makeText(MainActivity.this, "Wifi Disable", Toast.LENGTH_LONG).show();
                        wifi.setWifiEnabled(false);

                    }
                    else
                    {

                        wifi_on_off.setBackgroundResource(R.drawable.wifi_on) ;
                        Toast.makeText(MainActivity.this, "Wifi Enable", Toast.LENGTH_LONG).show();
                        wifi.setWifiEnabled(true);

                    }
                }
            });
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The two action strings differ, so at most one branch matches; the Plug text
                    // changes only when one of these broadcasts arrives after registration, and
                    // until then the layout's text stays.
                    if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {

                        Plug.setText("Battery Charging");
                    }
                    if (intent.getAction().endsWith(Intent.ACTION_POWER_DISCONNECTED)) {

                        Plug.setText("Battery Discharging");
                    }

                }
            };
            registerReceiver(receiver, filter);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop stops once the bar shows 100, or when the activity is destroyed.
                    // Each pass posts one UI update and then waits about 16 ms, roughly 60
                    // refreshes a second.
                    while (mProgress.getProgress() < 100 && !destroyed) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // When level reaches 100 and the bar accepts it, the next loop
                                // check ends the thread, after which the bar and mProgressText are
                                // no longer updated by it.
                                mProgress.setProgress(level);
                                mProgressText.setText(level + "%");
                            }
                        });
                        try {
                            // An interrupt only prints the stack trace, and the loop goes on.
                            Thread.sleep(16);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
        @Override
        public void onDestroy() {
            // Set first so the progress thread stops posting to the views of an activity that is
            // going away.
            destroyed = true;
            // receiver stays null until onCreate assigns it, after the battery receivers are
            // registered, so this check prevents unregistering receivers that were never registered.
            if(receiver!=null){
                unregisterReceiver(receiver);
                // The three battery receivers are unregistered only inside this check, together
                // with the power receiver.
                unregisterReceiver(mBatInfoReceiver);
                unregisterReceiver(voltageReceiver);
                unregisterReceiver(temperatureReceiver);
            }
            super.onDestroy();
        }
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // level is written here on the main thread and read by the updates that the
            // background loop posts. If the extra is missing, it falls back to 0.
            level = intent.getIntExtra("level", 0);
            Charge_Level.setText("Battery Level : "+String.valueOf(level)+"%");
        }
    };
    private BroadcastReceiver temperatureReceiver=new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            // The temperature extra is in tenths of a degree Celsius, so 312 becomes 31.2; a
            // missing extra gives 0.0.
            float BatteryTemp = ((float) intent.getIntExtra("temperature", 0))/10;
            Temperature.setText("Temperature : "+BatteryTemp+" °C");

        }
    };

    private BroadcastReceiver voltageReceiver = new BroadcastReceiver() {
        // RequiresApi only marks the method for lint checks; it does not stop it running on older
        // releases.
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onReceive(Context context, Intent intent) {
            // The voltage extra is in millivolts, so 3800 gives 3.8, formatted as "3.8" and shown
            // as 3.8; a missing extra gives 0, formatted as "0" and shown as 0.0 Volt.
            int voltageValue= intent.getIntExtra("voltage", 0);
            float fullVoltage = (float) (voltageValue * 0.001);
            // This pattern keeps at most two decimals, so 4.123 is formatted as "4.12". That text
            // is then parsed back into a Double for display, so it uses a point in every locale.
            DecimalFormat decimalformat=new DecimalFormat("########.##", DecimalFormatSymbols.getInstance(Locale.US));
            Double decimalVoltage=Double.valueOf(decimalformat.format(fullVoltage));
            Voltage.setText("Voltage : "+decimalVoltage+" Volt");
        }
    };
    public void displayInterstitial() {
        // show is called only when isLoaded is true, so a call before loading finishes does
        // nothing.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    private void requestNewInterstitial() {
        // A fresh request is built on each call; the first is sent from the ringer tap before the
        // listeners are set.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
}
