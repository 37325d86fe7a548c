/*
 * A plain Gallery subclass whose only constructor is the layout one, so code must pass an
 * AttributeSet.
 */
package com.zenlelia.timesmusic.bollywood_hit_songs_hit_songs.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class CoverFlow extends Gallery {
    public CoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
