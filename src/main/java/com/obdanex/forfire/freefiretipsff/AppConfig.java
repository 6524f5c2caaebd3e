/*
 * Holds app-wide settings as mutable public static fields that other classes read directly; for
 * example, SettingsActivity reads the contact address and both web links on each click. The class
 * extends Activity but defines no lifecycle methods of its own.
 */
package com.obdanex.forfire.freefiretipsff;

import android.app.Activity;

public final class AppConfig extends Activity {
    public static boolean isRtl = false;
    public static String contactEmail = "contact@app.example";
    public static boolean adsEnabled = true;
    public static boolean debugMode = false;
    public static String appId = "YOUR_APP_ID";
    public static String bannerAdUnitId = "ca-app-pub-3940256099942544/6300978111";
    public static String interstitialAdUnitId = "ca-app-pub-3940256099942544/1033173712";
    public static String nativeAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String privacyPolicyUrl = "https://privacy.example/policy";
    public static String moreAppsUrl = "https://play.google.com/store/apps/developer?id=Sample+Developer";
}
