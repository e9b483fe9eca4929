/*
 * Loads name/image text pairs from the bundled calculation.txt asset and shows one pair per
 * ViewPager page. onCreateView attaches an adapter that reports zero pages while items is null,
 * then starts GetFeaturedTask. The task's background step runs getfile and parsingFeature, and
 * onPostExecute swaps the parsed list into items and refreshes the adapter. The fragment must stay
 * attached during the load, since the dialog and the asset read both use getActivity().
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

import com.drametor.kidslearning.Commons.fruitsobject;
import com.drametor.kidslearning.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_cal_list extends Fragment {

    public static final String msg = "activity";


    MyPagerAdapter adapter;

    ViewPager viewpager = null;
    /**
     * Null until a load finishes; getCount treats null as zero pages, so no page is built before
     * data arrives.
     */
    private List<fruitsobject> items = null;

    /**
     * Holds the "message" value of the last parse, or null if parsing failed before reading it.
     */
    public String msgString = null;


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

        // Each call to onCreateView starts a new load with its own dialog.
        GetFeaturedTask task = new GetFeaturedTask();
        task.execute();

        return rootView;
    }

    private class MyPagerAdapter extends PagerAdapter {
        public MyPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {

            // Inflated without attaching so the parent supplies layout params, then added by hand.
            // The view itself is returned as the page key that isViewFromObject and destroyItem
            // rely on.
            ViewGroup layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.pager_calculation_item, collection, false);

            collection.addView(layout);

            TextView txtplanets = (TextView) layout.findViewById(R.id.txtplanets);
            txtplanets.setText(items.get(position).name);

            TextView txtdesc = (TextView) layout.findViewById(R.id.txtdesc);
            // Shows the entry's image string as plain text.
            txtdesc.setText(items.get(position).image);

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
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
     * Reads the "calculation" array only when "message" equals "success", ignoring case. Any
     * JSONException ends parsing quietly and returns what was added so far: an empty string gives
     * an empty list, and a bad third element gives a list of the first two.
     */
    public List<fruitsobject> parsingFeature(String temp) {
        List<fruitsobject> tempList = new ArrayList<fruitsobject>();
        msgString = null;

        try {

            JSONObject reader = new JSONObject(temp);

            msgString = reader.getString("message");
            if (msgString != null && msgString.equalsIgnoreCase("success")) {

                tempList.clear();
                JSONArray newsArray = reader.getJSONArray("calculation");
                for (int i = 0; i < newsArray.length(); i++) {

                    fruitsobject newsObj = new fruitsobject();

                    JSONObject newsJson = newsArray.getJSONObject(i);

                    newsObj.name = newsJson.getString("name");
                    newsObj.image = newsJson.getString("image");



                    tempList.add(newsObj);

                }


            }
        } catch (JSONException e) {

        }
        return tempList;
    }


    public String getfile() {

        // readLine drops line endings, so lines are joined with no separator, which JSON does not
        // need. On an IOException the text read so far is returned, at least an empty string.
        String mLine ="";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(getActivity().getAssets().open("calculation.txt"), "UTF-8"));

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
                // parsingFeature never returns null, so a failed read or parse reaches
                // onPostExecute as an empty list.
                temp = parsingFeature(responseString);

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            if (pdn != null) {
                pdn.dismiss();
            }


            if (temp != null) {

                // A fresh copy replaces items, and notifyDataSetChanged makes the pager re-read
                // getCount; an empty result leaves no pages.
                items = new ArrayList<fruitsobject>();
                items.addAll(temp);
                adapter.notifyDataSetChanged();
                Log.e(msg, "adapter");

            }

        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Cancelling skips onPostExecute, so items keeps its previous value.
            cancel(true);
        }
    }



}
