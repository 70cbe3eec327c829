// Stand-in for the Google Mobile Ads SDK (not served by Maven Central):
// a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

/** Banner size in dp. */
public class AdSize {

    private final int width;
    private final int height;

    /** @param width width in dp @param height height in dp */
    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** @return a banner of the given width (dp) and 50dp high */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }

    /** @return width in dp */
    public int getWidth() {
        return width;
    }

    /** @return height in dp */
    public int getHeight() {
        return height;
    }
}
