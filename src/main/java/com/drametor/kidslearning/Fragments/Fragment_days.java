/*
 * Loads a list of names from the bundled days.txt asset and shows one name per ViewPager page.
 * onCreateView attaches an adapter that has no pages while items is null, then starts
 * GetFeaturedTask. doInBackground reads and parses the file, and onPostExecute on the main thread
 * installs the result and refreshes the pager. The asset read and the progress dialog both go
 * through getActivity(), so the fragment must stay attached until the task ends.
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

public class Fragment_days extends Fragment {

    public static final String msg = "activity";


    MyPagerAdapter adapter;

    ViewPager viewpager = null;
    /**
     * Null until the first load finishes; after that it holds a copy of the parsed list.
     */
    private List<planetobject> items = null;

    /**
     * Set to the file's "message" value, or left null if the JSON could not be read that far.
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

        GetFeaturedTask task = new GetFeaturedTask();
        task.execute();

        return rootView;
    }

    private class MyPagerAdapter extends PagerAdapter {
        public MyPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {

            // Built without attaching so the pager's layout params apply, then added explicitly;
            // returning the view makes it the page key.
            ViewGroup layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.pager_planet_items, collection, false);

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
            // Returns 0 before loading, so instantiateItem never indexes a null list.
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
     * Entries are read from the "planets" array, and each needs only a "name" string. Parsing runs
     * only when "message" equals "success" in any letter case. A JSONException at any point is
     * swallowed and the entries built so far are returned, so input "" yields an empty list.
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

    public String getfile() {

        // readLine removes line endings, so "{" and "}" on separate lines join into "{}". On an
        // IOException the partial text, at least "", is returned.
        String mLine ="";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(getActivity().getAssets().open("days.txt"), "UTF-8"));

            String line;
            while ((line = reader.readLine() )!= null) {
                mLine = mLine + line;
                Log.e(msg, mLine);
            }




        } catch (IOException e) {
        } finally {
            // Closing happens in finally, so the asset stream is released whether or not reading
            // failed.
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
        List<planetobject> temp = null;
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
                // parsingFeature always returns a list, so temp is non-null whenever
                // doInBackground completes.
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

                // items is replaced by a fresh copy, and notifyDataSetChanged prompts the pager to
                // re-query getCount so the new pages appear.
                items = new ArrayList<planetobject>();
                items.addAll(temp);
                adapter.notifyDataSetChanged();
                Log.e(msg, "adapter");

            }

        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so the pager would
            // keep its old contents.
            cancel(true);
        }
    }


}
