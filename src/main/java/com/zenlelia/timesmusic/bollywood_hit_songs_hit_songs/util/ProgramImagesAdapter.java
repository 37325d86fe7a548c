/*
 * Lays out a JSON array of program objects two per row, as image tiles that Picasso loads from
 * Constants.strBaseUrl plus each program's "imageuri". Each tile's tag holds its program object.
 * Tapping a tile reads that tag, stores the "programid" in Constants.programId and replaces
 * content_frame with a new HomeFragment that receives the id as an argument, adding the change to
 * the back stack. The context is kept in a static field, so the most recently created adapter's
 * context is the one every instance uses.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.Constants;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.HomeFragment;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.MainActivity;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.R;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramImagesAdapter extends BaseAdapter {
    public static Context context = null;
    /**
     * Static views are reassigned on every getView call and point at the most recently built row.
     */
    private static ImageView imgImage1, imgImage2;
    public static TextView txtTitle1, txtTitle2;
    public RelativeLayout rMainLL;
    private LayoutInflater inflater;
    JSONArray data;
    String imgName;
    private String strUrl;
    /**
     * Sent to each HomeFragment as the string under "iPosition"; this class never assigns it, so
     * the value sent is 0.
     */
    private int iPosition;

    public ProgramImagesAdapter(Context origContext, JSONArray programs) {
        context = origContext;
        data = programs;
    }

    @Override
    public int getCount() {
        // two programs per row
        return (data.length() + 1) / 2;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View itemView, ViewGroup parent) {
        // A fresh row is inflated on every call and the recycled view is ignored, so listeners and
        // tags are always set again.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(R.layout.program_list_images_adapter, parent, false);
        rMainLL = (RelativeLayout) itemView.findViewById(R.id.asyncLoadingProgress2);
        imgImage1 = (ImageView) itemView.findViewById(R.id.item_thunbnail1);
        imgImage2 = (ImageView) itemView.findViewById(R.id.item_thunbnail2);
        txtTitle1 = (TextView) itemView.findViewById(R.id.txt1);
        txtTitle2 = (TextView) itemView.findViewById(R.id.txt2);
        imgImage1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag is set further down in getView, after the image load is requested, so it
                // is already in place before any tap can arrive.
                JSONObject programobj = (JSONObject) v.getTag();
                try {
                    // A program without "programid" throws JSONException, which is logged, and no
                    // navigation happens.
                    String programid =  programobj.getString("programid");
                    System.out.println("In Onclick Methos Before");
                    // The fragment manager comes from MainActivity.cContext rather than this
                    // adapter's context, and that object must be an Activity or the cast fails.
                    FragmentTransaction ft = ((Activity) MainActivity.cContext).getFragmentManager().beginTransaction();
                    // Adding the transaction to the back stack lets the back button return to this
                    // list.
                    ft.addToBackStack(null);
                    HomeFragment fragment1 = new HomeFragment();
                    ft.replace(R.id.content_frame, fragment1);
                    Bundle args = new Bundle();

                    args.putString("iPosition", iPosition + "");
                    args.putString("programID", programid + "");
                    // The id is also stored globally in Constants.programId, so code that reads
                    // Constants sees the latest selection without the fragment arguments.
                    Constants.programId = programid;
                    fragment1.setArguments(args);
                    // commitAllowingStateLoss still commits after the activity has saved its
                    // state, at the risk of the change not surviving a restore.
                    ft.commitAllowingStateLoss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // The second tile navigates in exactly the same way, using its own tag.
        imgImage2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JSONObject programobj = (JSONObject) v.getTag();

                try {
                    String programid = programobj.getString("programid");
                    System.out.println("In Onclick Methos Before");
                    FragmentTransaction ft = ((Activity) MainActivity.cContext).getFragmentManager().beginTransaction();
                    ft.addToBackStack(null);
                    HomeFragment fragment1 = new HomeFragment();
                    ft.replace(R.id.content_frame, fragment1);
                    Bundle args = new Bundle();

                    args.putString("iPosition", iPosition + "");
                    args.putString("programID", programid + "");
                    Constants.programId = programid;
                    fragment1.setArguments(args);
                    ft.commitAllowingStateLoss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // A row's first program sits at index position * 2; for example, row 2 shows programs 4
        // and 5.
        int i1 = position * 2;
        try {
            JSONObject programobj1 = data.getJSONObject(i1);
            // Removes "resources/" before adding the base URL, so "resources/img/a.png" becomes
            // strBaseUrl + "img/a.png".
            String imageuri1 = programobj1.getString("imageuri").replace("resources/","");
            String imgurl1 = Constants.strBaseUrl +
                    imageuri1;
            // The launcher icon serves both as the placeholder while loading and as the image
            // shown if the load fails.
            Picasso.with(context).load(imgurl1)
                    .placeholder(R.drawable.ic_launcher) // optional
                    .error(R.drawable.ic_launcher) // optional

                    .into(imgImage1);
            imgImage1.setTag(programobj1);

            // With an odd count, the last row has no partner and its second tile is hidden; for 5
            // programs, row 2 has i1 = 4, and 5 < 5 is false.
            if (i1 + 1 < data.length()) {
                JSONObject programobj2 = data.getJSONObject(i1 + 1);
                String imageuri2 = programobj2.getString("imageuri").replace("resources/","");
                String imgurl2 = Constants.strBaseUrl +
                        imageuri2;
                Picasso.with(context).load(imgurl2)

                        .placeholder(R.drawable.ic_launcher) // optional
                        .error(R.drawable.ic_launcher) // optional

                        .into(imgImage2);
                imgImage2.setTag(programobj2);

            } else
                imgImage2.setVisibility(View.GONE);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return itemView;
    }
}
