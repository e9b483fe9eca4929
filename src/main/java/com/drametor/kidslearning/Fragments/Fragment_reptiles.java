/*
 * Shows a swipeable set of names, one per page, read from the app asset reptiles.txt. A background
 * task reads the file and parses it into planetobject entries, then on the main thread installs
 * them as items and tells the pager adapter to refresh. Until that happens the adapter reports
 * zero pages, so the pager starts empty.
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

public class Fragment_reptiles extends Fragment {
    ViewPager viewpager=null;
    MyPagerAdapter adapter;
    /**
     * Null until the load task finishes, then replaced as a whole by a copy of the parsed list.
     */
    private List<planetobject> items = null;
    public String msgString = null;
    public static final String msg="activity";
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mainpager, container, false);
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.viewpager);
       //Get the pager and set the items.
        adapter = new MyPagerAdapter();
        pager.setAdapter(adapter);
        GetFeaturedTask task = new GetFeaturedTask();
        task.execute();




        return rootView;
    }
    /**
     * Reads the "planets" array only when "message" equals "success" ignoring case, keeping just
     * each element's "name". A JSONException, for example on the empty string getfile returns when
     * the asset cannot be opened, ends parsing and returns what was collected, so the result is an
     * empty list rather than null.
     */
    public List<planetobject> parsingFeature(String temp)
    {

        List<planetobject> tempList = new ArrayList<planetobject>();
        msgString = null;

        try
        {
            JSONObject reader = new JSONObject(temp);

            msgString = reader.getString("message");
            if(msgString!=null && msgString.equalsIgnoreCase("success"))
            {

                tempList.clear();



                JSONArray newsArray =reader.getJSONArray("planets");
                for(int i=0;i<newsArray.length();i++)
                {
                    planetobject newsObj=new planetobject();
                    JSONObject news=newsArray.getJSONObject(i);
                    newsObj.name=news.getString("name");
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
     * Joins the asset's lines directly with no separator and returns "" if the file cannot be
     * opened, so the result is never null.
     */
    public String getfile()
    {
        BufferedReader reader = null;
        String mLine="";


        try {
            reader = new BufferedReader(
                    new InputStreamReader(getActivity().getAssets().open("reptiles.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                mLine+=line;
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
    /**
     * Makes one page per entry in items, each inflated from pager_planet_items and added to the
     * pager's container. instantiateItem returns the view itself as the page key, which is why
     * isViewFromObject compares by identity and destroyItem can remove that same object.
     */
    private class MyPagerAdapter extends PagerAdapter {

        public MyPagerAdapter() {
            super();
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            LayoutInflater inflater = LayoutInflater.from(getContext());

            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.pager_planet_items, collection, false);

            collection.addView(layout);

            TextView txtplanets=(TextView) layout.findViewById(R.id.txtplanets);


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
            // Zero while items is null, so the pager builds no pages before loading finishes.
            return items==null?0: items.size();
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
     * Since getfile never returns null, temp is always set and onPostExecute always refreshes the
     * adapter, possibly with an empty list.
     */
    private class GetFeaturedTask extends AsyncTask<Void, Void, Void>  implements DialogInterface.OnDismissListener {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdn = new ProgressDialog(getActivity());
            pdn.setMessage("loading");
            pdn.show();
        }
        String responseString = null;
        ProgressDialog pdn;
        List<planetobject> temp = null;
        @Override
        protected Void doInBackground(Void... v) {
            responseString = getfile();

            if(responseString!=null)
            {
                temp = parsingFeature(responseString);
            }

            return null;
        }

        protected void onPostExecute(Void v) {
            if(pdn!=null)
            {
                pdn.dismiss();
            }
            if(temp!=null){
                items = new ArrayList<planetobject>();
                items.addAll(temp);

                // Needed after items changes so the pager asks getCount again and builds the new
                // pages.
                adapter.notifyDataSetChanged();
                Log.e(msg, "adapter");

            }



        }
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Cancelling makes the framework call onCancelled instead of onPostExecute, so items
            // stays unset.
            this.cancel(true);
        }

    }

}
