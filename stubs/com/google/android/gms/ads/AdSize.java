// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads). The served
// SDK loads under Robolectric, but its ad requests never answer there (no Play services, no ad
// server). Only the members the app calls; every request fails with ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AdSize && ((AdSize) other).width == width && ((AdSize) other).height == height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
