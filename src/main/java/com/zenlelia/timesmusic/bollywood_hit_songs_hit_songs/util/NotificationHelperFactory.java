/*
 * Chooses which notification helper to create from the device's API level, passing the same
 * context and type string to either one.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util;

import android.content.Context;
import android.os.Build;

public class NotificationHelperFactory {
    public static NotificationHelper getInstance(Context context, String typeofnoti) {

        // Levels above JELLY_BEAN (API 16), so 17 and up, get NotificationHelper1; level 16 and
        // below get NotificationHelper2.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
            return new NotificationHelper1(context, typeofnoti);
        else
            return new NotificationHelper2(context, typeofnoti);
    }
}
