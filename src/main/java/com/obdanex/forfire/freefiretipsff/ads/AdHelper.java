package com.obdanex.forfire.freefiretipsff.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.obdanex.forfire.freefiretipsff.AppConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Places the banner and native ad views, and holds the list clicks counted toward the
 * interstitial, shared by all list screens.
 */
public class AdHelper {
    public static int clickCount = 0;
    /** An interstitial is due on every third list click. */
    public static int interstitialInterval = 3;

    public static void showBanner(Activity activity, LinearLayout layout) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AppConfig.bannerAdUnitId);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void showNativeAd(Activity activity, LinearLayout layout) {
        NativeExpressAdView adView = new NativeExpressAdView(activity);
        adView.setAdSize(new AdSize(300, 150));
        adView.setAdUnitId(AppConfig.nativeAdUnitId);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
