/*
 * Runs on the IntentService worker thread. It fetches notification.json from the content server
 * and, going by its type field, builds a broadcast intent for AudioPlayerBroadcastReceiver that is
 * posted as a notification. For a song it first loads the track by its grid through ReemParser and
 * stores it under the category "notification", then passes the first row on. An album passes its
 * item id, and an upgrade carries no extra. Any other type, a song fetch that yields nothing, or
 * an exception posts nothing.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.Constants;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.R;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.reemparser.ReemParser;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.AudioPlayerBroadcastReceiver;

import org.json.JSONObject;

/** Posts the content server's pushed notification: a song to play, an album to open or an upgrade. */
public class NotifyService extends IntentService {
    /**
     * A fixed id, so a new pushed notification replaces the last one, and it differs from
     * NotificationHelper's id 1, so the now-playing notification stays.
     */
    public static final int NOTIFICATION_ID = 1000000;

    public NotifyService() {
        super("NotifyService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Blocking network reads are allowed here because onHandleIntent runs off the main
            // thread.
            JSONObject notification = new JSONObject(ReemParser.readText(ReemParser.openConnection(
                    Constants.strBaseUrl + "notification.json")));
            // optString gives "" when type is missing, which matches none of the cases below and
            // ends without a notification.
            String type = notification.optString("type");
            Intent action = new Intent(this, AudioPlayerBroadcastReceiver.class);
            if (type.equalsIgnoreCase("song")) {
                ReemParser parser = new ReemParser();
                String[][] songs = parser.saveSongs(parser.getPlainRecord(Constants.strBaseUrl
                        + "Gateway/GatewayServlet?RS=BRTimes&RId=GETTRACKWITHGRID&m::p3=" + notification.optString("grid"),
                        this), "notification", this);
                // null means the fetch failed or the body had no record set; getPlainRecord has
                // already broadcast the cause where it could tell it.
                if (songs == null) {
                    return;
                }
                action.setAction("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.ACTION_PLAY_NOTIFICATION");
                // Only the first row of the first record set is sent along.
                action.putExtra("noti_songDetails", songs[0]);
                action.putExtra("noti_songTitle", notification.optString("title"));
            } else if (type.equalsIgnoreCase("album")) {
                action.setAction("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.ACTION_OPEN_ALBUM");
                action.putExtra("noti_item_id", notification.optString("item_id"));
            } else if (type.equalsIgnoreCase("upgrade")) {
                action.setAction("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.ACTION_UPGRADE");
            } else {
                return;
            }
            // With request code 0 and FLAG_UPDATE_CURRENT, a pending intent for an equal intent
            // gets its extras overwritten by this one, and setAutoCancel removes the notification
            // once it is tapped.
            Notification n = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(notification.optString("title"))
                    .setContentText(notification.optString("message"))
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getBroadcast(this, 0, action, PendingIntent.FLAG_UPDATE_CURRENT))
                    .build();
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, n);
        } catch (Exception e) {
            // Malformed JSON, an unreachable server or a failed build all end here, and nothing is
            // posted.
            e.printStackTrace();
        }
    }
}
