/*
 * Stand-in for the StartApp ad shown on back: the ad service is not rebuilt, so there is no ad.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppAd {
    private StartAppAd() {
    }

    public static void onBackPressed(Context context) {
    }
}
