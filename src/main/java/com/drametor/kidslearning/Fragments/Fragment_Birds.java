/*
 * Shows a swipeable pager with one text page for each entry of a JSON asset file. onCreateView
 * attaches an empty adapter and starts GetFeaturedTask. The task shows a progress dialog, reads
 * and parses the asset on a worker thread, then on the main thread copies the result into items
 * and notifies the adapter. The adapter reports zero pages while items is null, so no page is
 * built before loading ends.
 */
package com.drametor.kidslearning.Fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drametor.kidslearning.Commons.planetobject;
import com.drametor.kidslearning.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class Fragment_Birds  extends Fragment {
    MyPagerAdapter adapter;
    ViewPager viewpager = null;
    private List<planetobject> items = null;
    public String msgString = null;
    /**
     * Tag for the debug log lines written during reading, parsing and paging.
     */
    public static final String msg = "activity";

    public Fragment_Birds() {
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

        GetFeaturedTask task = new GetFeaturedTask();
        task.execute();

        return rootView;
    }

    /**
     * Expects an object whose "message" equals "success" ignoring case, and whose "planets" array
     * holds objects with a "name". Example:
     * {"message":"Success","planets":[{"name":"A"},{"name":"B"}]} gives two items, A and B, while
     * any other message gives an empty list.
     */
    public List<planetobject> parsingFeature(String temp) {
        List<planetobject> tempList = new ArrayList<planetobject>();

        // Reset first so msgString never keeps an earlier call's message; it stays null when the
        // text is not a JSON object or lacks "message".
        msgString = null;
        try {
            JSONObject reader = new JSONObject(temp);
            msgString = reader.getString("message");
            if (msgString != null && msgString.equalsIgnoreCase("success")) {

                tempList.clear();
                JSONArray newsArray = reader
                        .getJSONArray("planets");

                for (int i = 0; i < newsArray.length(); i++) {
                    planetobject newsObj = new planetobject();
                    JSONObject newsJson = newsArray.getJSONObject(i);

                    newsObj.name = newsJson.getString("name");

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
     * Runs on the task's worker thread and needs the fragment attached, because getActivity
     * supplies the asset manager. If the file cannot be opened, no text is read and parsingFeature
     * then returns an empty list.
     */
    public String getfile() {
        String mLine = "";
        // read the whole asset file, lines joined without separators
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(getActivity().getAssets().open("birds.txt"), "UTF-8"));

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
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker, so the
     * parsed list travels through temp instead of touching items from the worker.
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
            // Shown before the worker starts and dismissed in onPostExecute once loading ends.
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
            // items is replaced with a fresh copy before the adapter is notified, so the pager
            // reads the new count on its next layout.
            if (temp != null) {

                items = new ArrayList<planetobject>();
                items.addAll(temp);
                adapter.notifyDataSetChanged();
                Log.e(msg, "adapter");

            }
        }

        /**
         * Cancelling means onPostExecute does not run, so items and the adapter keep their
         * previous state.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            cancel(true);
        }
    }

    private class MyPagerAdapter extends PagerAdapter {
        public MyPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // Each page is inflated fresh, added to the container and returned as its own key,
            // which isViewFromObject matches by identity and destroyItem later removes.
            ViewGroup layout = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(R.layout.pager_planet_items, collection, false);
            collection.addView(layout);
            TextView txtplanets = (TextView) layout.findViewById(R.id.txtplanets);
            txtplanets.setText(items.get(position).name);
            Log.e("caps", items.get(position).name);

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            // Zero pages until the task has set items, so instantiateItem never reads a null list.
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
