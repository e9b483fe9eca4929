/*
 * Stand-in for the ad SDK's banner view (com.google.android.gms.ads), compiled with the app: there
 * is no ad network here, so every load tells the listener that no ad came and the view stays
 * empty. Only the members the app calls are here.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    /** Drops the listener, so nothing reaches the activity that held this view. */
    public void destroy() {
        adListener = null;
    }
}
