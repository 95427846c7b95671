// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no reachable registry serves: only the members the adapter calls.
package com.google.android.gms.ads;

/**
 * Banner sizes in dp.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
