/*
 * Shows a swipeable pager of named pictures loaded from a JSON asset and speaks each name aloud.
 * onCreateView attaches an empty adapter and starts GetFeaturedTask. That task reads and parses
 * the asset on a worker thread, then on the main thread fills items and launches the speech data
 * check. onActivityResult then either creates the TextToSpeech engine or opens the installer.
 * onInit speaks the first page, onPageSelected speaks each later one, and onDestroyView shuts the
 * engine down; while myTTS is null, speech is skipped.
 */
package com.drametor.kidslearning.Fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.drametor.kidslearning.Commons.fruitsobject;
import com.drametor.kidslearning.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class Fragment_Bodyparts  extends Fragment implements TextToSpeech.OnInitListener{
    MyPagerAdapter adapter;
    ViewPager viewpager = null;
    private List<fruitsobject> items = null;
    public String msgString = null;
    public static final String msg = "activity";
    /**
     * Request code that ties the speech data check started in onPostExecute to its result in
     * onActivityResult.
     */
    private int MY_DATA_CHECK_CODE = 0;
    //instance of TextToSpeech
    private TextToSpeech myTTS;
    public Fragment_Bodyparts() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.mainpager, container, false);

        ViewPager pager = (ViewPager) rootView.findViewById(R.id.viewpager);
        adapter = new MyPagerAdapter();
        pager.setAdapter(adapter);
        // Speech is triggered from this listener rather than the adapter, so a name is spoken when
        // its page becomes current, not when the pager prebuilds it offscreen.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages exist only after items is set, so the index is within the list. Example:
                // swiping from page 0 to 1 speaks items.get(1).name and cuts off any speech still
                // playing, because of QUEUE_FLUSH.
                speakWords(items.get(position).name);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        GetFeaturedTask task = new GetFeaturedTask();
        task.execute();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
//check for TTS data
        if (requestCode == MY_DATA_CHECK_CODE) {
            // A passing check means the engine has voice data; the new engine reports readiness
            // later through onInit, with this fragment as its listener.
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
//TTS okay, instantiate
                myTTS = new TextToSpeech(getActivity(), this);
            } else {
//install needed
                Intent installTTSIntent = new Intent();
                // Opens the system screen that installs speech data. No engine is created, so
                // swipes stay silent until a new view repeats the check.
                installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installTTSIntent);
            }
        }
    }
    //speak typed words
    private void speakWords(String speech) {
//speak straight away
        if (myTTS != null)
            myTTS.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
    }
    //act on initialization by setting the language
    @Override
    public void onInit(int initStatus) {
        // Only a successful start sets the language and speaks; an error shows a toast, and other
        // statuses do nothing.
        if (initStatus == TextToSpeech.SUCCESS) {
            if (myTTS.isLanguageAvailable(Locale.US) == TextToSpeech.LANG_AVAILABLE)
                myTTS.setLanguage(Locale.US);
            myTTS.setLanguage(Locale.US);
            // no page change fires for the first page, so it is spoken here
            if (!items.isEmpty()) {
                // items is assigned in the same onPostExecute call that starts the check, before
                // the check's result can arrive, so it is set by the time this runs.
                speakWords(items.get(0).name);
            }
        } else if (initStatus == TextToSpeech.ERROR) {
            Toast.makeText(getActivity(), "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // each new view loads again and makes its own engine
        if (myTTS != null) {
            // Releases the engine's link to the speech service; clearing the field makes
            // speakWords skip speech until a new engine exists.
            myTTS.shutdown();
            myTTS = null;
        }
    }

    public List<fruitsobject> parsingFeature(String temp) {
        List<fruitsobject> tempList = new ArrayList<fruitsobject>();

        // Reset so a failed parse leaves msgString null instead of an earlier message.
        msgString = null;
        try {
            JSONObject reader = new JSONObject(temp);
            msgString = reader.getString("message");
            if (msgString != null && msgString.equalsIgnoreCase("success")) {

                tempList.clear();
                JSONArray newsArray = reader
                        .getJSONArray("bodyparts");

                for (int i = 0; i < newsArray.length(); i++) {
                    fruitsobject newsObj = new fruitsobject();
                    JSONObject newsJson = newsArray.getJSONObject(i);

                    newsObj.name = newsJson.getString("name");
                    Log.e(msg, "caps");
                    newsObj.image = newsJson.getString("image");

                    Log.e(msg, "caps");
                    tempList.add(newsObj);

                    Log.e(msg, "items");
                }
            }
        } catch (JSONException e) {
            // malformed data yields the items parsed so far
        }


        return tempList;

    }

    /**
     * Runs on the worker thread and uses getActivity for the assets, so the fragment must be
     * attached; if the file cannot be opened, no text is read and parsing then yields an empty
     * list.
     */
    public String getfile() {
        String mLine = "";
        // read the whole asset file, lines joined without separators
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(getActivity().getAssets().open("bodyparts.txt"), "UTF-8"));

            String color;
            while ((color = reader.readLine()) != null) {
                mLine = mLine + color;
                Log.e(msg, mLine);
            }

        } catch (IOException e) {
            // return what was read so far
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignore close failure
                }
            }
        }
        return mLine;
    }

    /**
     * temp carries the parsed list from doInBackground to the main thread, where items is
     * replaced.
     */
    private class GetFeaturedTask extends AsyncTask<Void, Void, Void> implements DialogInterface.OnDismissListener {

        ProgressDialog pdn;
        String responseString = null;
        List<fruitsobject> temp = null;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdn = new ProgressDialog(getActivity());
            pdn.setMessage("loading");
            // Shown before the worker starts and dismissed first thing in onPostExecute.
            pdn.show();

        }

        @Override
        protected Void doInBackground(Void... v) {

            responseString = getfile();
            if (responseString != null) {
                temp = parsingFeature(responseString);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {

            if (pdn != null) {

                pdn.dismiss();
            }
            // The check starts after each load, whether or not any items were parsed, and its
            // result arrives later in onActivityResult.
            Intent checkTTSIntent = new Intent();
            checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            // a screen left while loading has no activity to start the check from
            if (isAdded()) {
                startActivityForResult(checkTTSIntent, MY_DATA_CHECK_CODE);
            }
            if (temp != null) {

                items = new ArrayList<fruitsobject>();
                items.addAll(temp);
                adapter.notifyDataSetChanged();
                Log.e(msg, "adapter");

            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Cancelling means onPostExecute does not run, so neither the speech check nor the
            // item update happens.
            cancel(true);
        }
    }

    private class MyPagerAdapter extends PagerAdapter {
        public MyPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // Each page is inflated, added to the container and returned as its key, which
            // isViewFromObject matches by identity and destroyItem removes.
            ViewGroup layout = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(R.layout.pager_items_fruits, collection, false);
            collection.addView(layout);
            TextView txtplanets = (TextView) layout.findViewById(R.id.txtplanets);
            txtplanets.setText(items.get(position).name);
            Log.e("caps", items.get(position).name);
            SimpleDraweeView dw = (SimpleDraweeView) layout.findViewById(R.id.dw);
            dw.setImageURI(Uri.parse("asset:///" + items.get(position).image));

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            // Zero pages until the task sets items, which keeps instantiateItem and onPageSelected
            // from reading a null list.
            return items == null ? 0 : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages carry no titles.
            return "";
        }
    }
}
