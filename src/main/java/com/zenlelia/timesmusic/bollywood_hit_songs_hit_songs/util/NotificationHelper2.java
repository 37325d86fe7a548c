/*
 * Adds nothing to NotificationHelper; it posts the same ongoing notification with the base builder
 * unchanged.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util;

import android.content.Context;

/** The now-playing notification, without actions. */
public class NotificationHelper2 extends NotificationHelper {
    public NotificationHelper2(Context context, String type) {
        super(context, type);
    }
}
