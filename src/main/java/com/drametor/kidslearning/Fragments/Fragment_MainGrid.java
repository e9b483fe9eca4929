/*
 * Shows a grid of learning topics and opens MainActivity with the tapped cell's position. Each
 * cell's image is loaded through Fresco from a drawable resource. onCreateView inflates the
 * layout, attaches a CustomGrid built from the parallel names and image_ids arrays, and sets the
 * click listener. CustomGrid reuses cell views through a TagHolder stored as each view's tag.
 */
package com.drametor.kidslearning.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.drametor.kidslearning.MainActivity;
import com.drametor.kidslearning.R;

public class Fragment_MainGrid extends Fragment {

    private String TAG = "GridMain";

    Context mcontext;
    GridView gridmain;
    /**
     * The order of these labels sets the position sent to MainActivity, so reordering them changes
     * which screen each cell opens.
     */
    String[] names = new String[]{
            "alphabets",
            "numbers",
            "colours",
            "fruits",
            "computer",
            "continents",
            "bodyparts",
            "vegetables",
            "calendar",
            "planets",
            "do you know"
    };

    /**
     * Runs parallel to names: entry i is the image for names[i], so index 5 pairs continents with
     * R.drawable.world. Both arrays hold 11 entries, and the grid's count comes from names, so
     * this array must be at least as long.
     */
    int[] image_ids = new int[]{
            R.drawable.alphabets,
            R.drawable.numbers,
            R.drawable.colours,
            R.drawable.fruits,
            R.drawable.computer,
            R.drawable.world,

            R.drawable.humanbody,
            R.drawable.vegetables,
            R.drawable.calendar,
            R.drawable.planet,
            R.drawable.image,
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gridview, container, false);
        gridmain = (GridView) rootView.findViewById(R.id.gridmain);
        gridmain.setAdapter(new CustomGrid(rootView.getContext(), names, image_ids));

        gridmain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getActivity(), MainActivity.class);
                // The extra carries only the cell index, for example 3 for fruits, so MainActivity
                // has to map positions in the same order as names.
                i.putExtra("source", position);
                startActivity(i);

            }
        });
        return rootView;
    }

    public class CustomGrid extends BaseAdapter {
        private Context mContext;
        private final String[] names;
        private final int[] Imageid;
        private LayoutInflater mInflater;


        /**
         * The inflater comes from the fragment's activity rather than from c, so the adapter must
         * be built while the fragment is attached.
         */
        public CustomGrid(Context c, String[] names, int[] Imageid) {

            mContext = c;
            this.Imageid = Imageid;
            this.names = names;
            mInflater = LayoutInflater.from(getActivity());


        }

        public int getCount() {
            return names.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View imageLayout = convertView;
            TagHolder holder;
            // A null convertView means there is no recycled cell, so a new one is inflated and its
            // image view is looked up once and cached in the tag. Recycled cells skip both steps.
            if (convertView == null) {
                holder = new TagHolder();
                imageLayout = mInflater.inflate(R.layout.fragment_gridview_items, null);
                holder.sd_image = (SimpleDraweeView) imageLayout.findViewById(R.id.dw_cateimage);
                imageLayout.setTag(holder);
            } else {
                holder = (TagHolder) imageLayout.getTag();
            }
            // local drawable resource URI for Fresco
            Uri uri = new Uri.Builder()

                    .scheme("res")
                    .path(String.valueOf(Imageid[position]))
                    .build();
            // Set on every call, because a recycled cell still shows the image of the position it
            // last held.
            holder.sd_image.setImageURI(uri);
            return imageLayout;
        }

    }

    static class TagHolder {
        public SimpleDraweeView sd_image;

    }
}
