/*
 * Shows the colour list in a ViewPager, one page painted in each colour with its name, and speaks
 * names through a TextToSpeech engine made only after the voice-data check passes. The flow is
 * onCreateView, then onActivityResult, then onInit, which speaks the first page; page changes
 * before that are silent. onDestroyView shuts the engine down, and the next view repeats the whole
 * check.
 */
package com.drametor.kidslearning.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.drametor.kidslearning.Commons.ColorObj;
import com.drametor.kidslearning.Commons.CommonObject;
import com.drametor.kidslearning.R;

import java.util.List;
import java.util.Locale;

/**
 * One page per entry of CommonObject.colorList, painted in that colour with its name, and speaks
 * the selected page's name once text to speech is ready.
 */
public class Fragment_colors extends Fragment implements TextToSpeech.OnInitListener {
    private TextToSpeech myTTS;
    private int MY_DATA_CHECK_CODE = 0;
    /**
     * Holds the list object CommonObject.colorList referred to when this fragment was built; the
     * adapter reads its size on each getCount call.
     */
    private List<ColorObj> items = CommonObject.colorList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mainpager, container, false);
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.viewpager);
        pager.setAdapter(new MyPagerAdapter());
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                speakWords(items.get(position).name);
            }
        });
        Intent checkTTSIntent = new Intent();
        checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(checkTTSIntent, MY_DATA_CHECK_CODE);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MY_DATA_CHECK_CODE) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // This fragment is the init listener, so nothing is spoken before onInit reports
                // the result.
                myTTS = new TextToSpeech(getActivity(), this);
            } else {
                Intent installTTSIntent = new Intent();
                installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                // No engine is made on this path, so speakWords stays a no-op for this view.
                startActivity(installTTSIntent);
            }
        }
    }

    private void speakWords(String speech) {
        if (myTTS != null) {
            // QUEUE_FLUSH cuts off the previous name, so only the page last selected is heard.
            myTTS.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    public void onInit(int initStatus) {
        // The first page is read with items.get(0), so the list must hold an entry by the time the
        // engine is ready.
        if (initStatus == TextToSpeech.SUCCESS) {
            myTTS.setLanguage(Locale.US);
            // no page change fires for the first page, so it is spoken here
            speakWords(items.get(0).name);
        } else if (initStatus == TextToSpeech.ERROR) {
            Toast.makeText(getActivity(), "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // each new view checks again and makes its own engine
        if (myTTS != null) {
            myTTS.shutdown();
            // Cleared so that speakWords after shutdown does nothing.
            myTTS = null;
        }
    }

    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.pager_planet_items, collection, false);
            collection.addView(layout);
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // for a string it cannot read, so each entry's colour must be in such a form.
            int colour = Color.parseColor(items.get(position).colour);
            layout.setBackgroundColor(colour);
            TextView txtplanets = (TextView) layout.findViewById(R.id.txtplanets);
            txtplanets.setText(items.get(position).name);
            // dark pages get white text, light ones black, so the name stays readable
            boolean dark = Color.red(colour) * 299 + Color.green(colour) * 587 + Color.blue(colour) * 114 < 128000;
            // The weights 299, 587 and 114 add up to 1000, so a sum under 128000 means a weighted
            // average under 128 of 255. Black (0,0,0) gives 0 and gets white text. White gives
            // 255000 and gets black text. Pure red gives 255 × 299 = 76245, which counts as dark,
            // so it gets white text.
            txtplanets.setTextColor(dark ? Color.WHITE : Color.BLACK);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // The object is the page view returned by instantiateItem, so it can be removed
            // directly.
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
