/*
 * Reads a JSON text asset in the background and shows each entry's name on its own ViewPager page.
 * onCreateView sets an adapter that reports zero pages while items is null, then starts
 * GetFeaturedTask. The task shows a progress dialog, runs getfile and parsingFeature off the main
 * thread, and then dismisses the dialog on the main thread. It also replaces items and calls
 * notifyDataSetChanged there. items is the only state shared between the task and the adapter and
 * is written only in onPostExecute.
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

public class Fragment_Season extends Fragment {
    ViewPager viewpager = null;
    public static final String msg = "activity";
    /**
     * Null means the load hasn't finished, and the adapter then reports zero pages.
     */
    private List<planetobject> items = null;
    public String msgString = null;
    MyPagerAdapter adapter;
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
        pager.setAdapter(adapter);
        GetFeaturedTask task = new GetFeaturedTask();
        task.execute();
        return rootView;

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

            // The inflated page is attached to the pager and returned as the key for that
            // position. isViewFromObject matches it by identity and destroyItem detaches it.
            ViewGroup layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.pager_planet_items, collection, false);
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
            // getfile never returns null; an unreadable asset gives an empty string, which parses
            // to an empty list.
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




            if (temp != null) {

                // All entries are copied in before the adapter is notified, so the pager sees the
                // complete count in one refresh.
                items = new ArrayList<planetobject>();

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
     * Needs message to equal success ignoring case and a planets array of objects, each with a
     * name string. Any other message leaves the list empty. A JSONException ends parsing and keeps
     * the entries already added: if entry 2 has no name, only entry 1 is returned. Input that
     * isn't a JSON object returns an empty list.
     */
    public List<planetobject> parsingFeature(String temp) {

        List<planetobject> tempList = new ArrayList<planetobject>();
        // Cleared before parsing so that a failure before message is read leaves null instead of
        // an earlier message.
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

                    newsObj.name = newsJson.getString("name");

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
     * Concatenates the asset's lines with nothing between them, since readLine strips line
     * endings, so tokens on adjacent lines are joined with no space. An asset that can't be opened
     * gives an empty string, and an error mid-read returns the text read up to that point.
     */
    public String getfile() {
        String mLine = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    getActivity().getAssets().open("seasons.txt"), "UTF-8"));
            String s;
            while ((s = reader.readLine()) != null) {
                mLine = mLine + s;

                Log.e(msg, mLine);

            }
        } catch (IOException e) {
        } finally {
            // The finally block closes the stream after both success and failure, ignoring any
            // error from close.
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
