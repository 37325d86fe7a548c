/*
 * Gallery subclass that only forwards the two-argument constructor, so layout XML can inflate it.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** The horizontal list of list names. */
public class HorizontalListView extends Gallery {
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
