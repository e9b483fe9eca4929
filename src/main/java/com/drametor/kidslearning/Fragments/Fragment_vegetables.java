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
    private int MY_DATA_CHECK_CODE = 0;
    private List<fruitsobject> items = null;
    public String msgString = null;
    ViewPager viewpager = null;
    private TextToSpeech myTTS;

    private class GetFeaturedTask extends AsyncTask<Void, Void, Void> implements DialogInterface.OnDismissListener {
        ProgressDialog pdn;
        String responseString = null;
        List<fruitsobject> temp = null;

        private GetFeaturedTask() {
        }

        protected void onPreExecute() {
            super.onPreExecute();
            this.pdn = new ProgressDialog(Fragment_vegetables.this.getActivity());
            this.pdn.setMessage("loading");
            this.pdn.show();
        }

        protected Void doInBackground(Void... params) {
            this.responseString = Fragment_vegetables.this.getfile();
            // getfile never returns null, so this always parses. An empty or cut-off text fails in
            // JSONObject and yields an empty or partial list.
            if (this.responseString != null) {
                this.temp = Fragment_vegetables.this.parsingFeature(this.responseString);
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            if (this.pdn != null) {
                this.pdn.dismiss();
            }
            // The voice-data check runs even when parsing produced nothing, so speech can be ready
            // before any pages exist.
            Intent checkTTSIntent = new Intent();
            checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            // a screen left while loading has no activity to start the check from
            if (Fragment_vegetables.this.isAdded()) {
                Fragment_vegetables.this.startActivityForResult(checkTTSIntent, Fragment_vegetables.this.MY_DATA_CHECK_CODE);
            }
            if (this.temp != null) {
                // A fresh list replaces items before notifying, so getCount sees the full size in
                // one step.
                Fragment_vegetables.this.items = new ArrayList();
                Fragment_vegetables.this.items.addAll(this.temp);
                Fragment_vegetables.this.adapter.notifyDataSetChanged();
                Log.e(Fragment_vegetables.msg, "adapter");
            }
        }

        public void onDismiss(DialogInterface dialog) {
            cancel(true);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mainpager, container, false);
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.viewpager);
        this.adapter = new MyPagerAdapter();
        pager.setAdapter(this.adapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int i, float arg1, int arg2) {
            }

            // Pages exist only once items is filled (getCount is 0 while it is null), so the index
            // is within items.
            public void onPageSelected(int i) {
                Fragment_vegetables.this.speakWords(((fruitsobject) Fragment_vegetables.this.items.get(i)).name);
            }

            public void onPageScrollStateChanged(int i) {
            }
        });
        // Started only after the adapter is set, because onPostExecute calls notifyDataSetChanged
        // on it.
        new GetFeaturedTask().execute(new Void[0]);
        return rootView;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.MY_DATA_CHECK_CODE) {
            // 1 is TextToSpeech.Engine.CHECK_VOICE_DATA_PASS. Any other result sends the user to
            // install voice data instead of creating the engine.
            if (resultCode == 1) {
                this.myTTS = new TextToSpeech(getActivity(), this);
            } else {
                Intent installTTSIntent = new Intent();
                installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installTTSIntent);
            }
        }
    }

    /**
     * Speaking is silently skipped until the check has passed and the engine has been created.
     */
    private void speakWords(String speech) {
        if (this.myTTS != null) {
            // Queue mode 0 is QUEUE_FLUSH, so a fast swipe cuts off the previous name rather than
            // queueing it.
            this.myTTS.speak(speech, 0, null);
        }
    }

    public void onInit(int initStatus) {
        // 0 is TextToSpeech.SUCCESS and -1 is ERROR. Other statuses do nothing.
        if (initStatus == 0) {
            if (this.myTTS.isLanguageAvailable(Locale.US) == 0) {
                this.myTTS.setLanguage(Locale.US);
            }
            this.myTTS.setLanguage(Locale.US);
            // no page change fires for the first page, so it is spoken here
            if (!this.items.isEmpty()) {
                speakWords(this.items.get(0).name);
            }
        } else if (initStatus == -1) {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(getActivity(), "Sorry! Text To Speech failed...", 1).show();
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        // each new view loads again and makes its own engine
        if (this.myTTS != null) {
            this.myTTS.shutdown();
            this.myTTS = null;
        }
    }

    public List<fruitsobject> parsingFeature(String temp) {
        List<fruitsobject> tempList = new ArrayList();
        // Reset first so a parse that fails before reading "message" leaves null, not the previous
        // result.
        this.msgString = null;
        try {
            JSONObject reader = new JSONObject(temp);
            this.msgString = reader.getString("message");
            // Entries are read only when "message" equals "success", ignoring case. Any other
            // value gives an empty list.
            if (this.msgString != null && this.msgString.equalsIgnoreCase("success")) {
                tempList.clear();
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
        return tempList;
    }

    public String getfile() {
        String mLine = "";
        BufferedReader reader = null;
        try {
            // Lines are joined with no separator, so the JSON must not rely on line breaks. A
            // missing asset or read error gives "" or a partial text, never null.
            reader = new BufferedReader(new InputStreamReader(getActivity().getAssets().open("vegetables.txt"), "UTF-8"));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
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

        public Object instantiateItem(ViewGroup collection, int position) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(Fragment_vegetables.this.getContext()).inflate(R.layout.pager_items_fruits, collection, false);
            collection.addView(layout);
            TextView txtplanets = (TextView) layout.findViewById(R.id.txtplanets);
            txtplanets.setText(((fruitsobject) Fragment_vegetables.this.items.get(position)).name);
            new Uri.Builder().scheme("res").path(String.valueOf(((fruitsobject) Fragment_vegetables.this.items.get(position)).image)).build();
            ((SimpleDraweeView) layout.findViewById(R.id.dw)).setImageURI(Uri.parse("asset:///" + ((fruitsobject) Fragment_vegetables.this.items.get(position)).image));
            return layout;
        }

        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        public int getCount() {
            return Fragment_vegetables.this.items == null ? 0 : Fragment_vegetables.this.items.size();
        }

        /**
         * The page key returned by instantiateItem is the inflated layout itself, which lets
         * destroyItem remove it directly.
         */
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public CharSequence getPageTitle(int position) {
            return "";
        }
    }
}
