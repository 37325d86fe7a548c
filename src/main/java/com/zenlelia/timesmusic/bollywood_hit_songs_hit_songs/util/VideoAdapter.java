/*
 * Binds a JSON array of video objects to RecyclerView rows, each labeled with its 1-based number
 * and its "displaytitle". The bound JSON object is stored as the title view's tag, so the row's
 * data can be read back from the view.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {
    /**
     * These fields are shared by the adapter and all holders; each holder creation and each bind
     * reassigns tv_task_header, so it refers to the row handled last.
     */
    TextView tv_task_header, tv_task_asign_to;
    ImageView iv_list_icon;

    JSONArray videos;

    public VideoAdapter(JSONArray videoArray) {
        videos = videoArray;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_items, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        try {

            JSONObject jsonObject = videos.getJSONObject(position);

            // A missing "displaytitle" throws before setText, leaving the row's earlier text,
            // which on a recycled holder belongs to another video.
            String displayTitle = jsonObject.getString("displaytitle");
            tv_task_header = (TextView) holder.itemView.findViewById(R.id.tv_task_header);
            // Evaluated left to right, so position + 1 is added as a number first: position 0
            // shows "1 Title".
            tv_task_header.setText(position + 1 + " " + displayTitle);
            tv_task_header.setTag(jsonObject);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return videos.length();
    }

    /**
     * Declared as an inner class, so its constructor can write the adapter's tv_task_header field.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_task_header = (TextView) itemView.findViewById(R.id.tv_task_header);
        }

    }
}
