/*
 * Runs on the IntentService worker thread, so the blocking network copy stays off the main thread.
 * The song row comes from the intent, or from the player queue when "downloadNextSong" is present,
 * in which case any "songDetails" row is ignored. The file is streamed into a temp file and
 * renamed into place. The URL is then added to the DownloadedSongs preference set, and a
 * notification is posted whose tap broadcasts ACTION_PLAY for that URL.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.Constants;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.GenericOnTouchListner;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.R;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.reemparser.ReemParser;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.AudioPlayerBroadcastReceiver;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.Utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads songs into the download folder, one at a time: the song row of the intent, or, for
 * "downloadNextSong", the player queue's song after the current one.
 */
public class DownloadServices8 extends IntentService {
    public DownloadServices8() {
        super("DownloadServices8");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String[] song = intent.getStringArrayExtra("songDetails");
        if (intent.getStringExtra("downloadNextSong") != null) {
            // A current URL missing from the queue gives -1, so iNext is 0 and fails the iNext > 0
            // test. The last song of the queue gives iNext equal to the size and fails too, so
            // nothing is downloaded.
            int iNext = GenericOnTouchListner.GetCurrentSongPostion(Constants.strCurrentSong_URL) + 1;
            song = iNext > 0 && iNext < Constants.player_queue.size() ? Constants.player_queue.get(iNext) : null;
        }
        if (song != null) {
            download(song);
        }
    }

    private void download(String[] song) {
        String url = song[Constants.SONG_URI];
        // The name is the text after the last slash: a URL ending in songs/101.mp3 is saved as
        // 101.mp3, with 101.mp3temp used while the copy is in progress.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        File file = new File(Utilities.getPath(fileName));
        File tempFile = new File(Utilities.getPath(fileName + "temp"));
        file.getParentFile().mkdirs();
        try {
            InputStream in = ReemParser.openConnection(url).getInputStream();
            // The output stream is closed before the rename runs, and the input stream is closed
            // in the finally block even when writing fails.
            try (OutputStream out = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            // Only a finished copy reaches the final name; on any IOException the partial temp
            // file is deleted and the song is neither recorded nor announced.
            if (!tempFile.renameTo(file)) {
                throw new IOException("Could not rename " + tempFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
            tempFile.delete();
            return;
        }

        SharedPreferences sharedPreferences = getSharedPreferences("MY_SHARED_PREF", Context.MODE_PRIVATE);
        // A copy of the stored set is changed and written back, since the set returned by
        // preferences should not be edited in place.
        Set<String> downloaded = new HashSet<String>(sharedPreferences.getStringSet("DownloadedSongs", new HashSet<String>()));
        downloaded.add(url);
        sharedPreferences.edit().putStringSet("DownloadedSongs", downloaded).commit();

        Intent intent = new Intent(this, AudioPlayerBroadcastReceiver.class);
        intent.setAction("com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.ACTION_PLAY");
        intent.putExtra("from", "downloadNotification");
        intent.putExtra("song_url", url);
        intent.putExtra("song_title", song[Constants.SONG_TITILE]);
        // url.hashCode() is both the notification id and the PendingIntent request code, so
        // downloading the same URL again replaces its notification and updates the extras of its
        // intent.
        Notification notification = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(song[Constants.SONG_TITILE])
                .setContentText("Download complete")
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(this, url.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(url.hashCode(), notification);
    }
}
