/*
 * Robolectric tests of song playback, driven through the static player state that MainActivity and
 * GenericOnTouchListner expose. They cover tapping song rows, the pause and play buttons, the seek
 * bar, moving to the next queued song, Play All, the now-playing notification and its Close
 * action, audio focus and call interruptions, and a song that fails to prepare. Each test starts
 * from TestSupport.start and the song screen. Most open a program, tap a song, then advance the
 * main looper's clock so that the shadow media player's timing decides what happens next.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Song screen opened fresh in setUp; each test opens the program it needs.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestSupport.start();
        main = TestSupport.openSongs();
    }

    /**
     * Reads a song's stream address from the shared AudioData table, so assertions compare against
     * whatever the catalogue supplied.
     */
    private static String url(int position) {
        return Constants.AudioData[position][Constants.SONG_URI];
    }

    /**
     * Sends only an ACTION_DOWN event, with no click, and then idles the main looper; every test
     * here drives the pause and play buttons this way.
     */
    private static void touch(View button) {
        long time = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        TestSupport.idle();
    }

    /**
     * A null player counts as not playing, as after the failed prepare in the last test or after
     * the queue is cleared.
     */
    private static boolean playing() {
        return GenericOnTouchListner.mediaPlayer != null && GenericOnTouchListner.mediaPlayer.isPlaying();
    }

    /**
     * Looks up the notification posted with id 1 through the shadow NotificationManager; the Close
     * checks expect null once it is cancelled.
     */
    private static Notification nowPlaying() {
        NotificationManager manager = (NotificationManager) TestSupport.app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void tappingASongPlaysItInTheDrawer() throws Exception {
        TestSupport.openProgram(main, 0);

        TestSupport.tapText(1);

        assertTrue(playing());
        assertEquals(url(1), Constants.strCurrentSong_URL);
        assertEquals("Pyar Ka Safar", ((TextView) main.findViewById(R.id.songTitleLabel)).getText().toString());
        assertEquals("3:50", ((TextView) main.findViewById(R.id.songTotalDurationLabel)).getText().toString());
        assertNotNull(((android.widget.ImageView) main.findViewById(R.id.panelImage)).getDrawable());
        assertEquals(View.VISIBLE, MainActivity.pauseButton.getVisibility());
        assertEquals(View.GONE, MainActivity.playButton.getVisibility());
        // One tap adds exactly one song to both the in-memory queue and the database rows flagged
        // inPlayerQ.
        assertEquals(1, Constants.player_queue.size());
        assertEquals(url(1), CommonMethods.getSongsFromDB(main, "inPlayerQ", true)[0][Constants.SONG_URI]);

        // the play button of another song plays that one; of the playing song, pauses it
        TestSupport.songRow(2).findViewById(R.id.playButton).performClick();
        TestSupport.idle();
        assertEquals(url(2), Constants.strCurrentSong_URL);
        assertTrue(playing());
        TestSupport.songRow(2).findViewById(R.id.playButton).performClick();
        assertEquals("Song is playing currently", ShadowToast.getTextOfLatestToast());
        assertFalse(playing());
        // tapping the paused current song resumes it
        TestSupport.tapText(2);
        assertTrue(playing());
        // The queue now holds songs 1 and 2; resuming song 2 does not add it a second time.
        assertEquals(2, Constants.player_queue.size());
    }

    @Test
    public void pauseAndPlayResumeTheSongAndTheSeekBarFollowsAndSeeks() throws Exception {
        TestSupport.openProgram(main, 0);
        TestSupport.tapText(0);
        // Twenty seconds of looper time moves the shadow player to 20 s before the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

        touch(MainActivity.pauseButton);
        assertFalse(playing());
        assertEquals(View.VISIBLE, MainActivity.playButton.getVisibility());
        // getCurrentPosition is in milliseconds, so dividing by 1000 lets any value from 20000 to
        // 20999 pass.
        assertEquals(20, GenericOnTouchListner.mediaPlayer.getCurrentPosition() / 1000);
        // Five more seconds while paused must not move the position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        touch(MainActivity.playButton);
        assertTrue(playing());
        // from where it stopped
        assertEquals(20, GenericOnTouchListner.mediaPlayer.getCurrentPosition() / 1000);

        // SeekBarHandler moves the bar once a second while the song plays
        for (int i = 0; i < 50 && GenericOnTouchListner.seekBar.getProgress() != 21; i++) {
            // Real sleeps alternate with idling, and the loop stops after 50 rounds of 100 ms; a
            // bar that never reaches 21 then fails the assertion below instead of hanging the
            // test.
            Thread.sleep(100);
            TestSupport.idle();
        }
        assertEquals(21, GenericOnTouchListner.seekBar.getProgress());
        // The bar's range is in seconds: 4 * 60 + 35 = 275 for a 4:35 song.
        assertEquals(4 * 60 + 35, GenericOnTouchListner.seekBar.getMax());

        SeekBar seekBar = GenericOnTouchListner.seekBar;
        seekBar.setProgress(42);
        // setProgress alone does not seek; releasing the bar through onStopTrackingTouch does, and
        // 42 on the bar becomes 42000 ms in the player.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        TestSupport.idle();
        assertEquals(42000, GenericOnTouchListner.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void theNextQueueSongPlaysAtTheEndAndTheLastStops() throws Exception {
        TestSupport.openProgram(main, 1);
        // The taps end with song 0 playing and song 1 also queued; the test relies on each song
        // ending within 61 seconds of looper time.
        TestSupport.tapText(0);
        TestSupport.tapText(1);
        TestSupport.tapText(0);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(url(1), Constants.strCurrentSong_URL);
        assertTrue(playing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // After the last queued song ends, the current URL stays on it, but playback stops and the
        // play button shows again.
        assertEquals(url(1), Constants.strCurrentSong_URL);
        assertFalse(playing());
        assertEquals(View.VISIBLE, MainActivity.playButton.getVisibility());
    }

    @Test
    public void playAllPlaysTheListFromItsFirstSong() throws Exception {
        TestSupport.openProgram(main, 0);
        // Starts from song 3 so that Play All visibly switches to the list's first song.
        TestSupport.tapText(3);

        main.findViewById(R.id.btnPlayAll).performClick();
        TestSupport.idle();

        assertEquals(url(0), Constants.strCurrentSong_URL);
        assertTrue(playing());
    }

    @Test
    public void nowPlayingNotificationBringsThePlayerBackAndCloses() throws Exception {
        TestSupport.openProgram(main, 0);
        TestSupport.tapText(0);

        Notification notification = nowPlaying();
        assertEquals("Dil Ki Baat", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Arjun Mehra", notification.extras.getString(Notification.EXTRA_TEXT));

        // While the app is running, the content intent reopens MainActivity with the player drawer
        // open.
        notification.contentIntent.send();
        TestSupport.idle();
        assertEquals(MainActivity.class.getName(), TestSupport.nextStartedActivity().getComponent().getClassName());
        assertTrue(MainActivity.mainPlayerDrawer.isOpened());

        // With appExited set, the same intent starts the splash screen and passes the current
        // song's URL as song_url; the static flag is reset so it cannot leak into later tests.
        MainActivity.appExited = true;
        notification.contentIntent.send();
        Intent splash = TestSupport.nextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(url(0), splash.getStringExtra("song_url"));
        MainActivity.appExited = false;

        // actions[0] is Close: it stops playback and cancels the notification.
        notification.actions[0].actionIntent.send();
        TestSupport.idle();
        assertFalse(playing());
        assertNull(nowPlaying());

        // a second Close, with no notification left to clear
        MainActivity.mNotificationHelper = null;
        // Sent again with the helper nulled, Close must still complete and leave playback stopped.
        notification.actions[0].actionIntent.send();
        TestSupport.idle();
        assertFalse(playing());
    }

    @Test
    public void focusLossCallsAndOutgoingCallsPauseTheSong() throws Exception {
        TestSupport.openProgram(main, 0);
        TestSupport.tapText(0);

        AudioManager audioManager = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // The shadow records the last focus request, so its listener can be called directly with a
        // transient loss.
        shadowOf(audioManager).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(playing());

        touch(MainActivity.playButton);
        // Ringing is raised through the shadow TelephonyManager; the listener's static ringing
        // counter goes to 1 and is reset afterwards because it outlives the test.
        shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        TestSupport.idle();
        assertFalse(playing());
        assertEquals(1, WhitePhoneStateListener.iCallStateRinging);
        WhitePhoneStateListener.iCallStateRinging = 0;

        touch(MainActivity.playButton);
        // An outgoing call arrives as a plain NEW_OUTGOING_CALL broadcast, which must also pause
        // playback.
        main.sendBroadcast(new Intent("android.intent.action.NEW_OUTGOING_CALL"));
        TestSupport.idle();
        assertFalse(playing());
    }

    @Test
    public void aSongThatFailsToPrepareAndAPauseWithNothingPlayingLeaveThePlayerStopped() throws Exception {
        TestSupport.openProgram(main, 0);
        // Registers an IOException for song 0's data source, so preparing that song fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url(0)), new IOException("no such song"));

        // A pause touch while nothing plays comes before the failing tap.
        touch(MainActivity.pauseButton);
        TestSupport.tapText(0);

        // The failed prepare leaves no player, the play button showing and no notification posted.
        assertNull(GenericOnTouchListner.mediaPlayer);
        assertEquals(View.VISIBLE, MainActivity.playButton.getVisibility());
        assertNull(nowPlaying());
    }
}
