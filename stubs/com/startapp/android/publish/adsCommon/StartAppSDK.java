// Plain stand-in for the StartApp ad SDK, which is not served: it starts no ads.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public final class StartAppSDK {
    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
