/*
 * Shows a swipeable series of names from the bundled insects.txt asset, one name per page.
 * onCreateView attaches an empty adapter and starts GetFeaturedTask. The task shows a loading
 * dialog, then reads and parses the asset off the main thread. Back on the main thread, it copies
 * the result into items and refreshes the adapter. Until that copy, items is null and the pager
 * has no pages. The JSON must carry a message of success and a planets array whose entries each
 * give a name.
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

public class Fragment_Insects extends Fragment {
    public static final String msg = "activity";
    MyPagerAdapter adapter;
    ViewPager viewpager = null;
    /**
     * Null until loading finishes. It is read by the adapter on the main thread and replaced only
     * in onPostExecute, which also runs there.
     */
    private List<planetobject> items = null;
    /**
     * Set as a side effect of each parsingFeature call. It stays null when the text is not JSON or
     * has no message key.
     */
    public String msgString = null;
    public Fragment_Insects() {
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
        // A new task runs for each created view, so recreating the view reads and parses the asset
        // again.
        GetFeaturedTask task = new GetFeaturedTask();
        task.execute();
        return rootView;
    }

    private class MyPagerAdapter extends PagerAdapter {
        public MyPagerAdapter() {
            super();
        }

        /**
         * The inflated page is itself returned as the key. That is why isViewFromObject compares
         * by identity and destroyItem can remove the key directly as a view.
         */
        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            //define collection as ViewGroup
            ViewGroup layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.pager_planet_items, collection, false);//define layout as LayoutInflator in which child view(pager_items) is there
            collection.addView(layout);
            TextView txtplanets = (TextView)layout.findViewById(R.id.txtplanets);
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
            // Returning zero before loading keeps the pager from calling instantiateItem while
            // items is still null.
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
        List<planetobject> temp = null;

        protected void onPreExecute() {
            super.onPreExecute();
            pdn = new ProgressDialog(getActivity());
            pdn.setMessage("loading");
            pdn.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // getfile catches its read errors and returns the text read so far, so the value is
            // never null here and parsing always runs.
            responseString = getfile();// responseString contains the text of the asset file
            if (responseString != null) {
                temp = parsingFeature(responseString);// responseString is converted to a planetobject list. parsingFeature defined below
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (pdn != null) {
                pdn.dismiss();
            }
            if (temp != null) {                 //if temp contains data then display it in the pager
                items = new ArrayList<planetobject>();
                items.addAll(temp);
                // Needed because the count went from zero to the list size; without it the pager
                // keeps showing no pages.
                adapter.notifyDataSetChanged();
                Log.e(msg, "adapter");

            }

        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            cancel(true);
        }
    }

    public List<planetobject> parsingFeature(String temp) {
        List<planetobject> tempList = new ArrayList<planetobject>();
        msgString = null;
        // A JSONException at any point is swallowed and the list built so far is returned. For
        // example, if the third entry lacks name, the first two are still shown.
        try {
            JSONObject reader = new JSONObject(temp);//JSONObject created from string
            msgString = reader.getString("message");//reading message attribue
            // The comparison ignores case, so Success or SUCCESS also pass; any other message
            // yields an empty list.
            if (null != this.msgString && this.msgString.equalsIgnoreCase("success")) {//checking thr msg to success for valid data
                tempList.clear();
                JSONArray newsArray = reader.getJSONArray("planets");//reading the planets array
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
        String mLine = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(getActivity().getAssets().open("insects.txt"), "UTF-8"));

            // do reading, usually loop until end of file reading
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator, so line breaks are dropped. The JSON still
                // parses because newlines between tokens are only whitespace.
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



}
