/*
 * Background task that moves the shared seek bar along with the shared MediaPlayer. While the
 * player is playing and MainActivity's view is on, it wakes once a second. On each pass it maps
 * the player position, in milliseconds, onto a bar whose maximum is the length shown in the
 * duration label, in seconds.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import android.app.Activity;
import android.os.AsyncTask;

public class SeekBarHandler extends AsyncTask<Void, Void, Void> {

	@SuppressWarnings("deprecation")
	@Override
	protected Void doInBackground(Void... params) {
		try {

			if (null != GenericOnTouchListner.mediaPlayer) {

				// The loop ends as soon as the player is gone, playback stops, or
				// MainActivity.isViewOn turns false.
				while (GenericOnTouchListner.mediaPlayer != null && GenericOnTouchListner.mediaPlayer.isPlaying() && MainActivity.isViewOn == true) {
					// Update the seek bar once a second while playing
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// This call runs on the worker thread, so the method posts its progress change
					// to the UI thread itself.
					onProgressUpdate();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		if (GenericOnTouchListner.mediaPlayer != null) {
			double iCurrentPosition = GenericOnTouchListner.mediaPlayer
					.getCurrentPosition();
			String strDuration = GenericOnTouchListner.duration.getText()
					.toString();
			// The label is read as "m:ss"; for example, "3:45" gives 3*60+45 = 225 seconds as the
			// bar maximum.
			double iDuration = Double.parseDouble(strDuration
					.split(":")[0]);
			double iDuration1 = Double.parseDouble(strDuration
					.split(":")[1]);
			iDuration = iDuration * 60 + iDuration1;
			// Milliseconds are converted to seconds; for example, 12500 ms gives 12.5, which is
			// shown as progress 13 after the int cast and the +1.
			final double iSeekBarPostion = iCurrentPosition / 1000;
			GenericOnTouchListner.seekBar.setMax((int) iDuration);
			((Activity) MainActivity.cContext).runOnUiThread(new Runnable() {
				public void run() {
					if (GenericOnTouchListner.seekBar != null) {
						GenericOnTouchListner.seekBar.setProgress((int) iSeekBarPostion + 1);
					}
				}
			});

			super.onProgressUpdate(values);
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
	}
}
