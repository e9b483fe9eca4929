/*
 * Shows a swipeable list of names read from the bundled asset months.txt and reads each one aloud
 * with the platform text-to-speech engine. onCreateView attaches an empty pager adapter and starts
 * GetFeaturedTask, which reads and parses the asset on a worker thread. Back on the main thread,
 * the task fills items, refreshes the adapter and launches the voice-data check. The check's
 * result in onActivityResult creates the engine, whose onInit speaks the first name; after that
 * each page selection speaks that page's name. The engine lives until onDestroyView shuts it down,
 * and a new view repeats the whole sequence.
 */
package com.drametor.kidslearning.Fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.drametor.kidslearning.Commons.planetobject;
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

public class Fragment_months extends Fragment implements TextToSpeech.OnInitListener {

    ViewPager viewpager = null;
    MyPagerAdapter adapter;
    /**
     * Null until the first load finishes, and the adapter reports zero pages while it is null; the
     * load replaces the list with a new one rather than changing it in place.
     */
    private List<planetobject> items = null;
    /**
     * Holds the "message" value from the last parse, or null if the parse failed before reading
     * it.
     */
    public String msgString = null;
    public static final String msg = "activity";
    /**
     * Created only after the voice-data check passes and cleared in onDestroyView; speakWords
     * stays silent while it is null.
     */
    private TextToSpeech myTTS;
    /**
     * Request code that ties the voice-data check started in onPostExecute to its result in
     * onActivityResult.
     */
    private int MY_DATA_CHECK_CODE = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mainpager, container, false);

        ViewPager pager = (ViewPager) rootView.findViewById(R.id.viewpager);
        adapter = new MyPagerAdapter();
        // The adapter starts with no pages; they appear when the load calls notifyDataSetChanged.
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // A page can be selected only after items is filled, because the adapter shows no
                // pages before that.
                speakWords(items.get(position).name);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        GetFeaturedTask task=new GetFeaturedTask();
        // Loading runs off the main thread, so the view is returned at once, still empty, while a
        // progress dialog covers the wait.
        task.execute();
        return rootView;
    }

    /**
     * Handles only the voice-data check: with voice data present it builds the engine with this
     * fragment as its init listener, otherwise it opens the system installer and no engine is made
     * on this pass.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        //check for TTS data
        if (requestCode == MY_DATA_CHECK_CODE) {

            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                //the user has the necessary data - create the TTS
                myTTS = new TextToSpeech(getActivity(), this);
            }
            else {
                //no data - install it now
                Intent installTTSIntent = new Intent();
                installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installTTSIntent);
            }
        }
    }
    private void speakWords(String speech) {

        //speak straight away
        if (myTTS != null) {
            // QUEUE_FLUSH drops anything still being spoken, so a quick swipe cuts off the
            // previous name instead of queueing it.
            myTTS.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    public void onInit(int initStatus) {

        //check for successful instantiation
        if (initStatus == TextToSpeech.SUCCESS) {

            if (myTTS.isLanguageAvailable(Locale.US) == TextToSpeech.LANG_AVAILABLE) myTTS.setLanguage(Locale.US);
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
     * Each page is one inflated layout showing one name, and that layout is itself the page key,
     * which is why isViewFromObject compares by identity and destroyItem removes the same view.
     */
    private class MyPagerAdapter extends PagerAdapter {

        public MyPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(
                    getContext()).inflate(R.layout.pager_planet_items, collection, false);
            // The adapter must attach the page to the pager itself; a page returned unattached
            // would not be shown.
            collection.addView(layout);
            TextView txtplanets = (TextView) layout.findViewById(R.id.txtplanets);

            txtplanets.setText(items.get(position).name);

            Log.e("caps",items.get(position).name);

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            // Returns zero before the first load, so the pager asks for no pages while items is
            // null.
            return items==null?0:items.size();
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
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker; temp
     * carries the parsed list from the worker to onPostExecute.
     */
    private class GetFeaturedTask extends AsyncTask<Void, Void, Void> implements DialogInterface.OnDismissListener {
        ProgressDialog pdn;
        String responseString = null;
        List<planetobject> temp = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pdn = new ProgressDialog(getActivity());
            pdn.setMessage("loading");
            pdn.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // getfile returns an empty or partial string rather than null when the asset cannot be
            // read, so parsing still runs and then yields an empty list.
            responseString = getfile();

            if (responseString != null) {
                temp = parsingFeature(responseString);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(pdn != null)pdn.dismiss();
            Intent checkTTSIntent = new Intent();
            checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            // The voice data check starts after every load, whether or not parsing found any
            // entries.
            // a screen left while loading has no activity to start the check from
            if (isAdded()) {
                startActivityForResult(checkTTSIntent, MY_DATA_CHECK_CODE);
            }

            // Building a fresh list and then notifying keeps the adapter's count and its data
            // changing together on the main thread.
            if (temp != null) {
                items = new ArrayList<planetobject>();
                items.addAll(temp);

                adapter.notifyDataSetChanged();
                Log.e(msg,"adapter");
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            cancel(true);
        }
    }

    /**
     * Expects an object whose "message" equals "success" in any letter case and whose "planets"
     * array holds objects with a "name" string. For
     * {"message":"SUCCESS","planets":[{"name":"A"},{"name":"B"}]} it returns A then B, while any
     * other message gives an empty list. A JSONException ends the loop and returns the entries
     * read so far, so if the second element lacks "name" the result is just A.
     */
    public List<planetobject> parsingFeature(String temp) {
        List<planetobject> tempList = new ArrayList<planetobject>();

        msgString = null;
        try {
            JSONObject reader = new JSONObject(temp);

            msgString = reader.getString("message");

            if (msgString != null && msgString.equalsIgnoreCase("success")) {
                tempList.clear();
                JSONArray newsArray = reader.getJSONArray("planets");

                for (int i = 0; i < newsArray.length(); i++) {
                    planetobject newsObj = new planetobject();

                    JSONObject newsJson = newsArray.getJSONObject(i);

                    newsObj.name=newsJson.getString("name");
                    Log.e(msg,"caps");
                    tempList.add(newsObj);
                    Log.e(msg,"items");

                }
            }
        } catch (JSONException e) {

        }

        return tempList;
    }
    /**
     * Reads months.txt line by line and joins the lines with no separator, so "{" and
     * "\"message\":1}" become "{\"message\":1}". JSON needs no whitespace between tokens, but a
     * string value broken across lines loses its break. On an IOException the text read so far, or
     * "", is returned.
     */
    public String getfile() {
        String mLine="";
        BufferedReader reader = null;
        try
        {
            reader = new BufferedReader( new InputStreamReader(getActivity().getAssets().open("months.txt"), "UTF-8"));
            String jsonString;
            while ((jsonString = reader.readLine()) != null) {
                mLine+=jsonString;
                Log.e(msg,mLine);
            }
        }
        catch(IOException ioException)
        {
        }
        finally
        {
            try
            {
                if(reader!=null)reader.close();
            }
            catch(IOException ioException)
            {
            }
        }
        return mLine;
    }
}
