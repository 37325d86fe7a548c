/*
 * SlidingDrawer subclass that only forwards the two-argument constructor, so layout XML can
 * inflate it.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

/** The player drawer. */
public class JiveSlidingDrawer extends SlidingDrawer {
    public JiveSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
