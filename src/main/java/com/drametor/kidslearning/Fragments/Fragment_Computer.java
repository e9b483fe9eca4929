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
 * Shows one page per entry of the computer.txt asset, with its name and asset image, and speaks
 * the selected page's name once text to speech is ready.
 */
public class Fragment_Computer extends Fragment implements TextToSpeech.OnInitListener {
    public static final String msg = "activity";
    MyPagerAdapter adapter;
    //Manages all of your TextToSpeech instance resources in order to clean up correctly.
    private TextToSpeech myTTS;

    //Request a data verification to make sure that TTS resources are present.
    private int MY_DATA_CHECK_CODE = 0;
    ViewPager viewpager = null;
    private List<fruitsobject> items = null;
    public String msgString = null;

    public Fragment_Computer() {
        //empty constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mainpager, container, false);// entire layout in which viewpager positioned
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.viewpager);
        adapter = new MyPagerAdapter();

        pager.setAdapter(adapter);

        //Detect the page scroll state.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Pages exist only after items is set, so arg0 always indexes into items here; nothing
            // is spoken until myTTS has been created.
            @Override
            public void onPageSelected(int arg0) {
                // speak the name shown on the selected page
                speakWords(items.get(arg0).name);
            }
        });
        // Loading runs off the UI thread; the pager shows zero pages until onPostExecute fills
        // items.
        GetFeaturedTask task = new GetFeaturedTask();
        task.execute();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the request code used for the voice data check started in onPostExecute.
        if (requestCode == MY_DATA_CHECK_CODE) {
            // Only a passing check creates the engine; on any other result myTTS stays null and
            // page changes stay silent.
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                //Create a new instance of TTS resources and provide "speak()" method.
                myTTS = new TextToSpeech(this.getActivity(), this);
            } else {
                //Perform an install to create a TextToSpeech instance.
                Intent installTTSIntent = new Intent();
                installTTSIntent
                        .setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installTTSIntent);
            }
        }
    }

    private void speakWords(String speech) {
        // myTTS is null until the voice data check passes.
        if(myTTS!=null)
        {
            // QUEUE_FLUSH drops any name still being spoken, so quick swiping speaks only the
            // latest page.
            myTTS.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
        }

    }

    // Implement the TextToSpeech.OnInitListener with its method onInit(). @param initStatus
    public void onInit(int initStatus) {
        // Statuses other than SUCCESS and ERROR are ignored.
        if (initStatus == TextToSpeech.SUCCESS) {
            // Set preferred language to US english.
            if (myTTS.isLanguageAvailable(Locale.US) == TextToSpeech.LANG_AVAILABLE) {
                myTTS.setLanguage(Locale.US);
            }
            myTTS.setLanguage(Locale.US);
            // no page change fires for the first page, so it is spoken here
            if (!items.isEmpty()) {
                speakWords(items.get(0).name);
            }
        } else if (initStatus == TextToSpeech.ERROR) {
            Toast.makeText(this.getActivity(), "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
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
            super();
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            //define collection as ViewGroup
            ViewGroup layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.pager_items_fruits, collection, false);//define layout as LayoutInflator in which child view(pager_items) is there
            // The same view is added here, returned as the page key and removed in destroyItem;
            // isViewFromObject depends on that identity.
            collection.addView(layout);
            TextView txtplanets = (TextView)layout.findViewById(R.id.txtplanets);
            txtplanets.setText(items.get(position).name);
            Log.e("caps",items.get(position).name);
            final SimpleDraweeView dw = (SimpleDraweeView) layout.findViewById(R.id.dw);
            dw.setImageURI(Uri.parse("asset:///"+items.get(position).image));
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            // items stays null until the first load completes, so the pager starts empty.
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

    private class GetFeaturedTask extends AsyncTask<Void, Void, Void> implements DialogInterface.OnDismissListener {
        ProgressDialog pdn;
        String responseString = null;
        List<fruitsobject> temp = null;

        protected void onPreExecute() {
            super.onPreExecute();
            pdn = new ProgressDialog(getActivity());
            pdn.setMessage("loading");
            pdn.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // getfile returns "" rather than null when the asset cannot be read; parsing "" throws
            // inside parsingFeature and yields an empty list.
            responseString = getfile();// responseString contains the text of the asset file
            if (responseString != null) {
                temp = parsingFeature(responseString);// responseString is converted to a fruitsobject list. parsingFeature defined below
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (pdn != null) {
                pdn.dismiss();
            }
            //Check for the TTS resources.
            Intent checkTTSIntent = new Intent();
            // The check is started after every load, whatever the parse result, and its answer
            // arrives in onActivityResult.
            checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            //Activity, sends an intent to the "TTS resources checker".
            // a screen left while loading has no activity to start the check from
            if (isAdded()) {
                startActivityForResult(checkTTSIntent, MY_DATA_CHECK_CODE);
            }

            // parsingFeature always returns a list, so temp is non-null here; an empty list leaves
            // zero pages.
            if (temp != null) {                 //if temp contains data then display it in the pager
                items = new ArrayList<fruitsobject>();
                items.addAll(temp);
                // Without this the ViewPager keeps its old count of zero.
                adapter.notifyDataSetChanged();
                Log.e(msg, "adapter");

            }

        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            cancel(true);
        }
    }

    /**
     * Expects an object with "message" and a "computer" array of objects holding "name" and
     * "image". Any message other than "success", in any letter case, gives an empty list; a
     * JSONException partway through the array returns the entries parsed before it.
     */
    public List<fruitsobject> parsingFeature(String temp) {
        List<fruitsobject> tempList = new ArrayList<fruitsobject>();
        msgString = null;
        try {
            JSONObject reader = new JSONObject(temp);//JSONObject created from string
            msgString = reader.getString("message");//reading message attribue
            if (null != this.msgString && this.msgString.equalsIgnoreCase("success")) {//checking thr msg to success for valid data
                tempList.clear();
                JSONArray newsArray = reader.getJSONArray("computer");//reading the computer array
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

    /**
     * Reads the whole asset and joins lines with no separator, so lines {"a": and 1} become
     * {"a":1}; line breaks between JSON tokens carry no meaning, so parsing is unaffected. An
     * IOException returns whatever was read so far, possibly "".
     */
    public String getfile() {
        String mLine = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(getActivity().getAssets().open("computer.txt"), "UTF-8"));

            // do reading, usually loop until end of file reading
            String line;
            while ((line = reader.readLine()) != null) {
                mLine = mLine + line;
                Log.e(msg, mLine);
            }
        } catch (IOException e) {
        } finally {
            // reader stays null if opening the asset failed.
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
