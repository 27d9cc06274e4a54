// Stand-in for StartApp's splash settings: it keeps what its setters get.
package com.startapp.android.publish.splash;

public class SplashConfig {
    public enum Theme { USER_DEFINED }

    private Theme theme;
    private int customScreen;

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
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
