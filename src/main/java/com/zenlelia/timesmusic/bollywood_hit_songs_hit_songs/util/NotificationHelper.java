/*
 * Builds and posts the ongoing now-playing notification from the song name, artist and URL held in
 * Constants at the time of the call, under a fixed id, so each post replaces the previous one.
 * Subclasses change the notification by overriding getBuilder, and createNotification and
 * clearNotification work with whatever it returns.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.Constants;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.R;

/** The now-playing notification: the current song's title and artist; a tap brings the player back. */
public class NotificationHelper {
    public static final int NOTIFICATION_ID = 1;
    protected Context mContext;
    private NotificationManager mNotificationManager;

    public NotificationHelper(Context context, String type) {
        mContext = context;
        // The manager is looked up once and reused for every post and cancel.
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void createNotification() {
        mNotificationManager.notify(NOTIFICATION_ID, getBuilder().build());
    }

    protected Notification.Builder getBuilder() {
        Intent intent = new Intent(mContext, AudioPlayerBroadcastReceiver.class);
        intent.setAction("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.ACTION_PLAY_SONGINFONOTI");
        intent.putExtra("from", "songInfoNotification");
        // The song details are read when the builder is made, so after the current song changes,
        // createNotification must be called again to show it.
        intent.putExtra("song_url", Constants.strCurrentSong_URL);
        // setOngoing keeps users from swiping it away, so clearNotification is the way to remove
        // it.
        return new Notification.Builder(mContext)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(Constants.strCurrentSong_Name)
                .setContentText(Constants.strCurrentSong_Artist_Name)
                .setOngoing(true)
                .setContentIntent(PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public void clearNotification() {
        // Cancels by the same fixed id, whichever subclass posted it.
        mNotificationManager.cancel(NOTIFICATION_ID);
    }
}
