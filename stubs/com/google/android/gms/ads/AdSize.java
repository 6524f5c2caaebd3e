/*
 * Stand-in for the Google Mobile Ads size, in density-independent pixels; no ad is ever drawn in it.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    public AdSize(int width, int height) {
    }
}
