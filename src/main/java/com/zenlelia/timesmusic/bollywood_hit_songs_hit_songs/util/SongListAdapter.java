package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util;

import android.content.Context;

/** A list of song rows under a list title, such as the player queue. */
public class SongListAdapter extends NotificationListAdapter {
    public SongListAdapter(Context context, String[][] songs, String listTitle, int type) {
        super(context, songs);
        strListTitle = listTitle;
    }
}
