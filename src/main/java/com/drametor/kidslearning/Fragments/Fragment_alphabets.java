/*
 * Presents alphabet entries from a JSON asset in a ViewPager, one page per entry, and speaks each
 * selected page through TextToSpeech. Each page shows capital and small forms, a word and an asset
 * image. GetFeaturedTask reads and parses the asset in the background; on completion it fills
 * items, refreshes the adapter and starts the platform's voice-data check. onActivityResult
 * creates the engine when voice data is present and otherwise opens the installer, and onInit then
 * speaks page 0. Later pages are spoken from onPageSelected, and speakWords does nothing while
 * myTTS is null.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.facebook.drawee.view.SimpleDraweeView;
import com.drametor.kidslearning.AnimationFactory;
import com.drametor.kidslearning.Commons.alphabets;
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

public class Fragment_alphabets extends Fragment implements TextToSpeech.OnInitListener {
    /**
     * Request code shared by the check started in onPostExecute and the match in onActivityResult.
     */
    private int MY_DATA_CHECK_CODE = 0;
    /**
     * Created only after the voice-data check passes and released in onDestroyView; while it is
     * null, speech requests are ignored.
     */
    private TextToSpeech myTTS;
    ViewPager viewpager = null;
    public static final String msg = "activity";
    /**
     * Null until the load completes, which gives the pager zero pages; startSpeak reads from this
     * list.
     */
    private List<alphabets> items = null;
    public String msgString = null;
    MyPagerAdapter adapter;
    private ViewAnimator viewAnimator;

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
        // The pager starts empty, and pages appear once the task's onPostExecute notifies this
        // adapter.
        pager.setAdapter(adapter);
        // onPageSelected fires on page changes. The first page is spoken from onInit instead.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                startSpeak(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        GetFeaturedTask task = new GetFeaturedTask();
        task.execute();
        return rootView;

    }

    /**
     * Joins the entry's name and word, so name B with word Ball is spoken as B for Ball. pos must
     * be an index within items.
     */
    public void startSpeak(int pos) {
        speakWords(items.get(pos).name + " for " + items.get(pos).word);
    }

    /**
     * Only the request code is checked. A passing result builds the engine with this fragment as
     * its init listener, and any other result launches the platform's install screen instead.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MY_DATA_CHECK_CODE) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                myTTS = new TextToSpeech(getActivity(), this);

            } else {
                Intent installTTSIntent = new Intent();
                installTTSIntent
                        .setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installTTSIntent);
            }
        }
    }

    private void speakWords(String speech) {
        if (myTTS != null) {
            // QUEUE_FLUSH drops any speech still queued, so swiping quickly speaks only the newest
            // page.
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
            // the engine speaks only once it has started
            startSpeak(0);
        } else if (initStatus == TextToSpeech.ERROR) {
            Toast.makeText(getActivity(),
                    "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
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

    private class MyPagerAdapter extends PagerAdapter {
        public MyPagerAdapter() {
        }

        @Override
        public int getCount() {

            return items == null ? 0 : items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            LayoutInflater inflater = LayoutInflater.from(getContext());

            // Inflated against the pager without attaching, then added explicitly, so the returned
            // layout is both the shown page and its key.
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.pager_items_alphabet, collection, false);

            collection.addView(layout);

            TextView capital = (TextView) layout.findViewById(R.id.capital);
            capital.setText(items.get(position).name);

            TextView small = (TextView) layout.findViewById(R.id.small);
            small.setText(items.get(position).nameb);

            TextView txt2 = (TextView) layout.findViewById(R.id.txt2);
            txt2.setText(items.get(position).word);
            Log.e("caps", items.get(position).name);
            final SimpleDraweeView dw = (SimpleDraweeView) layout.findViewById(R.id.dw);
            Log.e("image name",  "asset://" + items.get(position).image);
            dw.setImageURI(Uri.parse("asset:///" + items.get(position).image));

            // each page flips its own animator
            final ViewAnimator viewAnimator = (ViewAnimator) layout.findViewById(R.id.viewflipper1);

            viewAnimator.setTag(position);
            Button flip = (Button) layout.findViewById(R.id.flip);
            Button flip2 = (Button) layout.findViewById(R.id.flip2);
            // The two buttons flip the same page's animator in opposite directions. Each listener
            // captures the final local viewAnimator rather than the field.
            flip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.LEFT_RIGHT);

                }
            });

            flip2.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    AnimationFactory.flipTransition(viewAnimator, AnimationFactory.FlipDirection.RIGHT_LEFT);
                    Log.e("activity", "flip2");
                }
            });

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Removing the view matches the addView in instantiateItem, so only the pages the
            // pager still holds stay attached.
            collection.removeView((View) view);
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

    private class GetFeaturedTask extends AsyncTask<Void, Void, Void> implements
            DialogInterface.OnDismissListener {
        ProgressDialog pdn;
        String responseString = null;
        List<alphabets> temp = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdn = new ProgressDialog(getActivity());
            pdn.setMessage("loading");
            pdn.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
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
            // Runs on every load completion, even when parsing gave an empty list. The result is
            // delivered in a later main-thread callback, so items below is already assigned when
            // onInit calls startSpeak(0).
            Intent checkTTSIntent = new Intent();
            checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            // a screen left while loading has no activity to start the check from
            if (isAdded()) {
                startActivityForResult(checkTTSIntent, MY_DATA_CHECK_CODE);
            }

            if (temp != null) {

                // A new list is filled before notifyDataSetChanged, so the pager reads the full
                // count in one refresh.
                items = new ArrayList<alphabets>();

                items.addAll(temp);
                adapter.notifyDataSetChanged();
                Log.e(msg, "adapter");
            }
        }

        @Override
        public void onDismiss(DialogInterface arg0) {
            cancel(true);

        }

    }

    /**
     * Each entry must carry name, image, nameb and word strings. name feeds the capital text and
     * speech, nameb the small text, word the word text and speech, and image the asset path.
     * message must equal success ignoring case, or the list stays empty. A missing field throws
     * and ends parsing with the entries built so far, so if entry 4 lacks word, entries 1 to 3 are
     * returned.
     */
    public List<alphabets> parsingFeature(String temp) {

        List<alphabets> tempList = new ArrayList<alphabets>();
        // Cleared first, so a parse that fails before reading message leaves null rather than an
        // earlier value.
        msgString = null;
        try {
            JSONObject reader = new JSONObject(temp);
            msgString = reader.getString("message");
            if (msgString != null && msgString.equalsIgnoreCase("success")) {

                tempList.clear();
                JSONArray newsArray = reader.getJSONArray("alphabets");

                for (int i = 0; i < newsArray.length(); i++) {

                    alphabets newsObj = new alphabets();
                    JSONObject newsJson = newsArray.getJSONObject(i);

                    newsObj.name = newsJson.getString("name");

                    Log.e(msg, "caps");

                    newsObj.image = newsJson.getString("image");

                    Log.e(msg, "caps");

                    newsObj.nameb = newsJson.getString("nameb");

                    Log.e(msg, "caps");

                    newsObj.word = newsJson.getString("word");

                    Log.e(msg, "caps");

                    tempList.add(newsObj);
                    Log.e(msg, "items");

                }
            }
        } catch (JSONException e) {
        }


        return tempList;
    }

    /**
     * Concatenates the asset's lines without separators, because readLine strips line endings, so
     * tokens on adjacent lines are joined with no space. An asset that can't be opened yields an
     * empty string, and a read error mid-file returns the text read up to that point.
     */
    public String getfile() {
        String mLine = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    getActivity().getAssets().open("alphabets.txt"), "UTF-8"));
            String s;
            while ((s = reader.readLine()) != null) {
                mLine = mLine + s;

                Log.e(msg, mLine);

            }
        } catch (IOException e) {
        } finally {
            // The finally block closes the stream after both success and failure; a close error is
            // ignored because the text is already collected.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return mLine;
    }

}
