/*
 * Loads a JSON text asset on a background thread and shows one ViewPager page per entry, each page
 * displaying the entry's name. onCreateView attaches an adapter whose count is zero while items is
 * null, then starts GetFeaturedTask. The task shows a progress dialog and reads and parses the
 * asset off the main thread. Back on the main thread it dismisses the dialog, replaces items and
 * notifies the adapter. items is shared between the task and the adapter and is assigned only in
 * onPostExecute.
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

public class Fragment_Mammals extends Fragment {
    ViewPager viewpager = null;
    public static final String msg = "activity";
    /**
     * Stays null until the load finishes, and getCount treats null as zero pages.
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

            // The page is added to the pager and returned as its own key. isViewFromObject
            // compares that key by identity, and destroyItem removes it.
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
            // getfile returns an empty string rather than null when the asset can't be read, so
            // parsing always runs and temp becomes an empty list in that case.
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

                // The new list is filled before notifyDataSetChanged, so the pager reads the full
                // count when it refreshes.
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
     * Expects an object whose message equals success in any letter case and whose planets array
     * holds objects with a name field. Any other message gives an empty list. A JSONException
     * stops parsing and returns the entries built so far: if the third entry lacks name, the first
     * two are returned. Empty or malformed input gives an empty list.
     */
    public List<planetobject> parsingFeature(String temp) {

        List<planetobject> tempList = new ArrayList<planetobject>();
        // Reset first, so a parse that fails before reading message leaves null rather than the
        // previous value.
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
     * Returns the asset's lines joined with no separators, because readLine drops line endings, so
     * lines {"name": and "x"} become {"name":"x"}. An asset that can't be opened yields an empty
     * string, and a read error partway through returns the text read so far.
     */
    public String getfile() {
        String mLine = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    getActivity().getAssets().open("mammals.txt"), "UTF-8"));
            String s;
            while ((s = reader.readLine()) != null) {
                mLine = mLine + s;

                Log.e(msg, mLine);

            }
        } catch (IOException e) {
        } finally {
            // Closing in finally releases the asset stream whether reading finished or failed, and
            // a close error is ignored because the text is already collected.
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
