/*
 * A touch listener for an ImageView. It stores the time of each ACTION_DOWN, and on the matching
 * ACTION_UP within 1000 ms it hands the view's bitmap to WallpaperManager and confirms with a
 * toast.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.util.Calendar;

/** A short tap on a wallpaper image sets it as the device wallpaper. */
public class Wallpaper_Gallery implements View.OnTouchListener {
    /**
     * Millis of the last ACTION_DOWN, read by the next ACTION_UP, so one listener instance times
     * one gesture at a time.
     */
    private long time;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            time = Calendar.getInstance().getTimeInMillis();
            // Consuming ACTION_DOWN keeps the rest of the gesture, including ACTION_UP, coming to
            // this listener.
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Ignore long presses
            if (Calendar.getInstance().getTimeInMillis() - time > 1000) {
                // Example: down at 5000 ms and up at 6200 ms gives 1200 > 1000, so nothing is set.
                return false;
            }
            // The cast requires that this listener sits on an ImageView; any other view throws
            // ClassCastException here.
            Drawable drawable = ((ImageView) v).getDrawable();
            // Only a BitmapDrawable gives a bitmap; any other drawable yields null and the tap
            // does nothing.
            Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
            if (bitmap != null) {
                try {
                    WallpaperManager.getInstance(v.getContext()).setBitmap(bitmap);
                    Toast.makeText(v.getContext(), "Wallpaper set", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    // On failure no toast is shown and the event still returns false.
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
