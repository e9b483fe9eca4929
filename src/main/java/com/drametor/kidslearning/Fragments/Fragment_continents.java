/*
 * Loads continent names and asset image paths from continents.txt, shows each as a ViewPager page
 * with its picture, and speaks the current name aloud. After loading, onPostExecute asks the
 * system to check text-to-speech data. onActivityResult then creates the engine, onInit speaks the
 * first name, and page changes speak later ones. onDestroyView shuts the engine down, so a
 * recreated view builds a new one.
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

public class Fragment_continents extends Fragment implements TextToSpeech.OnInitListener {

    public static final String msg = "activity";


    MyPagerAdapter adapter;

    ViewPager viewpager = null;
    private List<fruitsobject> items = null;

    public String msgString = null;
    /**
     * Stays null until the voice-data check passes, so speakWords does nothing before then.
     */
    private TextToSpeech myTTS;
    /**
     * Request code that ties the check started in onPostExecute to onActivityResult.
     */
    private int MY_DATA_CHECK_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView =  inflater.inflate(R.layout.mainpager, container, false);
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.viewpager);
        adapter = new MyPagerAdapter();
        pager.setAdapter(adapter);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Speaks the name of the page just swiped to. Swiping again before speech ends
                // cuts it off, because speakWords flushes the queue.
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

        // The check activity reports back here only after onPostExecute has returned, so by then
        // items is already set whenever the load produced a list.
        if (requestCode == MY_DATA_CHECK_CODE) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                //the user has the necessary data - create the TTS
                myTTS = new TextToSpeech(getActivity(), this);
            }
            else {
                //no data - install it now
                Intent installTTSIntent = new Intent();
                // The user is sent to install voice data; no engine is made here, so speech stays
                // off for this view.
                installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installTTSIntent);
            }
        }

    }

    private void speakWords(String speech) {

        //speak straight away
        if (myTTS != null) {
            // QUEUE_FLUSH drops any speech still playing or queued, so only the newest name is
            // heard.
            myTTS.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
        }
    }


    //act on result of TTS engine initialization
    @Override
    public void onInit(int initStatus) {

        // On success, US English is set before speaking; ERROR shows a toast, and other statuses
        // do nothing.
        if (initStatus == TextToSpeech.SUCCESS) {
            if(myTTS.isLanguageAvailable(Locale.US)==TextToSpeech.LANG_AVAILABLE)
                myTTS.setLanguage(Locale.US);
            myTTS.setLanguage(Locale.US);
            // no page change fires for the first page, so it is spoken here
            if (!items.isEmpty()) {
                speakWords(items.get(0).name);
            }

        }


        else if (initStatus == TextToSpeech.ERROR) {
            Toast.makeText(getActivity(), "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // each new view loads again and makes its own engine
        if (myTTS != null) {
            myTTS.shutdown();
            myTTS = null;
        }
    }

    /**
     * Expects a "continents" array whose objects hold "name" and an asset-relative "image" path,
     * read only when "message" equals "success" ignoring case. A JSONException stops parsing
     * quietly and keeps the entries already added, so a missing "image" in the second entry yields
     * a one-item list.
     */
    public List<fruitsobject> parsingFeature(String temp) {
        List<fruitsobject> tempList = new ArrayList<fruitsobject>();
        msgString = null;

        try {

            JSONObject reader = new JSONObject(temp);

            msgString = reader.getString("message");
            if (msgString != null && msgString.equalsIgnoreCase("success")) {

                tempList.clear();
                JSONArray newsArray = reader.getJSONArray("continents");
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

        }
        return tempList;
    }


    public String getfile() {

        // Lines are concatenated without separators, since readLine strips line endings. A read
        // error returns the text gathered so far, never null.
        String mLine ="";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(getActivity().getAssets().open("continents.txt"), "UTF-8"));

            String line;
            while ((line = reader.readLine() )!= null) {
                mLine = mLine + line;
                Log.e(msg, mLine);
            }




        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {

                }
            }
        }




        return mLine;
    }

    private class MyPagerAdapter extends PagerAdapter {
        public MyPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {

            // Inflated unattached and added by hand; this view is also the page key compared in
            // isViewFromObject and removed in destroyItem.
            ViewGroup layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.pager_items_fruits, collection, false);

            collection.addView(layout);

            TextView txtplanets = (TextView) layout.findViewById(R.id.txtplanets);
            txtplanets.setText(items.get(position).name);
            Log.e("caps", items.get(position).name);

            SimpleDraweeView dw = (SimpleDraweeView) layout.findViewById(R.id.dw);
            dw.setImageURI(Uri.parse("asset:///"+items.get(position).image));

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            // Zero while items is null, so no page is built before the load finishes.
            return items == null ? 0 : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return "";
        }
    }


    /**
     * onPreExecute and onPostExecute run on the main thread around doInBackground, which only
     * fills responseString and temp.
     */
    private class GetFeaturedTask extends AsyncTask<Void, Void, Void>
            implements DialogInterface.OnDismissListener {
        String responseString = null;
        List<fruitsobject> temp = null;
        ProgressDialog pdn;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdn = new ProgressDialog(getActivity());
            pdn.setMessage("loading");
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
            Intent checkTTSIntent = new Intent();
            //set data check action
            checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            //start activity
            // a screen left while loading has no activity to start the check from
            if (isAdded()) {
                // Started whether or not parsing produced entries; its result arrives later in
                // onActivityResult.
                startActivityForResult(checkTTSIntent, MY_DATA_CHECK_CODE);
            }

            if (temp != null) {
                // Replacing items and notifying the adapter makes the pager re-read getCount; an
                // empty parse leaves zero pages.
                items = new ArrayList<fruitsobject>();
                items.addAll(temp);




                adapter.notifyDataSetChanged();
                Log.e(msg, "adapter");

            }

        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Cancelling skips onPostExecute, so neither the TTS check nor the item update would
            // run.
            cancel(true);
        }
    }


}
