/*
 * Stand-in for one StartApp native ad's details: the ad service is not rebuilt, so none exist.
 */
package com.startapp.android.publish.ads.nativead;

public interface NativeAdDetails {
}
