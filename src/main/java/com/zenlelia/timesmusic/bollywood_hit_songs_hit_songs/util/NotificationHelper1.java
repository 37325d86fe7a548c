/*
 * Adds a Close action to the now-playing notification built by NotificationHelper, keeping its
 * content and tap action.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.R;

/** The now-playing notification with a Close action. */
public class NotificationHelper1 extends NotificationHelper {
    public NotificationHelper1(Context context, String type) {
        super(context, type);
    }

    @Override
    protected Notification.Builder getBuilder() {
        Intent intent = new Intent(mContext, AudioPlayerBroadcastReceiver.class);
        intent.setAction("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.CLOSENOTI");
        // Request code 1 differs from the tap intent's 0; pressing Close broadcasts CLOSENOTI to
        // AudioPlayerBroadcastReceiver.
        return super.getBuilder().addAction(R.drawable.ic_launcher, "Close",
                PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
