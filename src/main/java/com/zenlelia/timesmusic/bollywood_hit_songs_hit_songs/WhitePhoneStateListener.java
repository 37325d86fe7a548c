/*
 * Pauses playback when the phone starts ringing, by firing the pause button's touch, and records
 * the ring in iCallStateRinging; other call states change nothing here.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class WhitePhoneStateListener extends PhoneStateListener {
    public static int iCallStateRinging = 0;

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            iCallStateRinging = 1;
            if (GenericOnTouchListner.mediaPlayer != null && GenericOnTouchListner.mediaPlayer.isPlaying()) {
                MainActivity.firePuaseButtonTouch();
            }
        }
    }
}
