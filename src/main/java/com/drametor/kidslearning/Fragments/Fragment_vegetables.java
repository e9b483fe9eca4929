/*
 * Reads a JSON list of vegetables from the app's assets on a background task, shows each entry as
 * a swipeable page with its name and an asset image, and speaks the current name aloud.
 * onCreateView sets up the pager and starts GetFeaturedTask, whose background step reads and
 * parses the file; back on the main thread it fills the shared items list, refreshes the adapter
 * and launches the voice-data check. onActivityResult then creates the speech engine or asks for
 * voice data, onInit speaks the first page, and later page selections speak their own entry. The
 * engine is shut down with each view, so every new view loads and checks again.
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

public class Fragment_vegetables extends Fragment implements TextToSpeech.OnInitListener {
    public static final String msg = "activity";
    MyPagerAdapter adapter;
    /**
     * Request code that lets onActivityResult recognise the voice-data check result.
     */
    private int MY_DATA_CHECK_CODE = 0;
    /**
     * Stays null until a load completes; the adapter reports zero pages while it is null.
     */
    private List<fruitsobject> items = null;
    /**
     * Holds the "message" field of the last parse, reset to null at the start of each parse.
     */
    public String msgString = null;
    ViewPager viewpager = null;
    private TextToSpeech myTTS;

    private class GetFeaturedTask extends AsyncTask<Void, Void, Void> implements DialogInterface.OnDismissListener {
        ProgressDialog pdn;
        String responseString = null;
        List<fruitsobject> temp = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdn = new ProgressDialog(getActivity());
            pdn.setMessage("loading");
            pdn.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // getfile never returns null, so parsing always runs; text that is not valid JSON
            // yields an empty list.
            responseString = getfile();
            if (responseString != null) {
                temp = parsingFeature(responseString);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (pdn != null) {
                pdn.dismiss();
            }
            Intent checkTTSIntent = new Intent();
            checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            // a screen left while loading has no activity to start the check from
            if (isAdded()) {
                startActivityForResult(checkTTSIntent, MY_DATA_CHECK_CODE);
            }
            // The adapter reads items directly, so it must be told the data changed before the new
            // pages appear.
            if (temp != null) {
                items = new ArrayList<fruitsobject>();
                items.addAll(temp);
                adapter.notifyDataSetChanged();
                Log.e(msg, "adapter");
            }
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so neither the
            // list nor the speech check would be set up.
            cancel(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mainpager, container, false);
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.viewpager);
        adapter = new MyPagerAdapter();
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int i) {
                // Speaks the entry of the page just settled on; with QUEUE_FLUSH only the latest
                // selection is heard.
                speakWords(items.get(i).name);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        new GetFeaturedTask().execute();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MY_DATA_CHECK_CODE) {
            // Any result other than a pass sends the user to install voice data instead of
            // creating the engine.
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // onInit is called back once the engine is ready or has failed.
                myTTS = new TextToSpeech(getActivity(), this);
            } else {
                Intent installTTSIntent = new Intent();
                installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installTTSIntent);
            }
        }
    }

    private void speakWords(String speech) {
        if (myTTS != null) {
            // QUEUE_FLUSH makes a fast swipe cut off the previous name rather than queue it.
            myTTS.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    public void onInit(int initStatus) {
        if (initStatus == TextToSpeech.SUCCESS) {
            if (myTTS.isLanguageAvailable(Locale.US) == TextToSpeech.LANG_AVAILABLE) {
                myTTS.setLanguage(Locale.US);
            }
            myTTS.setLanguage(Locale.US);
            // no page change fires for the first page, so it is spoken here
            if (!items.isEmpty()) {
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
            myTTS.shutdown();
            myTTS = null;
        }
    }

    public List<fruitsobject> parsingFeature(String temp) {
        List<fruitsobject> tempList = new ArrayList<fruitsobject>();
        msgString = null;
        try {
            JSONObject reader = new JSONObject(temp);
            // getString throws if "message" is missing, which ends in the catch below and an empty
            // list.
            msgString = reader.getString("message");
            // Only a "success" message, in any letter case, fills the list; any other message
            // returns an empty list.
            if (msgString != null && msgString.equalsIgnoreCase("success")) {
                tempList.clear();
                // For example,
                // {"message":"success","vegetables":[{"name":"Carrot","image":"carrot.png"}]}
                // gives one entry named Carrot with image carrot.png.
                JSONArray newsArray = reader.getJSONArray("vegetables");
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
        // The loop appends as it goes, so an error part-way through keeps the entries already
        // added.
        return tempList;
    }

    public String getfile() {
        String mLine = "";
        BufferedReader reader = null;
        try {
            // Opens the asset through the host activity and decodes it as UTF-8.
            reader = new BufferedReader(new InputStreamReader(getActivity().getAssets().open("vegetables.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator, so the whole file is parsed as a single line
                // of JSON.
                mLine = mLine + line;
                Log.e(msg, mLine);
            }
        } catch (IOException e) {
            // a read error returns whatever was read so far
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
            // The inflated page is added to the pager's container here and returned as the key
            // that isViewFromObject compares.
            ViewGroup layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.pager_items_fruits, collection, false);
            collection.addView(layout);
            TextView txtplanets = (TextView) layout.findViewById(R.id.txtplanets);
            txtplanets.setText(items.get(position).name);
            ((SimpleDraweeView) layout.findViewById(R.id.dw)).setImageURI(Uri.parse("asset:///" + items.get(position).image));
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // The key returned by instantiateItem is the view itself, so it can be removed
            // directly.
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            // Zero pages until the first successful load assigns items.
            return items == null ? 0 : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because each page's key is its own view.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }
}
