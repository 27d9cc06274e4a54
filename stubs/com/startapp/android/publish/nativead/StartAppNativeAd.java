// Stand-in for StartApp's native ad: there is no ad network here, so it holds nothing.
package com.startapp.android.publish.nativead;

import android.content.Context;

public class StartAppNativeAd {
    public StartAppNativeAd(Context context) {
    }
}
