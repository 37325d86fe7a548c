/*
 * Drives playback through one static MediaPlayer that other classes read directly. A touch on the
 * play button either builds a player for Constants.strCurrentSong_URL and prepares it in the
 * background, or resumes the existing one. When either path succeeds, the pause button shows,
 * music audio focus is requested and the song notification is posted. The pause path only pauses
 * and swaps the buttons back, setting Constants.bpausebtnClicked, which the prepared callback
 * reads so that a pause during preparation keeps the song from starting. When a song completes,
 * the player queue is searched for the current URL, and the next entry is played through
 * MainActivity or playback pauses.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.AudioFocusChange;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util.NotificationHelperFactory;

/**
 * The player drawer's play and pause buttons, and the one MediaPlayer of the app.
 */
public class GenericOnTouchListner implements View.OnTouchListener {
    /**
     * Starts null; playButtonClick builds it on the first play and sets it back to null when the
     * source cannot be set, so the next play builds a fresh player.
     */
    public static MediaPlayer mediaPlayer;
    public static SeekBar seekBar;
    public static TextView duration;
    /**
     * One listener object serves every focus request made by playButtonClick.
     */
    private static final AudioFocusChange audioFocusChange = new AudioFocusChange();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the press acts and consumes the gesture; later events of the same touch return
        // false. Any view other than MainActivity.playButton counts as pause.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v == MainActivity.playButton) {
                playButtonClick(v);
            } else {
                pauseButtonClick(v);
            }
            return true;
        }
        return false;
    }

    public static void playButtonClick(View v) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // paused while preparing: it waits for the play button
                    if (!Constants.bpausebtnClicked) {
                        mp.start();
                        new SeekBarHandler().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // the next song of the player queue, if there is one
                    int iPosition = GetCurrentSongPostion(Constants.strCurrentSong_URL);
                    // For a queue of three songs, a current index of 1 plays index 2; a current
                    // index of 2 gives 3, which is not below 3, so playback pauses; a URL missing
                    // from the queue (-1) also pauses.
                    if (iPosition != -1 && iPosition + 1 < Constants.player_queue.size()) {
                        SetCurrentSong(iPosition + 1);
                        MainActivity.firePlayButtonTouch(Constants.strCurrentSong_URL);
                    } else {
                        pauseButtonClick(MainActivity.pauseButton);
                    }
                }
            });
            // If the source cannot be set or preparation cannot start, the player is released and
            // the method returns before touching the buttons, focus or notification.
            try {
                mediaPlayer.setDataSource(Constants.strCurrentSong_URL);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }
        } else {
            mediaPlayer.start();
            new SeekBarHandler().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // prepareAsync returns before preparation ends, so this flag is cleared ahead of the
        // onPrepared check.
        Constants.bpausebtnClicked = false;
        MainActivity.isViewOn = true;
        MainActivity.pauseButton.setVisibility(View.VISIBLE);
        MainActivity.playButton.setVisibility(View.GONE);

        AudioManager audioManager = (AudioManager) MainActivity.cContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(audioFocusChange, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        // A helper is fetched on each play and shared with SplashActivity before its notification
        // is created.
        MainActivity.mNotificationHelper = NotificationHelperFactory.getInstance(MainActivity.cContext, "song");
        SplashActivity.mNotificationHelper = MainActivity.mNotificationHelper;
        MainActivity.mNotificationHelper.createNotification();
        Constants.bIsSongNoti = true;
    }

    public static void pauseButtonClick(View v) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        Constants.bpausebtnClicked = true;
        MainActivity.playButton.setVisibility(View.VISIBLE);
        MainActivity.pauseButton.setVisibility(View.GONE);
    }

    public static int GetCurrentSongPostion(String url) {
        return CommonMethods.indexOfSong(Constants.player_queue, url);
    }

    public static void SetCurrentSong(int iPosition) {
        MainActivity.SetCurrentSong(Constants.player_queue.get(iPosition));
    }
}
