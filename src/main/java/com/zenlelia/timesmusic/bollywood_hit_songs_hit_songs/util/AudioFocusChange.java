/*
 * Reacts to audio focus changes by pressing the app's own play and pause controls rather than
 * driving the media player directly. When WhitePhoneStateListener.iCallStateRinging is nonzero,
 * the change is ignored and the flag is reset to 0, so only that one change is skipped. Regained
 * focus resumes playback unless the user pressed pause. Permanent loss abandons focus and pauses,
 * and transient loss pauses; both act only while the media player is playing.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;

import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.Constants;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.GenericOnTouchListner;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.MainActivity;
import com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.WhitePhoneStateListener;

public class AudioFocusChange implements AudioManager.OnAudioFocusChangeListener{
    @Override
    public void onAudioFocusChange(int focusChange) {
        System.out.println("Focus " + focusChange);

        // Focus values not listed below, such as AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, fall through
        // the switch with no action.
        if (WhitePhoneStateListener.iCallStateRinging == 0) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // resume playback
                    Log.e("InAudio", "InAudio loss gain");
                    // Trigger remote click on play button
                    if(!Constants.bpausebtnClicked){
                        // A synthetic ACTION_DOWN at (0,0), with its event time 100 ms after the
                        // down time, is sent to MainActivity.playButton so its own touch handler
                        // resumes playback.
                        long downTime = SystemClock.uptimeMillis();
                        long eventTime = SystemClock.uptimeMillis() + 100;
                        float x = 0.0f;
                        float y = 0.0f;
                        MotionEvent motionEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, x, y, 0);
                        MainActivity.playButton.dispatchTouchEvent(motionEvent);
                    }
                    break;

                case AudioManager.AUDIOFOCUS_LOSS:
                    // Lost focus for an unbounded amount of time: stop playback
                    if (GenericOnTouchListner.mediaPlayer != null && GenericOnTouchListner.mediaPlayer.isPlaying()) {   // Trigger remote click on pause button
                        Log.e("InAudio", "InAudio loss");
                        {
                            AudioManager mAudioManager = (AudioManager) MainActivity.cContext.getSystemService(Context.AUDIO_SERVICE);
                            // Abandoning focus removes this listener's focus, so no further
                            // changes arrive until focus is requested again.
                            mAudioManager.abandonAudioFocus(this);
                            // are we currently in playback mode? then pause now!
                            if (MainActivity.isOnResume) {
                                // isOnResume acts as a one-shot skip: a loss while it is set only
                                // clears it and leaves playback running, and the next loss pauses.
                                MainActivity.isOnResume = false;
                            } else {
                                MainActivity.firePuaseButtonTouch();
                            }
                        }
                    }
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // Lost focus for a short time, but we have to stop
                    // playback. We don't release the media player because playback
                    // is likely to resume
                    Log.e("InAudio", "InAudio loss transient");
                    // Unlike permanent loss, focus is kept here, so a later gain can resume
                    // through the play-button path.
                    if (GenericOnTouchListner.mediaPlayer != null && GenericOnTouchListner.mediaPlayer.isPlaying()) {
                        MainActivity.firePuaseButtonTouch();
                    }
                    break;
            }
        }
        else{
            WhitePhoneStateListener.iCallStateRinging=0;
        }
    }
}
