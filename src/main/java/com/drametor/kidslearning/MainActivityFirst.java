/*
 * Opens the home grid screen in frame1, with a banner ad along the bottom of the rlads container,
 * using the same activity_main layout as MainActivity. The ad view is built in code, given its
 * unit id and size, attached to rlads and loaded; its listener only logs ad events. The view is
 * kept in mAdView so onDestroy can release it.
 */
package com.drametor.kidslearning;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.drametor.kidslearning.Fragments.Fragment_MainGrid;

public class MainActivityFirst extends AppCompatActivity {
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RelativeLayout rlads=(RelativeLayout)findViewById(R.id.rlads);
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getResources().getString(R.string.adsadmob));
        // SMART_BANNER fills the screen width and picks its height from the device's screen size.
        mAdView.setAdSize(AdSize.SMART_BANNER);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                Log.e("ads", "onAdOpened");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("ads","onAdFailedToLoad");
            }

            @Override
            public void onAdLoaded() {
                Log.e("ads","onAdLoaded");
            }
        });
        mAdView.loadAd(adRequest);
        // These rules only act if rlads's parent is a RelativeLayout. Then rlads spans the full
        // width and sits at the parent's bottom edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rlads.setLayoutParams(params);
        rlads.setGravity(Gravity.CENTER_HORIZONTAL);
        // Clearing first makes the ad the only child, even if the layout already placed views
        // inside rlads.
        rlads.removeAllViews();
        rlads.addView(mAdView);
        mAdView.loadAd(adRequest);
        Fragment fragment;
        fragment=new Fragment_MainGrid();
        FragmentManager fragmentManager= getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        // There is no addToBackStack call, so Back from the grid finishes the activity rather than
        // emptying frame1.
        fragmentTransaction.replace(R.id.frame1,fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        // the banner's content and handlers go with the screen
        mAdView.destroy();
        super.onDestroy();
    }
}
