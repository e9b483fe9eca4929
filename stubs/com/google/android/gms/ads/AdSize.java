/*
 * Stand-in for the ad SDK's banner sizes (com.google.android.gms.ads); see AdView.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /** Full screen width, a height the device picks. */
    public static final AdSize SMART_BANNER = new AdSize();
}
