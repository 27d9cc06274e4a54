// Stand-in for StartApp's ads: there is no ad network here, so show() does nothing; the splash
// shows the layout that the app gives it, full screen over the activity, for two seconds.
package com.startapp.android.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public void show() {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
        Dialog splash = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        splash.setContentView(config.getCustomScreen());
        splash.show();
        new Handler().postDelayed(splash::dismiss, 2000);
    }
}
