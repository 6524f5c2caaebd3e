/*
 * Stand-in for the StartApp native ad: the ad service is not rebuilt, so it holds no ad.
 */
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

public final class StartAppNativeAd {
    public StartAppNativeAd(Context context) {
    }
}
