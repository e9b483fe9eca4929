/*
 * Stand-in for the ad SDK's request (com.google.android.gms.ads); see AdView.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** What a load reports when no ad came. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
