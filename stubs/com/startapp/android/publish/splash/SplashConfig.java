// Stand-in for StartApp's splash settings: it keeps the custom screen that the splash shows; the
// theme is taken and not kept, since nothing reads it.
package com.startapp.android.publish.splash;

public class SplashConfig {
    public enum Theme { USER_DEFINED }

    private int customScreen;

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setCustomScreen(int layout) {
        customScreen = layout;
        return this;
    }

    public int getCustomScreen() {
        return customScreen;
    }
}
